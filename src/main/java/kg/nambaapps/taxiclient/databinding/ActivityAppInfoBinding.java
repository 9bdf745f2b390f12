/*
 * Wraps the app-info layout, whose root is itself a RecyclerView, so getRoot and activityAppInfo
 * return the same object. bind looks up no children; it only checks for null and casts.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView activityAppInfo;

  private ActivityAppInfoBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView activityAppInfo) {
    this.rootView = rootView;
    this.activityAppInfo = activityAppInfo;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so without this check the binding would be built holding null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root that is not a RecyclerView throws ClassCastException here.
    RecyclerView activityAppInfo = (RecyclerView) rootView;

    return new ActivityAppInfoBinding((RecyclerView) rootView, activityAppInfo);
  }
}
