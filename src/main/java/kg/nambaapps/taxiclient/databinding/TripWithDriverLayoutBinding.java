/*
 * Binds the trip_with_driver_layout layout: a LinearLayout root holding text views, two
 * SimpleDraweeView images, an ImageView inside a LinearLayout, and one AutoResizeTextView. The
 * inflate methods inflate detached, attach by hand when asked, and pass the root to bind. bind
 * resolves eleven ids in a fixed order and builds the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first missing id.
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

public final class TripWithDriverLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so changing the type of the layout's top element breaks
   * binding with a ClassCastException.
   */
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
  public final TextView driverInfoCarName;

  /**
   * SimpleDraweeView is the Fresco library's image view. The layout must declare that class, or a
   * subclass, under this id.
   */
  @NonNull
  public final SimpleDraweeView driverInfoCarPhoto;

  /**
   * Declared with the AutoResizeTextView type, so a plain TextView under this id would not bind.
   */
  @NonNull
  public final AutoResizeTextView driverInfoDriverName;

  @NonNull
  public final SimpleDraweeView driverInfoDriverPhoto;

  @NonNull
  public final TextView driverInfoDriverTitle;

  @NonNull
  public final TextView driverInfoPlatesNumber;

  @NonNull
  public final TextView driverInfoTitle;

  /**
   * Reached only from bind after all eleven lookups succeed, so every field it sets is non-null.
   */
  private TripWithDriverLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView driverInfoCabNumber, @NonNull TextView driverInfoCabNumberTitle,
      @NonNull ImageView driverInfoCallImage, @NonNull LinearLayout driverInfoCallLayout,
      @NonNull TextView driverInfoCarName, @NonNull SimpleDraweeView driverInfoCarPhoto,
      @NonNull AutoResizeTextView driverInfoDriverName,
      @NonNull SimpleDraweeView driverInfoDriverPhoto, @NonNull TextView driverInfoDriverTitle,
      @NonNull TextView driverInfoPlatesNumber, @NonNull TextView driverInfoTitle) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripWithDriverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripWithDriverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's root rather than the parent. With
    // attachToParent true, the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.trip_with_driver_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripWithDriverLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.driverInfoCabNumber;
      // Like each later lookup, this searches only descendants of rootView. The value assigned to
      // id just before it is what the exception reports if the lookup returns null.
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
      TextView driverInfoCarName = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCarName == null) {
        break missingId;
      }

      id = R.id.driverInfoCarPhoto;
      // Both photo fields have the same type and are told apart only by id. Swapping the two ids
      // in the layout would bind each field to the other image without any error.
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
      TextView driverInfoPlatesNumber = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoPlatesNumber == null) {
        break missingId;
      }

      id = R.id.driverInfoTitle;
      TextView driverInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoTitle == null) {
        break missingId;
      }

      // Reached only when none of the eleven checks broke out. The root is cast to LinearLayout
      // only here, after all the lookups.
      return new TripWithDriverLayoutBinding((LinearLayout) rootView, driverInfoCabNumber,
          driverInfoCabNumberTitle, driverInfoCallImage, driverInfoCallLayout, driverInfoCarName,
          driverInfoCarPhoto, driverInfoDriverName, driverInfoDriverPhoto, driverInfoDriverTitle,
          driverInfoPlatesNumber, driverInfoTitle);
    }
    // For example, if driverInfoCallLayout is absent, id still holds R.id.driverInfoCallLayout,
    // and the message ends with its full resource name in package:id/driverInfoCallLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
