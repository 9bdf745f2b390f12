/*
 * Holds references to a floating action button and a Mapbox MapView inside a RelativeLayout root.
 * The inflate overloads create the views and hand the root to bind. bind looks up each required
 * child by id and either returns a fully filled binding or throws, naming the first id it could
 * not find.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;

import kg.nambaapps.taxiclient.R;

public final class ActivityTestMapDjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabLocationSearch;

  @NonNull
  public final MapView mapView;

  private ActivityTestMapDjBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabLocationSearch, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.fabLocationSearch = fabLocationSearch;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMapDjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMapDjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_test_map_dj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMapDjBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the block with id still naming the view
    // that failed. For example, if the button is found but the map is not, id holds R.id.mapView
    // at the break.
    missingId: {
      id = R.id.fab_location_search;
      FloatingActionButton fabLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (fabLocationSearch == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new ActivityTestMapDjBinding((RelativeLayout) rootView, fabLocationSearch, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
