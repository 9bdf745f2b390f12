/*
 * Holds typed references to the views of the item_profile layout so callers can read and update
 * them without repeated lookups. A binding comes either from inflate, which builds the layout and
 * then passes its root to bind, or from bind on a root that already exists. bind resolves eight
 * child views by id and throws if any is absent, so a returned binding always has every public
 * field filled. The root must be a LinearLayout and is reached through getRoot.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import kg.nambaapps.taxiclient.R;

public final class ItemProfileBinding implements ViewBinding {
  /**
   * The layout's top-level view. getRoot returns this same object, so it is what a caller adds to
   * a container when inflate did not attach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final LinearLayout profileLinear;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchMaterial smsSwitcher;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSpace;

  private ItemProfileBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView profileImage,
      @NonNull LinearLayout profileLinear, @NonNull TextView profileText,
      @NonNull TextView profileTitle, @NonNull ProgressBar progressBar,
      @NonNull SwitchMaterial smsSwitcher, @NonNull View topSeparator, @NonNull View topSpace) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.profileLinear = profileLinear;
    this.profileText = profileText;
    this.profileTitle = profileTitle;
    this.progressBar = progressBar;
    this.smsSwitcher = smsSwitcher;
    this.topSeparator = topSeparator;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element do not become
   * LayoutParams until the root is added to a container.
   */
  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, because with true LayoutInflater would
   * return the parent instead of the layout root. The parent then only supplies LayoutParams, and
   * the addView below does the attaching. A true attachToParent needs a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stops at the first one not found, so the exception
   * names only that id even if several are absent. id is set before each lookup so that, after
   * break, it still holds the id that failed.
   */
  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break means a lookup came back null. Reaching the return inside it
    // means all eight were found.
    missingId: {
      id = R.id.profileImage;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLinear;
      LinearLayout profileLinear = ViewBindings.findChildViewById(rootView, id);
      if (profileLinear == null) {
        break missingId;
      }

      id = R.id.profileText;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smsSwitcher;
      SwitchMaterial smsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitcher == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemProfileBinding((LinearLayout) rootView, profileImage, profileLinear,
          profileText, profileTitle, progressBar, smsSwitcher, topSeparator, topSpace);
    }
    // getResourceName gives the package-qualified "package:id/name" form. For example, an absent
    // topSpace is reported with a name ending in "id/topSpace".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
