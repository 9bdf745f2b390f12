/*
 * Binds the item_app_info_update layout, whose FrameLayout root holds a TextView and a
 * ProgressBar. inflate builds the tree, optionally adds it to a parent, and hands it to bind. bind
 * resolves both children by id and throws with the resource name of the first one it cannot find.
 * Callers then read the two public fields directly, which are final and set once.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemAppInfoUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appInfoCheckUpdates;

  @NonNull
  public final ProgressBar appInfoIndicator;

  /**
   * Stores the already-verified views; nothing else creates instances.
   */
  private ItemAppInfoUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appInfoCheckUpdates, @NonNull ProgressBar appInfoIndicator) {
    this.rootView = rootView;
    this.appInfoCheckUpdates = appInfoCheckUpdates;
    this.appInfoIndicator = appInfoIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppInfoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached and without container LayoutParams, so the caller
    // is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppInfoUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching separately lets the method return the root
    // view, and requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_info_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppInfoUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // appInfoCheckUpdates is resolved before appInfoIndicator, which decides which id the error
    // names if both are absent.
    missingId: {
      id = R.id.appInfoCheckUpdates;
      TextView appInfoCheckUpdates = ViewBindings.findChildViewById(rootView, id);
      if (appInfoCheckUpdates == null) {
        break missingId;
      }

      id = R.id.appInfoIndicator;
      ProgressBar appInfoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (appInfoIndicator == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, after both child
      // lookups have passed.
      return new ItemAppInfoUpdateBinding((FrameLayout) rootView, appInfoCheckUpdates,
          appInfoIndicator);
    }
    // getResourceName maps the int id back to its name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
