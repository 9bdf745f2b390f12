/*
 * Binds the fragment_my_address_from_map layout: a ConstraintLayout root with eight ID'd children,
 * including an app bar, a toolbar, a Mapbox MapView, a text view, a button, a progress bar and two
 * guide views. inflate builds the tree and hands it to bind, which finds every child by ID in
 * declaration order and constructs the object only afterwards, so every public field is non-null
 * once an instance exists. The first absent ID stops the lookups and raises a NullPointerException
 * naming it.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;

import kg.nambaapps.taxiclient.R;

/**
 * A view binding class for the layout R.layout.fragment_my_address_from_map.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentMyAddressFromMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarToolbar;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Typed as plain View, so any view class is accepted under center_guideline, unlike guideline,
   * which must be a Guideline.
   */
  @NonNull
  public final View centerGuideline;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView searchAddress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind after every lookup has succeeded; it stores the references without
   * touching the views.
   */
  private FragmentMyAddressFromMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarToolbar, @NonNull MaterialButton btnNext,
      @NonNull View centerGuideline, @NonNull Guideline guideline,
      @NonNull ProgressBar loadingSpinner, @NonNull MapView mapView,
      @NonNull TextView searchAddress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarToolbar = appbarToolbar;
    this.btnNext = btnNext;
    this.centerGuideline = centerGuideline;
    this.guideline = guideline;
    this.loadingSpinner = loadingSpinner;
    this.mapView = mapView;
    this.searchAddress = searchAddress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAddressFromMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAddressFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the ConstraintLayout root itself; attaching, if
    // asked, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_address_from_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAddressFromMapBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id names
    // the missing view. Example: a layout lacking loading_spinner passes the first four checks and
    // fails with a message naming loading_spinner.
    missingId: {
      id = R.id.appbar_toolbar;
      AppBarLayout appbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appbarToolbar == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      View centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search_address;
      TextView searchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchAddress == null) {
        break missingId;
      }

      // The lookup reaches nested descendants of the root, not only its direct children.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is given a view of another
      // type.
      return new FragmentMyAddressFromMapBinding((ConstraintLayout) rootView, appbarToolbar,
          btnNext, centerGuideline, guideline, loadingSpinner, mapView, searchAddress, toolbar);
    }
    // Reached only through a break; the resource name makes the failure message readable instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
