/*
 * Collects fourteen views of the fragment_confirm_order layout under a LinearLayout root: seven
 * TextViews, an EditText, an ImageView, two plain separator Views and three LinearLayouts. Both
 * inflate overloads end in bind, which looks each view up by id in a fixed order. It either builds
 * the binding through the private constructor or throws a NullPointerException naming the first id
 * that was not found. The fields are final and nothing is looked up after construction, so each
 * field keeps the same view for the binding's whole life.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentConfirmOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmCreateOrder;

  /**
   * Typed as EditText, so the layout's view with this id must be an EditText or a subclass;
   * otherwise bind fails with a ClassCastException at the assignment.
   */
  @NonNull
  public final EditText confirmOrderEditAddress;

  /**
   * Declared as plain View, so any view class in the layout satisfies this field; bind checks only
   * that it is present.
   */
  @NonNull
  public final View optionSeparator;

  @NonNull
  public final TextView options;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView paymentCode;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final View paymentSeparator;

  @NonNull
  public final TextView selectedOptions;

  @NonNull
  public final TextView selectedPayment;

  @NonNull
  public final TextView tariffDescription;

  @NonNull
  public final ImageView tariffInfo;

  @NonNull
  public final LinearLayout tariffLayout;

  @NonNull
  public final TextView tariffTitle;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type (seven
   * TextViews, three LinearLayouts, two Views), so a swapped pair would still compile and bind the
   * wrong views.
   */
  private FragmentConfirmOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmCreateOrder, @NonNull EditText confirmOrderEditAddress,
      @NonNull View optionSeparator, @NonNull TextView options,
      @NonNull LinearLayout optionsLayout, @NonNull TextView paymentCode,
      @NonNull LinearLayout paymentLayout, @NonNull View paymentSeparator,
      @NonNull TextView selectedOptions, @NonNull TextView selectedPayment,
      @NonNull TextView tariffDescription, @NonNull ImageView tariffInfo,
      @NonNull LinearLayout tariffLayout, @NonNull TextView tariffTitle) {
    this.rootView = rootView;
    this.confirmCreateOrder = confirmCreateOrder;
    this.confirmOrderEditAddress = confirmOrderEditAddress;
    this.optionSeparator = optionSeparator;
    this.options = options;
    this.optionsLayout = optionsLayout;
    this.paymentCode = paymentCode;
    this.paymentLayout = paymentLayout;
    this.paymentSeparator = paymentSeparator;
    this.selectedOptions = selectedOptions;
    this.selectedPayment = selectedPayment;
    this.tariffDescription = tariffDescription;
    this.tariffInfo = tariffInfo;
    this.tariffLayout = tariffLayout;
    this.tariffTitle = tariffTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return this layout's root. When the
    // caller asks for attachment, the root is added to parent explicitly, so parent cannot be null
    // in that case.
    View root = inflater.inflate(R.layout.fragment_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup a single failure exit. id is reassigned before each of
    // the fourteen lookups, so after a break it holds exactly the id whose lookup returned null.
    missingId: {
      id = R.id.confirmCreateOrder;
      TextView confirmCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (confirmCreateOrder == null) {
        break missingId;
      }

      id = R.id.confirmOrderEditAddress;
      EditText confirmOrderEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderEditAddress == null) {
        break missingId;
      }

      // Separator views are looked up like the others, so removing one from the layout makes bind
      // throw rather than leave the field null.
      id = R.id.optionSeparator;
      View optionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (optionSeparator == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.paymentCode;
      TextView paymentCode = ViewBindings.findChildViewById(rootView, id);
      if (paymentCode == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentSeparator;
      View paymentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentSeparator == null) {
        break missingId;
      }

      id = R.id.selectedOptions;
      TextView selectedOptions = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptions == null) {
        break missingId;
      }

      id = R.id.selectedPayment;
      TextView selectedPayment = ViewBindings.findChildViewById(rootView, id);
      if (selectedPayment == null) {
        break missingId;
      }

      id = R.id.tariffDescription;
      TextView tariffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tariffDescription == null) {
        break missingId;
      }

      // For example, if the tariffInfo image is missing, the eleven earlier lookups succeed and id
      // becomes R.id.tariffInfo. The break then skips tariffLayout and tariffTitle, and the
      // exception text ends in ":id/tariffInfo".
      id = R.id.tariffInfo;
      ImageView tariffInfo = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfo == null) {
        break missingId;
      }

      id = R.id.tariffLayout;
      LinearLayout tariffLayout = ViewBindings.findChildViewById(rootView, id);
      if (tariffLayout == null) {
        break missingId;
      }

      id = R.id.tariffTitle;
      TextView tariffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root cast to LinearLayout; a
      // root of any other class makes this cast throw.
      return new FragmentConfirmOrderBinding((LinearLayout) rootView, confirmCreateOrder,
          confirmOrderEditAddress, optionSeparator, options, optionsLayout, paymentCode,
          paymentLayout, paymentSeparator, selectedOptions, selectedPayment, tariffDescription,
          tariffInfo, tariffLayout, tariffTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
