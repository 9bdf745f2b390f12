/*
 * Wraps the item_app_info_header layout and exposes its two TextViews under a LinearLayout root.
 * Either inflate overload produces the view tree and then calls bind. bind looks up appInfoEmail
 * and then appInfoSite, and throws if either one is missing, so a returned object never has a null
 * field.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemAppInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appInfoEmail;

  @NonNull
  public final TextView appInfoSite;

  /**
   * Reached only from bind, once both lookups have succeeded.
   */
  private ItemAppInfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView appInfoEmail,
      @NonNull TextView appInfoSite) {
    this.rootView = rootView;
    this.appInfoEmail = appInfoEmail;
    this.appInfoSite = appInfoSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams; attaching happens on the
    // next line, and a null parent there with attachToParent true would fail on addView.
    View root = inflater.inflate(R.layout.item_app_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppInfoHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The email view is looked up first, so a layout missing both views reports appInfoEmail.
    missingId: {
      id = R.id.appInfoEmail;
      TextView appInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (appInfoEmail == null) {
        break missingId;
      }

      id = R.id.appInfoSite;
      TextView appInfoSite = ViewBindings.findChildViewById(rootView, id);
      if (appInfoSite == null) {
        break missingId;
      }

      // Casting the root means any root type other than LinearLayout ends in ClassCastException
      // rather than the missing-view message.
      return new ItemAppInfoHeaderBinding((LinearLayout) rootView, appInfoEmail, appInfoSite);
    }
    // The id left over from the break names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
