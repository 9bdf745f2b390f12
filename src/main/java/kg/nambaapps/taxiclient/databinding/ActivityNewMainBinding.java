/*
 * Gives the main screen typed handles to its map, container, toolbar, drawer list and two text
 * views. bind verifies the six looked-up children in field order and reuses the root for
 * drawerLayout. inflate feeds bind a freshly created tree. Every field is final, so an instance
 * keeps the same views for as long as it is held.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;

import kg.nambaapps.taxiclient.R;

/**
 * Binds R.layout.activity_new_main, the main screen: the map, the fragment container, the
 * toolbar, the menu badge and the connection popup in a DrawerLayout whose drawer is the menu
 * list.
 */
public final class ActivityNewMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final FrameLayout container;

  /**
   * This is the same object as the root returned by getRoot; it is taken from the cast root, not
   * searched for.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView mainPopup;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView navigationDrawerList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNewMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView badge,
      @NonNull FrameLayout container, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView mainPopup, @NonNull MapView mapView,
      @NonNull RecyclerView navigationDrawerList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.mainPopup = mainPopup;
    this.mapView = mapView;
    this.navigationDrawerList = navigationDrawerList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false, so the addView below
    // alone decides attachment, and it throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves the first missing one. For
    // example, if both mapView and toolbar are absent, the message names the mapView id.
    // ViewBindings.findChildViewById searches the root's descendants.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The drawer needs no lookup or null check. A root of another type throws ClassCastException
      // here, before the later lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_popup;
      TextView mainPopup = ViewBindings.findChildViewById(rootView, id);
      if (mainPopup == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_list;
      RecyclerView navigationDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNewMainBinding((DrawerLayout) rootView, badge, container, drawerLayout,
          mainPopup, mapView, navigationDrawerList, toolbar);
    }
    // getResourceName turns the id into package:type/entry form for the message, so the error
    // points at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
