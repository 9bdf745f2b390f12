/*
 * Binds the item_help_header layout: a LinearLayout root with three numbered TextViews and a
 * nested LinearLayout named itemHelpOkk. inflate produces the root and calls bind, which resolves
 * the four children by id in a fixed order. bind returns a binding only when all four are present.
 * Callers reach each child through public final fields that do not change for the life of the
 * binding.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemHelpHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHelpNum1;

  @NonNull
  public final TextView itemHelpNum2;

  @NonNull
  public final TextView itemHelpNum3;

  /**
   * Unlike the other fields, this child is a container rather than a TextView.
   */
  @NonNull
  public final LinearLayout itemHelpOkk;

  private ItemHelpHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView itemHelpNum1,
      @NonNull TextView itemHelpNum2, @NonNull TextView itemHelpNum3,
      @NonNull LinearLayout itemHelpOkk) {
    this.rootView = rootView;
    this.itemHelpNum1 = itemHelpNum1;
    this.itemHelpNum2 = itemHelpNum2;
    this.itemHelpNum3 = itemHelpNum3;
    this.itemHelpOkk = itemHelpOkk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; when attachToParent is true the root is
    // added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_help_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups go num1, num2, num3, okk, and the first null breaks out with id left on that view.
    // For example, if only num3 and okk are missing, the message names item_help_num3.
    missingId: {
      id = R.id.item_help_num1;
      TextView itemHelpNum1 = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpNum1 == null) {
        break missingId;
      }

      id = R.id.item_help_num2;
      TextView itemHelpNum2 = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpNum2 == null) {
        break missingId;
      }

      id = R.id.item_help_num3;
      TextView itemHelpNum3 = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpNum3 == null) {
        break missingId;
      }

      id = R.id.item_help_okk;
      // findChildViewById is generic, so the declared LinearLayout type decides the cast; a view
      // of another type under this id would throw ClassCastException here.
      LinearLayout itemHelpOkk = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpOkk == null) {
        break missingId;
      }

      return new ItemHelpHeaderBinding((LinearLayout) rootView, itemHelpNum1, itemHelpNum2,
          itemHelpNum3, itemHelpOkk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
