/*
 * Binds the item_history_activity layout, a LinearLayout root holding four TextViews (address,
 * date, destination, summ) and three plain Views (firstDot, line, secondDot). inflate inflates the
 * layout and passes the root to bind, which looks up all seven children by id in a fixed order. A
 * binding is constructed only once every lookup succeeds; otherwise bind throws, naming the first
 * id not found.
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

public final class ItemHistoryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView destination;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View firstDot;

  @NonNull
  public final View line;

  @NonNull
  public final View secondDot;

  @NonNull
  public final TextView summ;

  private ItemHistoryActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView date, @NonNull TextView destination, @NonNull View firstDot,
      @NonNull View line, @NonNull View secondDot, @NonNull TextView summ) {
    this.rootView = rootView;
    this.address = address;
    this.date = date;
    this.destination = destination;
    this.firstDot = firstDot;
    this.line = line;
    this.secondDot = secondDot;
    this.summ = summ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the item root, not the parent, reaches bind. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each null lookup breaks to the throw below with id still set to that view. For example, if
    // date and line are both absent, date is checked first, so its name is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.firstDot;
      // These three lookups are typed as View, so they accept any view class under their ids and
      // can fail only by being absent.
      View firstDot = ViewBindings.findChildViewById(rootView, id);
      if (firstDot == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.secondDot;
      View secondDot = ViewBindings.findChildViewById(rootView, id);
      if (secondDot == null) {
        break missingId;
      }

      id = R.id.summ;
      TextView summ = ViewBindings.findChildViewById(rootView, id);
      if (summ == null) {
        break missingId;
      }

      return new ItemHistoryActivityBinding((LinearLayout) rootView, address, date, destination,
          firstDot, line, secondDot, summ);
    }
    // The id is resolved to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
