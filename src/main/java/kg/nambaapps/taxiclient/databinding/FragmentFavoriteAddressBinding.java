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
 * A view binding class for the layout R.layout.fragment_favorite_address.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentFavoriteAddressBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView favoriteAddressList;

  private FragmentFavoriteAddressBinding(@NonNull ListView rootView,
      @NonNull ListView favoriteAddressList) {
    this.rootView = rootView;
    this.favoriteAddressList = favoriteAddressList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout parameters, and
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_favorite_address, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteAddressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is itself the list, so one view fills both fields. A root that is not a
    // ListView throws ClassCastException here.
    ListView favoriteAddressList = (ListView) rootView;

    return new FragmentFavoriteAddressBinding((ListView) rootView, favoriteAddressList);
  }
}
