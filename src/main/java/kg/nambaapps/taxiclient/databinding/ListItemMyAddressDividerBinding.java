/*
 * Wraps the divider row's root View and nothing else. inflate creates the view and calls bind,
 * which only rejects null before storing the root. No child lookup or cast happens, so any View
 * type is accepted.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

/**
 * The layout is a single divider View with no bound children, so only the root is exposed.
 */
public final class ListItemMyAddressDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemMyAddressDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyAddressDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyAddressDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView alone attaches the view. A null parent with attachToParent
    // set to true throws there.
    View root = inflater.inflate(R.layout.list_item_my_address_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyAddressDividerBinding bind(@NonNull View rootView) {
    // This is the only failure bind can raise, since there are no children to find.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemMyAddressDividerBinding(rootView);
  }
}
