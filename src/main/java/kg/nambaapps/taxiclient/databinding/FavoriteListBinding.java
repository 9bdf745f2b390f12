/*
 * Wraps the favorite_list layout: a SwipeMenuListView, a SwitchCompat and a separate LinearLayout,
 * all found under a LinearLayout root. inflate creates the views and delegates to bind. bind
 * resolves the three children in order and throws a NullPointerException naming the first one
 * missing. Holding the fields lets callers reach the list and the switch without repeating
 * findViewById.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import kg.nambaapps.taxiclient.R;

public final class FavoriteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SwipeMenuListView, so the layout must declare that class (or a subclass) for this id,
   * or the assignment in bind fails at runtime with a ClassCastException.
   */
  @NonNull
  public final SwipeMenuListView favoriteListView;

  @NonNull
  public final SwitchCompat favoriteOnStartSwitch;

  @NonNull
  public final LinearLayout favoriteOnStartSwitchBg;

  private FavoriteListBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuListView favoriteListView,
      @NonNull SwitchCompat favoriteOnStartSwitch,
      @NonNull LinearLayout favoriteOnStartSwitchBg) {
    this.rootView = rootView;
    this.favoriteListView = favoriteListView;
    this.favoriteOnStartSwitch = favoriteOnStartSwitch;
    this.favoriteOnStartSwitchBg = favoriteOnStartSwitchBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false here so the inflater returns the new root; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup the break skips the return and leaves id set to the missing view's id,
    // which the code after the block reports.
    missingId: {
      id = R.id.favoriteListView;
      SwipeMenuListView favoriteListView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteListView == null) {
        break missingId;
      }

      id = R.id.favoriteOnStartSwitch;
      SwitchCompat favoriteOnStartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOnStartSwitch == null) {
        break missingId;
      }

      id = R.id.favoriteOnStartSwitchBg;
      LinearLayout favoriteOnStartSwitchBg = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOnStartSwitchBg == null) {
        break missingId;
      }

      // Only reached when favoriteListView, favoriteOnStartSwitch and favoriteOnStartSwitchBg were
      // all found.
      return new FavoriteListBinding((LinearLayout) rootView, favoriteListView,
          favoriteOnStartSwitch, favoriteOnStartSwitchBg);
    }
    // For a missing switch, id is R.id.favoriteOnStartSwitch and the message ends with
    // ":id/favoriteOnStartSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
