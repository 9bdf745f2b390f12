/*
 * Gives typed access to the views of the personal-data layout: a NestedScrollView root, a floating
 * action button, a SimpleDraweeView, a full-name text and three EditTexts. Either inflate overload
 * builds R.layout.activity_personal_data and passes its top view to bind. bind resolves the six
 * children by id, stopping at the first one absent, and reuses the root itself as the scrollable
 * field. An instance therefore exposes the same NestedScrollView through both scrollable and
 * getRoot().
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kg.nambaapps.taxiclient.R;

public final class ActivityPersonalDataBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FloatingActionButton changeProfileImage;

  @NonNull
  public final EditText profileEmail;

  @NonNull
  public final TextView profileFullName;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final EditText profileName;

  @NonNull
  public final EditText profileSurname;

  @NonNull
  public final NestedScrollView scrollable;

  /**
   * Private, so instances only come from bind after all lookups and the root cast have succeeded.
   */
  private ActivityPersonalDataBinding(@NonNull NestedScrollView rootView,
      @NonNull FloatingActionButton changeProfileImage, @NonNull EditText profileEmail,
      @NonNull TextView profileFullName, @NonNull SimpleDraweeView profileImage,
      @NonNull EditText profileName, @NonNull EditText profileSurname,
      @NonNull NestedScrollView scrollable) {
    this.rootView = rootView;
    this.changeProfileImage = changeProfileImage;
    this.profileEmail = profileEmail;
    this.profileFullName = profileFullName;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profileSurname = profileSurname;
    this.scrollable = scrollable;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching, so the inflated view, not parent, reaches
    // bind. addView attaches afterwards and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the listed order. If profileName and profileSurname are both absent, the
    // error names profileName, since the block breaks before profileSurname is checked.
    missingId: {
      id = R.id.changeProfileImage;
      FloatingActionButton changeProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (changeProfileImage == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      EditText profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileFullName;
      TextView profileFullName = ViewBindings.findChildViewById(rootView, id);
      if (profileFullName == null) {
        break missingId;
      }

      id = R.id.profileImage;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      EditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileSurname;
      EditText profileSurname = ViewBindings.findChildViewById(rootView, id);
      if (profileSurname == null) {
        break missingId;
      }

      // No lookup is needed because scrollable is the root view. The cast throws
      // ClassCastException if the layout's top view is not a NestedScrollView, and this is only
      // reached once all six children are found.
      NestedScrollView scrollable = (NestedScrollView) rootView;

      return new ActivityPersonalDataBinding((NestedScrollView) rootView, changeProfileImage,
          profileEmail, profileFullName, profileImage, profileName, profileSurname, scrollable);
    }
    // id holds the failed lookup, and getResourceName gives a name of the form package:id/entry
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
