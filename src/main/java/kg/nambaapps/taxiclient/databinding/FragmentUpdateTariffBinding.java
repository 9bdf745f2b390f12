/*
 * Wraps the update tariff layout: a LinearLayout root holding a title, a description, an ImageView
 * and two TextViews named button and closeButton. inflate loads the layout and passes it to bind.
 * bind finds the five children by id in order and either returns the binding or throws, naming the
 * first absent id.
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

import kg.nambaapps.taxiclient.R;

public final class FragmentUpdateTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the element under this id must be a TextView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView ivUpdateTariff;

  @NonNull
  public final TextView title;

  private FragmentUpdateTariffBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull TextView closeButton, @NonNull TextView description,
      @NonNull ImageView ivUpdateTariff, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.closeButton = closeButton;
    this.description = description;
    this.ivUpdateTariff = ivUpdateTariff;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes the inflater return the root. A true attachToParent adds it
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateTariffBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out here to the throw below, with id still set to the absent view.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iv_update_tariff;
      ImageView ivUpdateTariff = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateTariff == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root cast assumes a LinearLayout at
      // the top of the layout.
      return new FragmentUpdateTariffBinding((LinearLayout) rootView, button, closeButton,
          description, ivUpdateTariff, title);
    }
    // Converts the numeric id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
