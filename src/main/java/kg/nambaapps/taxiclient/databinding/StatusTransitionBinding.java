/*
 * Binds the status_transition layout: a LinearLayout root holding one required ImageView under the
 * id green_circle. Both inflate methods inflate the layout and defer to bind. bind looks up that
 * view and either builds the binding or throws a NullPointerException naming the missing id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class StatusTransitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView greenCircle;

  private StatusTransitionBinding(@NonNull LinearLayout rootView, @NonNull ImageView greenCircle) {
    this.rootView = rootView;
    this.greenCircle = greenCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned root the layout's own LinearLayout,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.status_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusTransitionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // With a single lookup, a failure can only report green_circle. A root that is not a
      // LinearLayout fails at the cast below instead.
      id = R.id.green_circle;
      ImageView greenCircle = ViewBindings.findChildViewById(rootView, id);
      if (greenCircle == null) {
        break missingId;
      }

      return new StatusTransitionBinding((LinearLayout) rootView, greenCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
