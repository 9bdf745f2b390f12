/*
 * Binds the item_driver_info layout: a LinearLayout root with two TextViews and an ImageView.
 * inflate creates the tree and passes it to bind. bind looks up each child by id in a fixed order
 * and builds the object only when all are present. Otherwise it throws, naming the first id it
 * could not find.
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

public final class ItemDriverInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView driverInfoDesc;

  @NonNull
  public final TextView driverInfoTitle;

  /**
   * The resource id is ic_call_driver while the field is icCallDriver, so an error for this view
   * reports the underscore name, not the field name.
   */
  @NonNull
  public final ImageView icCallDriver;

  private ItemDriverInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView driverInfoDesc,
      @NonNull TextView driverInfoTitle, @NonNull ImageView icCallDriver) {
    this.rootView = rootView;
    this.driverInfoDesc = driverInfoDesc;
    this.driverInfoTitle = driverInfoTitle;
    this.icCallDriver = icCallDriver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // driverInfoDesc is resolved first, so a layout missing both TextViews reports driverInfoDesc.
    missingId: {
      id = R.id.driverInfoDesc;
      TextView driverInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoDesc == null) {
        break missingId;
      }

      id = R.id.driverInfoTitle;
      TextView driverInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoTitle == null) {
        break missingId;
      }

      // This lookup is typed as ImageView, so a view with this id of another class would fail the
      // assignment rather than return null.
      id = R.id.ic_call_driver;
      ImageView icCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (icCallDriver == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type once all three
      // children were found.
      return new ItemDriverInfoBinding((LinearLayout) rootView, driverInfoDesc, driverInfoTitle,
          icCallDriver);
    }
    // getResourceName turns the int id into the resource's full name, which is what the exception
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
