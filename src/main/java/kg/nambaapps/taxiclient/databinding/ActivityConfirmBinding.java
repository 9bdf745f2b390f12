/*
 * Binds the SMS confirmation layout to typed fields: an entry field for the code, a text labelled
 * myCode, a title, and two row layouts with their title and description texts. The inflate methods
 * build the tree and pass its root to bind. bind finds all nine children in a fixed order and
 * builds the object only if none is missing. Otherwise it throws, naming the first id not found.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ActivityConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callOperatorDesc;

  /**
   * The row and its title and description are bound as separate fields; the lookup searches the
   * whole tree and does not check that the texts sit inside this row.
   */
  @NonNull
  public final LinearLayout callOperatorLayout;

  @NonNull
  public final TextView callOperatorTitle;

  /**
   * A plain TextView, unlike smsCode, which is the EditText the user types into.
   */
  @NonNull
  public final TextView myCode;

  @NonNull
  public final TextView resendSmsDesc;

  @NonNull
  public final LinearLayout resendSmsLayout;

  @NonNull
  public final TextView resendSmsTitle;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final TextView titleConfirmReg;

  /**
   * Arguments must keep the same order as bind passes them; swapping two TextView parameters would
   * still compile but attach labels to the wrong fields.
   */
  private ActivityConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callOperatorDesc, @NonNull LinearLayout callOperatorLayout,
      @NonNull TextView callOperatorTitle, @NonNull TextView myCode,
      @NonNull TextView resendSmsDesc, @NonNull LinearLayout resendSmsLayout,
      @NonNull TextView resendSmsTitle, @NonNull EditText smsCode,
      @NonNull TextView titleConfirmReg) {
    this.rootView = rootView;
    this.callOperatorDesc = callOperatorDesc;
    this.callOperatorLayout = callOperatorLayout;
    this.callOperatorTitle = callOperatorTitle;
    this.myCode = myCode;
    this.resendSmsDesc = resendSmsDesc;
    this.resendSmsLayout = resendSmsLayout;
    this.resendSmsTitle = resendSmsTitle;
    this.smsCode = smsCode;
    this.titleConfirmReg = titleConfirmReg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root; parent only supplies layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run alphabetically by id name, from callOperatorDesc through titleConfirmReg, so a
      // missing smsCode is reported only if the seven ids before it all exist.
      id = R.id.callOperatorDesc;
      TextView callOperatorDesc = ViewBindings.findChildViewById(rootView, id);
      if (callOperatorDesc == null) {
        break missingId;
      }

      id = R.id.callOperatorLayout;
      LinearLayout callOperatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOperatorLayout == null) {
        break missingId;
      }

      id = R.id.callOperatorTitle;
      TextView callOperatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (callOperatorTitle == null) {
        break missingId;
      }

      id = R.id.myCode;
      TextView myCode = ViewBindings.findChildViewById(rootView, id);
      if (myCode == null) {
        break missingId;
      }

      id = R.id.resendSmsDesc;
      TextView resendSmsDesc = ViewBindings.findChildViewById(rootView, id);
      if (resendSmsDesc == null) {
        break missingId;
      }

      id = R.id.resendSmsLayout;
      LinearLayout resendSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendSmsLayout == null) {
        break missingId;
      }

      id = R.id.resendSmsTitle;
      TextView resendSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (resendSmsTitle == null) {
        break missingId;
      }

      id = R.id.smsCode;
      EditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.titleConfirmReg;
      TextView titleConfirmReg = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirmReg == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type throws ClassCastException only after all
      // nine children were found.
      return new ActivityConfirmBinding((LinearLayout) rootView, callOperatorDesc,
          callOperatorLayout, callOperatorTitle, myCode, resendSmsDesc, resendSmsLayout,
          resendSmsTitle, smsCode, titleConfirmReg);
    }
    // Example: with every view present except resendSmsLayout, id holds R.id.resendSmsLayout and
    // the message names it as package:id/resendSmsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
