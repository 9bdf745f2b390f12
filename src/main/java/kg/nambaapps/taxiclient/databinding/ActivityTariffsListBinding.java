/*
 * Wraps the tariffs layout, whose root view is itself a ListView, so binding needs no child
 * lookups. Both inflate overloads build the view tree and pass it to bind, which casts the root
 * and stores it in both fields.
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

public final class ActivityTariffsListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * Points at the same ListView object as rootView, because bind passes one cast root into both
   * constructor arguments.
   */
  @NonNull
  public final ListView activityTariffsList;

  private ActivityTariffsListBinding(@NonNull ListView rootView,
      @NonNull ListView activityTariffsList) {
    this.rootView = rootView;
    this.activityTariffsList = activityTariffsList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTariffsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTariffsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which
    // bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_tariffs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTariffsListBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView activityTariffsList = (ListView) rootView;

    return new ActivityTariffsListBinding((ListView) rootView, activityTariffsList);
  }
}
