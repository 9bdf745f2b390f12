/*
 * Binds the item_tariff_small layout: a FrameLayout root with two separator views, two left-side
 * images, a title, a description and an info icon. inflate creates the views and passes the root
 * to bind. bind resolves all seven children by id before constructing anything, so every public
 * field of a returned binding is non-null. Fields that begin with a capital letter match ids in R
 * that also begin with one.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import kg.nambaapps.taxiclient.R;

public final class ItemTariffSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View BottomSeparator;

  @NonNull
  public final View FullBottomSeparator;

  @NonNull
  public final ImageView leftImage;

  /**
   * Unlike leftImage, which is a plain ImageView, this is a SimpleDraweeView and can be given an
   * image URI through setImageURI.
   */
  @NonNull
  public final SimpleDraweeView leftImage2;

  @NonNull
  public final TextView tariffDescription;

  @NonNull
  public final ImageView tariffInfo;

  @NonNull
  public final TextView tariffTitle;

  private ItemTariffSmallBinding(@NonNull FrameLayout rootView,
      @NonNull View BottomSeparator, @NonNull View FullBottomSeparator,
      @NonNull ImageView leftImage, @NonNull SimpleDraweeView leftImage2,
      @NonNull TextView tariffDescription, @NonNull ImageView tariffInfo,
      @NonNull TextView tariffTitle) {
    this.rootView = rootView;
    this.BottomSeparator = BottomSeparator;
    this.FullBottomSeparator = FullBottomSeparator;
    this.leftImage = leftImage;
    this.leftImage2 = leftImage2;
    this.tariffDescription = tariffDescription;
    this.tariffInfo = tariffInfo;
    this.tariffTitle = tariffTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied only after inflation, through addView, so the view passed to bind is
   * always the layout root and never the parent.
   */
  @NonNull
  public static ItemTariffSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tariff_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. If leftImage2 is absent, the two separators and leftImage are
   * found first, id then holds R.id.leftImage2, and the exception names that id alone.
   */
  @NonNull
  public static ItemTariffSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BottomSeparator;
      View BottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (BottomSeparator == null) {
        break missingId;
      }

      id = R.id.FullBottomSeparator;
      View FullBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (FullBottomSeparator == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.leftImage2;
      SimpleDraweeView leftImage2 = ViewBindings.findChildViewById(rootView, id);
      if (leftImage2 == null) {
        break missingId;
      }

      id = R.id.tariffDescription;
      TextView tariffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tariffDescription == null) {
        break missingId;
      }

      id = R.id.tariffInfo;
      ImageView tariffInfo = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfo == null) {
        break missingId;
      }

      id = R.id.tariffTitle;
      TextView tariffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffTitle == null) {
        break missingId;
      }

      // The FrameLayout type of the root is enforced by this cast, which runs only after all seven
      // lookups succeed.
      return new ItemTariffSmallBinding((FrameLayout) rootView, BottomSeparator,
          FullBottomSeparator, leftImage, leftImage2, tariffDescription, tariffInfo, tariffTitle);
    }
    // Turns the failing id into its package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
