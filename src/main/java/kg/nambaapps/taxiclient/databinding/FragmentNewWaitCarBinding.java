/*
 * Binds the fragment_new_wait_car layout, whose root is a FrameLayout, into typed fields. These
 * cover two address buttons, a CoordinatorLayout, a Guideline, a divider image, start and
 * destination TextViews, a trip ConstraintLayout and an included bottom-sheet sub-layout. inflate
 * inflates the layout detached, optionally adds it to the parent, and hands the root to bind. bind
 * looks up the nine children in order, wraps the bottom sheet in BottomSheetWaitDialogBinding, and
 * constructs the instance only when none is missing. There is no background field, so getRoot is
 * the only way to reach the root.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentNewWaitCarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; callers that need a
   * more specific type must cast it themselves.
   */
  @NonNull
  public final View btnFirstAddress;

  @NonNull
  public final View btnSecondAddress;

  @NonNull
  public final CoordinatorLayout coordinatorWaitCar;

  /**
   * A Guideline is a View subclass, so it is found by id the same way as the visible children.
   */
  @NonNull
  public final Guideline guidelineAddressBanner;

  @NonNull
  public final ImageView imageViewDevider;

  @NonNull
  public final TextView textViewDestination;

  @NonNull
  public final TextView textViewStart;

  @NonNull
  public final ConstraintLayout tripLayout;

  @NonNull
  public final BottomSheetWaitDialogBinding waitCarBottomSheet;

  /**
   * Private, so every instance comes from bind after all nine child lookups have succeeded.
   */
  private FragmentNewWaitCarBinding(@NonNull FrameLayout rootView, @NonNull View btnFirstAddress,
      @NonNull View btnSecondAddress, @NonNull CoordinatorLayout coordinatorWaitCar,
      @NonNull Guideline guidelineAddressBanner, @NonNull ImageView imageViewDevider,
      @NonNull TextView textViewDestination, @NonNull TextView textViewStart,
      @NonNull ConstraintLayout tripLayout, @NonNull BottomSheetWaitDialogBinding waitCarBottomSheet) {
    this.rootView = rootView;
    this.btnFirstAddress = btnFirstAddress;
    this.btnSecondAddress = btnSecondAddress;
    this.coordinatorWaitCar = coordinatorWaitCar;
    this.guidelineAddressBanner = guidelineAddressBanner;
    this.imageViewDevider = imageViewDevider;
    this.textViewDestination = textViewDestination;
    this.textViewStart = textViewStart;
    this.tripLayout = tripLayout;
    this.waitCarBottomSheet = waitCarBottomSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewWaitCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewWaitCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from parent without being
    // attached; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_wait_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewWaitCarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.btn_firstAddress;
      View btnFirstAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstAddress == null) {
        break missingId;
      }

      id = R.id.btn_secondAddress;
      View btnSecondAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAddress == null) {
        break missingId;
      }

      id = R.id.coordinator_wait_car;
      CoordinatorLayout coordinatorWaitCar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorWaitCar == null) {
        break missingId;
      }

      id = R.id.guideline_address_banner;
      Guideline guidelineAddressBanner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAddressBanner == null) {
        break missingId;
      }

      id = R.id.imageView_devider;
      ImageView imageViewDevider = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDevider == null) {
        break missingId;
      }

      id = R.id.textView_destination;
      TextView textViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestination == null) {
        break missingId;
      }

      id = R.id.textView_start;
      TextView textViewStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.tripLayout;
      ConstraintLayout tripLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripLayout == null) {
        break missingId;
      }

      id = R.id.wait_car_bottom_sheet;
      // Looked up as a plain View here, then wrapped by BottomSheetWaitDialogBinding.bind; the
      // field holds that binding, not the raw view.
      View waitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (waitCarBottomSheet == null) {
        break missingId;
      }
      BottomSheetWaitDialogBinding binding_waitCarBottomSheet = BottomSheetWaitDialogBinding.bind(waitCarBottomSheet);

      // There is no cast before the lookups, so a root that is not a FrameLayout throws
      // ClassCastException here, and only after all nine children were found.
      return new FragmentNewWaitCarBinding((FrameLayout) rootView, btnFirstAddress, btnSecondAddress,
          coordinatorWaitCar, guidelineAddressBanner, imageViewDevider, textViewDestination,
          textViewStart, tripLayout, binding_waitCarBottomSheet);
    }
    // Only the first missing id in lookup order is reported; e.g. with both tripLayout and
    // wait_car_bottom_sheet absent, the message names tripLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
