/*
 * Binds the free-landing layout, a LinearLayout root with six text views and one inner
 * LinearLayout, to typed fields. The inflate methods build the tree and hand its root to bind.
 * bind finds all seven children in a fixed order and builds the object only if every one exists.
 * Otherwise it throws, naming the first missing id, so a caller never gets a binding with a null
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

public final class ActivityFreeLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fireDateText;

  @NonNull
  public final TextView freeLandingCount;

  @NonNull
  public final TextView freeLandingDesc;

  @NonNull
  public final TextView freeLandingFooter;

  /**
   * The only LinearLayout among the children; the lookups search the whole tree, so nothing here
   * requires the text fields to sit inside it.
   */
  @NonNull
  public final LinearLayout freeLandingInfo;

  @NonNull
  public final TextView freeLandingTitle;

  @NonNull
  public final TextView freeLandingWarning;

  /**
   * Parameters follow the same order bind passes them; since six of them are TextViews, reordering
   * would still compile but swap which text each field shows.
   */
  private ActivityFreeLandingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fireDateText, @NonNull TextView freeLandingCount,
      @NonNull TextView freeLandingDesc, @NonNull TextView freeLandingFooter,
      @NonNull LinearLayout freeLandingInfo, @NonNull TextView freeLandingTitle,
      @NonNull TextView freeLandingWarning) {
    this.rootView = rootView;
    this.fireDateText = fireDateText;
    this.freeLandingCount = freeLandingCount;
    this.freeLandingDesc = freeLandingDesc;
    this.freeLandingFooter = freeLandingFooter;
    this.freeLandingInfo = freeLandingInfo;
    this.freeLandingTitle = freeLandingTitle;
    this.freeLandingWarning = freeLandingWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root; parent only supplies layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_free_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order of checks is fireDateText, then the freeLanding views alphabetically from Count to
      // Warning; this order decides which id the exception names.
      id = R.id.fireDateText;
      TextView fireDateText = ViewBindings.findChildViewById(rootView, id);
      if (fireDateText == null) {
        break missingId;
      }

      id = R.id.freeLandingCount;
      TextView freeLandingCount = ViewBindings.findChildViewById(rootView, id);
      if (freeLandingCount == null) {
        break missingId;
      }

      id = R.id.freeLandingDesc;
      TextView freeLandingDesc = ViewBindings.findChildViewById(rootView, id);
      if (freeLandingDesc == null) {
        break missingId;
      }

      id = R.id.freeLandingFooter;
      TextView freeLandingFooter = ViewBindings.findChildViewById(rootView, id);
      if (freeLandingFooter == null) {
        break missingId;
      }

      id = R.id.freeLandingInfo;
      LinearLayout freeLandingInfo = ViewBindings.findChildViewById(rootView, id);
      if (freeLandingInfo == null) {
        break missingId;
      }

      id = R.id.freeLandingTitle;
      TextView freeLandingTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeLandingTitle == null) {
        break missingId;
      }

      id = R.id.freeLandingWarning;
      TextView freeLandingWarning = ViewBindings.findChildViewById(rootView, id);
      if (freeLandingWarning == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another type throws ClassCastException here, after all seven
      // children were found.
      return new ActivityFreeLandingBinding((LinearLayout) rootView, fireDateText, freeLandingCount,
          freeLandingDesc, freeLandingFooter, freeLandingInfo, freeLandingTitle, freeLandingWarning);
    }
    // Example: if fireDateText, freeLandingCount and freeLandingDesc exist but freeLandingFooter
    // does not, id holds R.id.freeLandingFooter and the message ends with
    // package:id/freeLandingFooter, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
