/*
 * Binds the wallet layout, whose root is a SwipeRefreshLayout wrapping a RecyclerView. bind
 * searches only for the RecyclerView by id and exposes the root twice, as rootView and as
 * swipeToRefresh. inflate builds the views and routes them through bind, so both entry points fail
 * the same way when the list is absent.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView activityWallet;

  /**
   * This is the same object as rootView; the refresh layout is taken by casting the root, so its
   * id is never searched.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private ActivityWalletBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView activityWallet, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.activityWallet = activityWallet;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_wallet;
      // If no view carries this id, the break leads to an exception naming R.id.activity_wallet; a
      // view with the id but of another class fails with ClassCastException on this assignment
      // instead.
      RecyclerView activityWallet = ViewBindings.findChildViewById(rootView, id);
      if (activityWallet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      return new ActivityWalletBinding((SwipeRefreshLayout) rootView, activityWallet,
          swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
