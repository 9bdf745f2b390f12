/*
 * Collects the views of the wait dialog bottom sheet, a LinearLayout root that holds route texts,
 * payment details, icons, action buttons, a progress indicator and an included status sub-layout.
 * inflate builds the tree and passes the root to bind. bind runs 25 id lookups in a fixed order,
 * binds the included sub-layout through its own binding class, and reuses the root as
 * waitCarContainer. Any failed lookup aborts construction, so a returned binding has every field
 * set.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import kg.nambaapps.taxiclient.R;

public final class BottomSheetWaitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView additionalInformation;

  @NonNull
  public final MaterialButton callOperatorWaitCarBottomSheet;

  @NonNull
  public final MaterialButton cancelOrderWaitCarBottomSheet;

  @NonNull
  public final FloatingActionButton drawerFloatingMenu;

  @NonNull
  public final TextView endRoute;

  @NonNull
  public final ImageView icFinish;

  @NonNull
  public final ImageView icLocation;

  /**
   * Holds a binding for an included sub-layout rather than a single view; the views inside that
   * include are reached through this object's own fields.
   */
  @NonNull
  public final StatusTransitionBinding icStatusTransition;

  @NonNull
  public final ImageView icTypePayment;

  @NonNull
  public final ImageView icWaitCar;

  @NonNull
  public final LinearProgressIndicator progressIndicatorWaitCarBottomSheet;

  @NonNull
  public final TextView routeDrive;

  @NonNull
  public final TextView startRoute;

  @NonNull
  public final TextView textDescBottomSheetWaitCar;

  @NonNull
  public final TextView textDescTwoBottomSheetWaitCar;

  @NonNull
  public final TextView textEndRouteWaitCarBottomSheet;

  @NonNull
  public final TextView textStartRouteWaitCarBottomSheet;

  @NonNull
  public final TextView textTitleBottomSheetWaitCar;

  @NonNull
  public final TextView textTypePaymentWaitCarBottomSheet;

  @NonNull
  public final TextView typePayment;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final MaterialButton viewLineBottomBottomSheet;

  @NonNull
  public final MaterialButton viewLineBottomSheet;

  @NonNull
  public final View viewLineTwo;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by searching for
   * an id.
   */
  @NonNull
  public final LinearLayout waitCarContainer;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is what makes the
   * non-null annotations on the fields hold.
   */
  private BottomSheetWaitDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actions, @NonNull TextView additionalInformation,
      @NonNull MaterialButton callOperatorWaitCarBottomSheet,
      @NonNull MaterialButton cancelOrderWaitCarBottomSheet,
      @NonNull FloatingActionButton drawerFloatingMenu, @NonNull TextView endRoute,
      @NonNull ImageView icFinish, @NonNull ImageView icLocation,
      @NonNull StatusTransitionBinding icStatusTransition, @NonNull ImageView icTypePayment,
      @NonNull ImageView icWaitCar, @NonNull LinearProgressIndicator progressIndicatorWaitCarBottomSheet,
      @NonNull TextView routeDrive, @NonNull TextView startRoute,
      @NonNull TextView textDescBottomSheetWaitCar,
      @NonNull TextView textDescTwoBottomSheetWaitCar,
      @NonNull TextView textEndRouteWaitCarBottomSheet,
      @NonNull TextView textStartRouteWaitCarBottomSheet,
      @NonNull TextView textTitleBottomSheetWaitCar,
      @NonNull TextView textTypePaymentWaitCarBottomSheet, @NonNull TextView typePayment,
      @NonNull View viewLine, @NonNull MaterialButton viewLineBottomBottomSheet,
      @NonNull MaterialButton viewLineBottomSheet, @NonNull View viewLineTwo,
      @NonNull LinearLayout waitCarContainer) {
    this.rootView = rootView;
    this.actions = actions;
    this.additionalInformation = additionalInformation;
    this.callOperatorWaitCarBottomSheet = callOperatorWaitCarBottomSheet;
    this.cancelOrderWaitCarBottomSheet = cancelOrderWaitCarBottomSheet;
    this.drawerFloatingMenu = drawerFloatingMenu;
    this.endRoute = endRoute;
    this.icFinish = icFinish;
    this.icLocation = icLocation;
    this.icStatusTransition = icStatusTransition;
    this.icTypePayment = icTypePayment;
    this.icWaitCar = icWaitCar;
    this.progressIndicatorWaitCarBottomSheet = progressIndicatorWaitCarBottomSheet;
    this.routeDrive = routeDrive;
    this.startRoute = startRoute;
    this.textDescBottomSheetWaitCar = textDescBottomSheetWaitCar;
    this.textDescTwoBottomSheetWaitCar = textDescTwoBottomSheetWaitCar;
    this.textEndRouteWaitCarBottomSheet = textEndRouteWaitCarBottomSheet;
    this.textStartRouteWaitCarBottomSheet = textStartRouteWaitCarBottomSheet;
    this.textTitleBottomSheetWaitCar = textTitleBottomSheetWaitCar;
    this.textTypePaymentWaitCarBottomSheet = textTypePaymentWaitCarBottomSheet;
    this.typePayment = typePayment;
    this.viewLine = viewLine;
    this.viewLineBottomBottomSheet = viewLineBottomBottomSheet;
    this.viewLineBottomSheet = viewLineBottomSheet;
    this.viewLineTwo = viewLineTwo;
    this.waitCarContainer = waitCarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns this layout's root rather than the parent; if
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWaitDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a break exits this block the id of the view that
    // failed stays in id for the message below.
    missingId: {
      id = R.id.actions;
      // findChildViewById is generic, so the cast to LinearLayout happens on this assignment; a
      // view with the right id but a different class throws ClassCastException here, not the
      // missing-view exception.
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.additional_information;
      TextView additionalInformation = ViewBindings.findChildViewById(rootView, id);
      if (additionalInformation == null) {
        break missingId;
      }

      id = R.id.call_operator_wait_car_bottom_sheet;
      MaterialButton callOperatorWaitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (callOperatorWaitCarBottomSheet == null) {
        break missingId;
      }

      id = R.id.cancel_order_wait_car_bottom_sheet;
      MaterialButton cancelOrderWaitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderWaitCarBottomSheet == null) {
        break missingId;
      }

      id = R.id.drawer_floating_menu;
      FloatingActionButton drawerFloatingMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerFloatingMenu == null) {
        break missingId;
      }

      id = R.id.end_route;
      TextView endRoute = ViewBindings.findChildViewById(rootView, id);
      if (endRoute == null) {
        break missingId;
      }

      id = R.id.ic_finish;
      ImageView icFinish = ViewBindings.findChildViewById(rootView, id);
      if (icFinish == null) {
        break missingId;
      }

      id = R.id.ic_location;
      ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.ic_status_transition;
      // Found as a plain View because the nested binding's own bind performs the typed lookups
      // inside it.
      View icStatusTransition = ViewBindings.findChildViewById(rootView, id);
      if (icStatusTransition == null) {
        break missingId;
      }
      // The nested bind runs straight away, before the remaining lookups. If it throws for a view
      // missing inside the include, that exception propagates from here, and absent ids further
      // down are never checked.
      StatusTransitionBinding binding_icStatusTransition = StatusTransitionBinding.bind(icStatusTransition);

      id = R.id.ic_type_payment;
      ImageView icTypePayment = ViewBindings.findChildViewById(rootView, id);
      if (icTypePayment == null) {
        break missingId;
      }

      id = R.id.ic_wait_car;
      ImageView icWaitCar = ViewBindings.findChildViewById(rootView, id);
      if (icWaitCar == null) {
        break missingId;
      }

      id = R.id.progress_indicator_wait_car_bottom_sheet;
      LinearProgressIndicator progressIndicatorWaitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorWaitCarBottomSheet == null) {
        break missingId;
      }

      id = R.id.route_drive;
      TextView routeDrive = ViewBindings.findChildViewById(rootView, id);
      if (routeDrive == null) {
        break missingId;
      }

      id = R.id.start_route;
      TextView startRoute = ViewBindings.findChildViewById(rootView, id);
      if (startRoute == null) {
        break missingId;
      }

      id = R.id.text_desc_bottom_sheet_wait_car;
      TextView textDescBottomSheetWaitCar = ViewBindings.findChildViewById(rootView, id);
      if (textDescBottomSheetWaitCar == null) {
        break missingId;
      }

      id = R.id.text_desc_two_bottom_sheet_wait_car;
      TextView textDescTwoBottomSheetWaitCar = ViewBindings.findChildViewById(rootView, id);
      if (textDescTwoBottomSheetWaitCar == null) {
        break missingId;
      }

      id = R.id.text_end_route_wait_car_bottom_sheet;
      TextView textEndRouteWaitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (textEndRouteWaitCarBottomSheet == null) {
        break missingId;
      }

      id = R.id.text_start_route_wait_car_bottom_sheet;
      TextView textStartRouteWaitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (textStartRouteWaitCarBottomSheet == null) {
        break missingId;
      }

      id = R.id.text_title_bottom_sheet_wait_car;
      TextView textTitleBottomSheetWaitCar = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBottomSheetWaitCar == null) {
        break missingId;
      }

      id = R.id.text_type_payment_wait_car_bottom_sheet;
      TextView textTypePaymentWaitCarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (textTypePaymentWaitCarBottomSheet == null) {
        break missingId;
      }

      id = R.id.type_payment;
      TextView typePayment = ViewBindings.findChildViewById(rootView, id);
      if (typePayment == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Any view class with this id is accepted, since the variable is typed View.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_bottom_sheet;
      MaterialButton viewLineBottomBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_sheet;
      MaterialButton viewLineBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_line_two;
      View viewLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout waitCarContainer = (LinearLayout) rootView;

      // The argument order must match the constructor's parameters exactly; many of them share the
      // type TextView or MaterialButton, so a swap would still compile but would bind the wrong
      // views.
      return new BottomSheetWaitDialogBinding((LinearLayout) rootView, actions,
          additionalInformation, callOperatorWaitCarBottomSheet,
          cancelOrderWaitCarBottomSheet, drawerFloatingMenu, endRoute, icFinish, icLocation,
          binding_icStatusTransition, icTypePayment, icWaitCar, progressIndicatorWaitCarBottomSheet,
          routeDrive, startRoute, textDescBottomSheetWaitCar, textDescTwoBottomSheetWaitCar,
          textEndRouteWaitCarBottomSheet, textStartRouteWaitCarBottomSheet,
          textTitleBottomSheetWaitCar, textTypePaymentWaitCarBottomSheet, typePayment, viewLine,
          viewLineBottomBottomSheet, viewLineBottomSheet, viewLineTwo, waitCarContainer);
    }
    // The message names only the first absent view. For example, if every view up to route_drive
    // is found but start_route is not, id holds R.id.start_route when the block exits, and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
