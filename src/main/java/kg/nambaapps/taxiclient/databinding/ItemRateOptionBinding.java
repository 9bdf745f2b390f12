/*
 * Gives typed access to three inner views of the item_rate_option layout: a SimpleDraweeView
 * image, a TextView label and a LinearLayout. inflate creates the layout, whose root is a
 * FrameLayout, and bind walks the tree to fill each field. bind throws before construction if any
 * of the three is missing, so no partly filled binding is returned.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import kg.nambaapps.taxiclient.R;

public final class ItemRateOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView option;

  @NonNull
  public final LinearLayout optionLayout;

  private ItemRateOptionBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView image,
      @NonNull TextView option, @NonNull LinearLayout optionLayout) {
    this.rootView = rootView;
    this.image = image;
    this.option = option;
    this.optionLayout = optionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for LayoutParams during inflation. Attaching, if requested, is a separate
   * addView, so bind always receives the inflated root rather than the parent.
   */
  @NonNull
  public static ItemRateOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rate_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks image, then option, then optionLayout. The first absent one ends the search and is the
   * one reported.
   */
  @NonNull
  public static ItemRateOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root must be a FrameLayout or
      // the cast throws.
      return new ItemRateOptionBinding((FrameLayout) rootView, image, option, optionLayout);
    }
    // Converts the failing numeric id into its resource name, so the message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
