/*
 * Holds typed references to the trip layout's views: text fields for the cab and plate numbers,
 * two SimpleDraweeView photo views, a call image inside a LinearLayout, and AutoResizeTextView
 * fields for the names, fare and payment. Construction goes through inflate, which loads the
 * layout and calls bind, or through bind directly on an existing root. bind fetches thirteen
 * children by id, stops at the first one that is absent and reports it. Otherwise it returns final
 * references over the root LinearLayout.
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

import com.facebook.drawee.view.SimpleDraweeView;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.utils.AutoResizeTextView;

public final class FragmentTripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView driverInfoCabNumber;

  @NonNull
  public final TextView driverInfoCabNumberTitle;

  @NonNull
  public final ImageView driverInfoCallImage;

  @NonNull
  public final LinearLayout driverInfoCallLayout;

  @NonNull
  public final AutoResizeTextView driverInfoCarName;

  /**
   * SimpleDraweeView comes from the Fresco library. This class only holds the reference and sets
   * nothing on it.
   */
  @NonNull
  public final SimpleDraweeView driverInfoCarPhoto;

  @NonNull
  public final AutoResizeTextView driverInfoDriverName;

  @NonNull
  public final SimpleDraweeView driverInfoDriverPhoto;

  @NonNull
  public final TextView driverInfoDriverTitle;

  @NonNull
  public final AutoResizeTextView driverInfoPlatesNumber;

  @NonNull
  public final TextView driverInfoTitle;

  @NonNull
  public final AutoResizeTextView fareTitle;

  @NonNull
  public final AutoResizeTextView paymentTitle;

  /**
   * Private; bind is the only way in, so each argument has already been checked for null.
   */
  private FragmentTripBinding(@NonNull LinearLayout rootView,
      @NonNull TextView driverInfoCabNumber, @NonNull TextView driverInfoCabNumberTitle,
      @NonNull ImageView driverInfoCallImage, @NonNull LinearLayout driverInfoCallLayout,
      @NonNull AutoResizeTextView driverInfoCarName, @NonNull SimpleDraweeView driverInfoCarPhoto,
      @NonNull AutoResizeTextView driverInfoDriverName,
      @NonNull SimpleDraweeView driverInfoDriverPhoto, @NonNull TextView driverInfoDriverTitle,
      @NonNull AutoResizeTextView driverInfoPlatesNumber, @NonNull TextView driverInfoTitle,
      @NonNull AutoResizeTextView fareTitle, @NonNull AutoResizeTextView paymentTitle) {
    this.rootView = rootView;
    this.driverInfoCabNumber = driverInfoCabNumber;
    this.driverInfoCabNumberTitle = driverInfoCabNumberTitle;
    this.driverInfoCallImage = driverInfoCallImage;
    this.driverInfoCallLayout = driverInfoCallLayout;
    this.driverInfoCarName = driverInfoCarName;
    this.driverInfoCarPhoto = driverInfoCarPhoto;
    this.driverInfoDriverName = driverInfoDriverName;
    this.driverInfoDriverPhoto = driverInfoDriverPhoto;
    this.driverInfoDriverTitle = driverInfoDriverTitle;
    this.driverInfoPlatesNumber = driverInfoPlatesNumber;
    this.driverInfoTitle = driverInfoTitle;
    this.fareTitle = fareTitle;
    this.paymentTitle = paymentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root. A true attachToParent adds it by
    // hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. The first null result breaks out with id naming that view, so
    // only one missing view is reported even when several are absent.
    missingId: {
      id = R.id.driverInfoCabNumber;
      TextView driverInfoCabNumber = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCabNumber == null) {
        break missingId;
      }

      id = R.id.driverInfoCabNumberTitle;
      TextView driverInfoCabNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCabNumberTitle == null) {
        break missingId;
      }

      id = R.id.driverInfoCallImage;
      ImageView driverInfoCallImage = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCallImage == null) {
        break missingId;
      }

      id = R.id.driverInfoCallLayout;
      LinearLayout driverInfoCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCallLayout == null) {
        break missingId;
      }

      id = R.id.driverInfoCarName;
      // The assignment casts to the project's AutoResizeTextView. A plain TextView under this id
      // would fail with ClassCastException, not with the missing-view error.
      AutoResizeTextView driverInfoCarName = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCarName == null) {
        break missingId;
      }

      id = R.id.driverInfoCarPhoto;
      SimpleDraweeView driverInfoCarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCarPhoto == null) {
        break missingId;
      }

      id = R.id.driverInfoDriverName;
      AutoResizeTextView driverInfoDriverName = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoDriverName == null) {
        break missingId;
      }

      id = R.id.driverInfoDriverPhoto;
      SimpleDraweeView driverInfoDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoDriverPhoto == null) {
        break missingId;
      }

      id = R.id.driverInfoDriverTitle;
      TextView driverInfoDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoDriverTitle == null) {
        break missingId;
      }

      id = R.id.driverInfoPlatesNumber;
      AutoResizeTextView driverInfoPlatesNumber = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoPlatesNumber == null) {
        break missingId;
      }

      id = R.id.driverInfoTitle;
      TextView driverInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoTitle == null) {
        break missingId;
      }

      id = R.id.fareTitle;
      AutoResizeTextView fareTitle = ViewBindings.findChildViewById(rootView, id);
      if (fareTitle == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      AutoResizeTextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root must be a LinearLayout for the
      // cast to pass.
      return new FragmentTripBinding((LinearLayout) rootView, driverInfoCabNumber,
          driverInfoCabNumberTitle, driverInfoCallImage, driverInfoCallLayout, driverInfoCarName,
          driverInfoCarPhoto, driverInfoDriverName, driverInfoDriverPhoto, driverInfoDriverTitle,
          driverInfoPlatesNumber, driverInfoTitle, fareTitle, paymentTitle);
    }
    // Maps the numeric id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
