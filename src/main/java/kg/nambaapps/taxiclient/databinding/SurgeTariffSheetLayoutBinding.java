/*
 * Binds the surge_tariff_sheet_layout layout: a ConstraintLayout root with an image, two text
 * views and an included button layout. Inflation always goes through bind. bind resolves each
 * child by id in order and wraps the included button in its own ItemNextButtonBinding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class SurgeTariffSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View. The included layout's children are reached through
   * it, and its root is the view found under the baseButton id.
   */
  @NonNull
  public final ItemNextButtonBinding baseButton;

  @NonNull
  public final ImageView imageViewPhone;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  private SurgeTariffSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNextButtonBinding baseButton, @NonNull ImageView imageViewPhone,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.baseButton = baseButton;
    this.imageViewPhone = imageViewPhone;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurgeTariffSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurgeTariffSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.surge_tariff_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurgeTariffSheetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.baseButton;
      // Looked up as a plain View because it is the root of an included layout. It goes to
      // ItemNextButtonBinding.bind only after the null check, so a missing include is reported
      // here with the baseButton id.
      View baseButton = ViewBindings.findChildViewById(rootView, id);
      if (baseButton == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates from this call before the remaining ids of this
      // layout are checked.
      ItemNextButtonBinding binding_baseButton = ItemNextButtonBinding.bind(baseButton);

      id = R.id.imageView_phone;
      ImageView imageViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPhone == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new SurgeTariffSheetLayoutBinding((ConstraintLayout) rootView, binding_baseButton,
          imageViewPhone, textViewMessage, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
