package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

/**
 * A view binding class for the layout R.layout.fragment_finish_order_old.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentFinishOrderOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finishSummOrder;

  @NonNull
  public final Button finishToRate;

  private FragmentFinishOrderOldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finishSummOrder, @NonNull Button finishToRate) {
    this.rootView = rootView;
    this.finishSummOrder = finishSummOrder;
    this.finishToRate = finishToRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishOrderOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishOrderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_finish_order_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishOrderOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the ID being looked up, so a break reports exactly the view that was
      // absent.
      id = R.id.finishSummOrder;
      TextView finishSummOrder = ViewBindings.findChildViewById(rootView, id);
      if (finishSummOrder == null) {
        break missingId;
      }

      id = R.id.finishToRate;
      // finishToRate must be a Button; any other view class throws ClassCastException rather than
      // the missing-view error.
      Button finishToRate = ViewBindings.findChildViewById(rootView, id);
      if (finishToRate == null) {
        break missingId;
      }

      // Reached only with both views found. The root must be a LinearLayout or the cast throws.
      return new FragmentFinishOrderOldBinding((LinearLayout) rootView, finishSummOrder,
          finishToRate);
    }
    // Builds the error text from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
