/*
 * Binds the dialog_personal_account layout, exposing its account, title and two button TextViews
 * under a LinearLayout root. Either inflate overload produces the root view and hands it to bind.
 * bind resolves each child by id and fails fast with a NullPointerException naming the first
 * absent one; callers then read the public fields and use getRoot for the whole tree.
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

public final class DialogPersonalAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView title;

  private DialogPersonalAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView button, @NonNull TextView closeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.account = account;
    this.button = button;
    this.closeButton = closeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. When attachToParent is
    // true the root is added to parent afterward, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_personal_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned just before its lookup so the shared error path after the block knows
    // which view failed; the lookup order is account, button, closeButton, title.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching here means every lookup returned a view; the cast requires the layout's root to
      // be a LinearLayout.
      return new DialogPersonalAccountBinding((LinearLayout) rootView, account, button, closeButton,
          title);
    }
    // Converts the failed id to its resource name; for example, a missing closeButton gives a
    // message ending in ":id/closeButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
