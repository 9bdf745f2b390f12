/*
 * Maps the tariff choice layout onto typed fields so a fragment can reach its views without
 * repeated lookups. Callers either use inflate, which loads the layout and passes its root to
 * bind, or call bind on a root that is already inflated. bind looks up each required child by id
 * and stops at the first one that is absent. Otherwise it builds an instance holding the root, the
 * child views and a nested binding for the view under baseButton. Instances hold final view
 * references and no other state.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentTariffChoiceRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the child found under the baseButton id, not the raw view itself.
   */
  @NonNull
  public final ItemNextButtonBinding baseButton;

  @NonNull
  public final View btnFirstAddress;

  @NonNull
  public final View btnSecondAddress;

  @NonNull
  public final Guideline guidelineAddressBanner;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewDevider;

  @NonNull
  public final ConstraintLayout orderLayout;

  @NonNull
  public final ConstraintLayout paymentsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout swipeInfLayout;

  @NonNull
  public final TextView textViewDestination;

  @NonNull
  public final TextView textViewPaymentValue;

  @NonNull
  public final TextView textViewStart;

  @NonNull
  public final ConstraintLayout tripLayout;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private FragmentTariffChoiceRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNextButtonBinding baseButton, @NonNull View btnFirstAddress,
      @NonNull View btnSecondAddress, @NonNull Guideline guidelineAddressBanner,
      @NonNull ImageView imageViewBack, @NonNull ImageView imageViewDevider,
      @NonNull ConstraintLayout orderLayout, @NonNull ConstraintLayout paymentsLayout,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout swipeInfLayout,
      @NonNull TextView textViewDestination, @NonNull TextView textViewPaymentValue,
      @NonNull TextView textViewStart, @NonNull ConstraintLayout tripLayout) {
    this.rootView = rootView;
    this.baseButton = baseButton;
    this.btnFirstAddress = btnFirstAddress;
    this.btnSecondAddress = btnSecondAddress;
    this.guidelineAddressBanner = guidelineAddressBanner;
    this.imageViewBack = imageViewBack;
    this.imageViewDevider = imageViewDevider;
    this.orderLayout = orderLayout;
    this.paymentsLayout = paymentsLayout;
    this.recyclerView = recyclerView;
    this.swipeInfLayout = swipeInfLayout;
    this.textViewDestination = textViewDestination;
    this.textViewPaymentValue = textViewPaymentValue;
    this.textViewStart = textViewStart;
    this.tripLayout = tripLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffChoiceRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTariffChoiceRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root itself. Attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tariff_choice_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffChoiceRedesignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, with id still naming the
    // view that was missing. If every lookup succeeds, the block returns normally.
    missingId: {
      id = R.id.baseButton;
      // Searches the descendants of rootView for the id. The result is cast to the declared type
      // on assignment, so a view of another class under that id fails with ClassCastException.
      View baseButton = ViewBindings.findChildViewById(rootView, id);
      if (baseButton == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding at once, before the remaining lookups run.
      ItemNextButtonBinding binding_baseButton = ItemNextButtonBinding.bind(baseButton);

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

      id = R.id.guideline_address_banner;
      Guideline guidelineAddressBanner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAddressBanner == null) {
        break missingId;
      }

      id = R.id.imageView_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageView_devider;
      ImageView imageViewDevider = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDevider == null) {
        break missingId;
      }

      id = R.id.orderLayout;
      ConstraintLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.paymentsLayout;
      ConstraintLayout paymentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeInfLayout;
      ConstraintLayout swipeInfLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeInfLayout == null) {
        break missingId;
      }

      id = R.id.textView_destination;
      TextView textViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestination == null) {
        break missingId;
      }

      id = R.id.textView_paymentValue;
      TextView textViewPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentValue == null) {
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

      // Reached only when every lookup succeeded. The root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new FragmentTariffChoiceRedesignBinding((ConstraintLayout) rootView,
          binding_baseButton, btnFirstAddress, btnSecondAddress, guidelineAddressBanner,
          imageViewBack, imageViewDevider, orderLayout, paymentsLayout, recyclerView, swipeInfLayout,
          textViewDestination, textViewPaymentValue, textViewStart, tripLayout);
    }
    // Turns the numeric id into its resource name so the message names the absent view. For
    // example, a layout without textView_start fails here with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
