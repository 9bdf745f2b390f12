/*
 * Binds the order-options layout, whose top view is itself the option list. inflate builds
 * R.layout.activity_order_options and passes its top view to bind, which looks nothing up by id.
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

public final class ActivityOrderOptionsBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView optionList;

  private ActivityOrderOptionsBinding(@NonNull ListView rootView, @NonNull ListView optionList) {
    this.rootView = rootView;
    this.optionList = optionList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderOptionsBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, so without this check a null rootView would
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // optionList and the root are the same object; a top view that is not a ListView throws
    // ClassCastException here.
    ListView optionList = (ListView) rootView;

    return new ActivityOrderOptionsBinding((ListView) rootView, optionList);
  }
}
