/*
 * Binds the activate-bonus layout to typed fields, so callers reach its button, masked input,
 * container and list without looking up ids themselves. The two inflate methods build the view
 * tree and end in bind; bind can also be called on a tree the caller already has. bind checks each
 * required child before it builds the object, so every public field is non-null once an instance
 * exists.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import kg.nambaapps.taxiclient.R;

public final class ActivityActivateBonusBinding implements ViewBinding {
  /**
   * Returned by getRoot as the top of the bound tree; the four child fields all sit somewhere
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final MaskedEditText bonusEditText;

  @NonNull
  public final LinearLayout bonusesViewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityActivateBonusBinding(@NonNull LinearLayout rootView,
      @NonNull Button activateButton, @NonNull MaskedEditText bonusEditText,
      @NonNull LinearLayout bonusesViewContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.bonusEditText = bonusEditText;
    this.bonusesViewContainer = bonusesViewContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater uses parent only for layout params and
    // returns the layout root rather than the parent; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_activate_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBonusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activateButton;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.bonusEditText;
      MaskedEditText bonusEditText = ViewBindings.findChildViewById(rootView, id);
      if (bonusEditText == null) {
        break missingId;
      }

      id = R.id.bonusesViewContainer;
      LinearLayout bonusesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusesViewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityActivateBonusBinding((LinearLayout) rootView, activateButton,
          bonusEditText, bonusesViewContainer, recyclerView);
    }
    // Turns the id left by the block into a name of the form package:id/entry; e.g. if
    // activateButton is found but bonusEditText is not, id holds R.id.bonusEditText and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
