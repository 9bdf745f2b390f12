/*
 * Gives typed access to the tariff layout, whose root is itself the list. inflate loads the layout
 * and passes its root to bind, which wraps it without any child lookups. getRoot and tariffList
 * return the same ListView, so callers may treat the root as the list.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

public final class FragmentTariffBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView tariffList;

  private FragmentTariffBinding(@NonNull ListView rootView, @NonNull ListView tariffList) {
    this.rootView = rootView;
    this.tariffList = tariffList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes the inflater return the layout root, while the parent, if
    // given, still supplies layout params. A true attachToParent then adds the view by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a ListView.
    ListView tariffList = (ListView) rootView;

    return new FragmentTariffBinding((ListView) rootView, tariffList);
  }
}
