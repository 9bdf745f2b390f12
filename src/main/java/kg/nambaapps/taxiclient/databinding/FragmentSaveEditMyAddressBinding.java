/*
 * Binds the fragment_save_edit_my_address layout into typed fields: a LinearLayout root, a
 * MaterialButton, two TextInputLayout containers each with its own TextInputEditText, and an
 * appcompat Toolbar. Either inflate overload produces the root and delegates to bind. bind
 * resolves the six children by id in order and builds the instance only when all are present. The
 * first missing child ends binding with a NullPointerException naming its id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kg.nambaapps.taxiclient.R;

public final class FragmentSaveEditMyAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The TextInputLayout and the TextInputEditText inside it are looked up by separate ids, so each
   * must be present on its own; finding the container does not supply the input.
   */
  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputEditText tilAddressInput;

  @NonNull
  public final TextInputLayout tilAddressName;

  @NonNull
  public final TextInputEditText tilAddressNameInput;

  /**
   * This is androidx.appcompat.widget.Toolbar, so the view with this id must be that class, not
   * the framework android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentSaveEditMyAddressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputLayout tilAddress,
      @NonNull TextInputEditText tilAddressInput, @NonNull TextInputLayout tilAddressName,
      @NonNull TextInputEditText tilAddressNameInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.tilAddress = tilAddress;
    this.tilAddressInput = tilAddressInput;
    this.tilAddressName = tilAddressName;
    this.tilAddressNameInput = tilAddressNameInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveEditMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveEditMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only decides the root's layout parameters; attaching is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_edit_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveEditMyAddressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.btn_save;
      // The cast to MaterialButton is applied at this assignment, so a plain Button with this id
      // throws ClassCastException before the null check.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.til_address;
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.til_address_input;
      TextInputEditText tilAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressInput == null) {
        break missingId;
      }

      id = R.id.til_address_name;
      TextInputLayout tilAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressName == null) {
        break missingId;
      }

      id = R.id.til_address_name_input;
      TextInputEditText tilAddressNameInput = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressNameInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup succeeds, so a missing child is
      // reported before a wrong root type would be.
      return new FragmentSaveEditMyAddressBinding((LinearLayout) rootView, btnSave, tilAddress,
          tilAddressInput, tilAddressName, tilAddressNameInput, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
