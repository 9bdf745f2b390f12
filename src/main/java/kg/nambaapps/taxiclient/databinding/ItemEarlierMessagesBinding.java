/*
 * Binds the item_earlier_messages layout and exposes only its FrameLayout root, with no child
 * views. inflate builds the tree and bind wraps its root.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

public final class ItemEarlierMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemEarlierMessagesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarlierMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container LayoutParams; the caller adds it to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarlierMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_earlier_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarlierMessagesBinding bind(@NonNull View rootView) {
    // With nothing looked up by id, the only failures are a null rootView, reported as rootView,
    // and a ClassCastException from the cast when the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEarlierMessagesBinding((FrameLayout) rootView);
  }
}
