/*
 * Binds the bonus activation result layout, a ConstraintLayout root holding a finish button, a
 * title, a detail text and an image, to typed fields. The inflate methods build the tree and pass
 * its root to bind. bind confirms all four children in a fixed order and builds the object only
 * when none is missing, so no public field is ever null.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ActivityBonusActivationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final TextView resultDetail;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultTitle;

  private ActivityBonusActivationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull TextView resultDetail, @NonNull ImageView resultImage,
      @NonNull TextView resultTitle) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.resultDetail = resultDetail;
    this.resultImage = resultImage;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBonusActivationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBonusActivationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; parent only supplies
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bonus_activation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBonusActivationResultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order finishButton, resultDetail, resultImage, resultTitle; only the
      // first missing one is reported, even if several are absent.
      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.resultDetail;
      TextView resultDetail = ViewBindings.findChildViewById(rootView, id);
      if (resultDetail == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other root type throws ClassCastException here, after
      // all four children were found.
      return new ActivityBonusActivationResultBinding((ConstraintLayout) rootView, finishButton,
          resultDetail, resultImage, resultTitle);
    }
    // Example: with finishButton and resultDetail present but resultImage absent, id holds
    // R.id.resultImage and the exception names it as package:id/resultImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
