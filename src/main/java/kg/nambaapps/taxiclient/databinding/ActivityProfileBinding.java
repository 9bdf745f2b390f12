/*
 * Binds the profile layout, whose top view is itself the profile list. inflate builds
 * R.layout.activity_profile and passes its top view to bind, which does no lookup by id.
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

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView profileListView;

  private ActivityProfileBinding(@NonNull ListView rootView, @NonNull ListView profileListView) {
    this.rootView = rootView;
    this.profileListView = profileListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what stops a null rootView from producing a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // profileListView and the root are the same object; a top view that is not a ListView throws
    // ClassCastException.
    ListView profileListView = (ListView) rootView;

    return new ActivityProfileBinding((ListView) rootView, profileListView);
  }
}
