package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

/**
 * A view binding class for the layout R.layout.fragment_history_address.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentHistoryAddressBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView historyList;

  private FragmentHistoryAddressBinding(@NonNull ListView rootView,
      @NonNull ListView historyList) {
    this.rootView = rootView;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, never by the inflater; the parent only sets layout parameters.
    View root = inflater.inflate(R.layout.fragment_history_address, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryAddressBinding bind(@NonNull View rootView) {
    // Explicit check, since the annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the history list itself, so both fields share one object. A non-ListView
    // root throws ClassCastException.
    ListView historyList = (ListView) rootView;

    return new FragmentHistoryAddressBinding((ListView) rootView, historyList);
  }
}
