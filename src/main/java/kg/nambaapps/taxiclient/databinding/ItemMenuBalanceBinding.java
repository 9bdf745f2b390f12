/*
 * Binds the item_menu_balance layout: a LinearLayout root holding a badge TextView, an icon
 * ImageView, a title TextView and a ProgressBar. inflate inflates the layout and passes the root
 * to bind, which looks up the four children by id in that order. bind returns a binding only when
 * all four are found, so every public field of a returned binding is non-null. Otherwise it throws
 * with the name of the first missing id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemMenuBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView drawerRowIcon;

  @NonNull
  public final TextView drawerRowTitle;

  @NonNull
  public final ProgressBar progressBar;

  private ItemMenuBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView badge,
      @NonNull ImageView drawerRowIcon, @NonNull TextView drawerRowTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.badge = badge;
    this.drawerRowIcon = drawerRowIcon;
    this.drawerRowTitle = drawerRowTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so that bind gets the item root. When the flag is
    // true, the root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_menu_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBalanceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The order is badge, icon, title, progress bar. If the icon and the progress bar are both
    // missing, the icon is checked first, so its name is reported.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.drawerRowIcon;
      ImageView drawerRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowIcon == null) {
        break missingId;
      }

      id = R.id.drawerRowTitle;
      TextView drawerRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The declared type sets the cast from the generic lookup, so a view under this id that is
      // not a ProgressBar throws ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemMenuBalanceBinding((LinearLayout) rootView, badge, drawerRowIcon,
          drawerRowTitle, progressBar);
    }
    // The failure message uses the resource name of the last id tried instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
