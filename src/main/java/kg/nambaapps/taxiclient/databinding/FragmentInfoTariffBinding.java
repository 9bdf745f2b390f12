package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

/**
 * A view binding class for the layout R.layout.fragment_info_tariff.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentInfoTariffBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tariffFullDesc;

  @NonNull
  public final TextView tariffShortDesc;

  private FragmentInfoTariffBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tariffFullDesc, @NonNull TextView tariffShortDesc) {
    this.rootView = rootView;
    this.tariffFullDesc = tariffFullDesc;
    this.tariffShortDesc = tariffShortDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; attaching, if asked, happens in addView
    // below.
    View root = inflater.inflate(R.layout.fragment_info_tariff, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoTariffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Short description is looked up after the full one; if both are missing, only
      // tariffFullDesc is named in the error.
      id = R.id.tariffFullDesc;
      TextView tariffFullDesc = ViewBindings.findChildViewById(rootView, id);
      if (tariffFullDesc == null) {
        break missingId;
      }

      id = R.id.tariffShortDesc;
      TextView tariffShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tariffShortDesc == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollView; any other root class throws ClassCastException
      // here.
      return new FragmentInfoTariffBinding((NestedScrollView) rootView, tariffFullDesc,
          tariffShortDesc);
    }
    // id still holds the ID whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
