/*
 * Gives typed access to the views of the old_main_activity layout, whose top element must be a
 * DrawerLayout. Both inflate methods inflate the layout and pass its root to bind. bind looks up
 * 28 children by resource id in a fixed order and reuses the root as the twenty-ninth field. It
 * then hands everything to the private constructor, so a built instance holds a non-null reference
 * in every public field. If any child is absent, bind stops at the first missing one and throws a
 * NullPointerException naming that id. Instances keep no state beyond these final references.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import kg.nambaapps.taxiclient.R;

public final class OldMainActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to DrawerLayout, so a layout with another root
   * type fails there with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView activeOrderTest;

  @NonNull
  public final CardView animAddressCard;

  @NonNull
  public final FrameLayout animContainer;

  @NonNull
  public final EditText animEditText;

  @NonNull
  public final LinearLayout appInfo;

  @NonNull
  public final TextView appInfoTextView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView callOperatorButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout container2;

  /**
   * Same object as rootView. bind assigns the cast root here instead of searching for it, so this
   * field can never cause a missing-view error.
   */
  @NonNull
  public final DrawerLayout drawerLayout1;

  @NonNull
  public final RecyclerView favoriteWidgetList;

  @NonNull
  public final TextView madeBy;

  @NonNull
  public final CardView mainButton;

  @NonNull
  public final TextView mainButtonText;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView mainPopup;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout navigationDrawer;

  @NonNull
  public final RecyclerView navigationDrawerList;

  @NonNull
  public final LinearLayout okkChat;

  @NonNull
  public final TextView okkChatText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final LinearLayout rejectCallLayout;

  @NonNull
  public final TextView rejectOrderButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private, so bind is the only way to build an instance. bind calls this only after every lookup
   * succeeded, which is what backs the NonNull marks on the fields. Arguments follow the
   * declaration order of the fields.
   */
  private OldMainActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView activeOrderTest, @NonNull CardView animAddressCard,
      @NonNull FrameLayout animContainer, @NonNull EditText animEditText,
      @NonNull LinearLayout appInfo, @NonNull TextView appInfoTextView, @NonNull TextView badge,
      @NonNull TextView callOperatorButton, @NonNull FrameLayout container,
      @NonNull FrameLayout container2, @NonNull DrawerLayout drawerLayout1,
      @NonNull RecyclerView favoriteWidgetList, @NonNull TextView madeBy,
      @NonNull CardView mainButton, @NonNull TextView mainButtonText,
      @NonNull FrameLayout mainFrame, @NonNull TextView mainPopup,
      @NonNull FrameLayout mapContainer, @NonNull LinearLayout navigationDrawer,
      @NonNull RecyclerView navigationDrawerList, @NonNull LinearLayout okkChat,
      @NonNull TextView okkChatText, @NonNull ProgressBar progressBar,
      @NonNull TextView progressBarText, @NonNull LinearLayout rejectCallLayout,
      @NonNull TextView rejectOrderButton, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.activeOrderTest = activeOrderTest;
    this.animAddressCard = animAddressCard;
    this.animContainer = animContainer;
    this.animEditText = animEditText;
    this.appInfo = appInfo;
    this.appInfoTextView = appInfoTextView;
    this.badge = badge;
    this.callOperatorButton = callOperatorButton;
    this.container = container;
    this.container2 = container2;
    this.drawerLayout1 = drawerLayout1;
    this.favoriteWidgetList = favoriteWidgetList;
    this.madeBy = madeBy;
    this.mainButton = mainButton;
    this.mainButtonText = mainButtonText;
    this.mainFrame = mainFrame;
    this.mainPopup = mainPopup;
    this.mapContainer = mapContainer;
    this.navigationDrawer = navigationDrawer;
    this.navigationDrawerList = navigationDrawerList;
    this.okkChat = okkChat;
    this.okkChatText = okkChatText;
    this.progressBar = progressBar;
    this.progressBarText = progressBarText;
    this.rejectCallLayout = rejectCallLayout;
    this.rejectOrderButton = rejectOrderButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.unreadCount = unreadCount;
  }

  /**
   * Narrows ViewBinding's View return type to DrawerLayout, so callers get the drawer without a
   * cast. It is the same instance as drawerLayout1.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A given parent still supplies layout params for the root. Attaching is done by hand
    // below, so bind receives the layout's root in both cases.
    View root = inflater.inflate(R.layout.old_main_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldMainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each lookup sets id just before searching, so the order of the lookups decides which id is
    // reported. For example, if both badge and toolbar are absent, the message names badge,
    // because it is checked first.
    missingId: {
      id = R.id.activeOrderTest;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. Its generic result is cast to TextView on assignment, so a view of
      // an incompatible type under this id fails with a ClassCastException here.
      TextView activeOrderTest = ViewBindings.findChildViewById(rootView, id);
      if (activeOrderTest == null) {
        break missingId;
      }

      id = R.id.animAddressCard;
      CardView animAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (animAddressCard == null) {
        break missingId;
      }

      id = R.id.animContainer;
      FrameLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.animEditText;
      EditText animEditText = ViewBindings.findChildViewById(rootView, id);
      if (animEditText == null) {
        break missingId;
      }

      id = R.id.appInfo;
      LinearLayout appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.appInfoTextView;
      TextView appInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (appInfoTextView == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.callOperatorButton;
      TextView callOperatorButton = ViewBindings.findChildViewById(rootView, id);
      if (callOperatorButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container2;
      FrameLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      // The drawer is the root view itself. It is taken by cast, with no id lookup and no null
      // check, so it never leads to the missing-view branch.
      DrawerLayout drawerLayout1 = (DrawerLayout) rootView;

      id = R.id.favoriteWidgetList;
      RecyclerView favoriteWidgetList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteWidgetList == null) {
        break missingId;
      }

      // Some ids use underscores (made_by, main_frame, map_container, navigation_drawer) while
      // their fields are camelCase. Renaming an id in the layout means changing the matching R.id
      // reference here as well.
      id = R.id.made_by;
      TextView madeBy = ViewBindings.findChildViewById(rootView, id);
      if (madeBy == null) {
        break missingId;
      }

      id = R.id.mainButton;
      CardView mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mainButtonText;
      TextView mainButtonText = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonText == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.main_popup;
      TextView mainPopup = ViewBindings.findChildViewById(rootView, id);
      if (mainPopup == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      LinearLayout navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_list;
      RecyclerView navigationDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      id = R.id.okkChat;
      LinearLayout okkChat = ViewBindings.findChildViewById(rootView, id);
      if (okkChat == null) {
        break missingId;
      }

      id = R.id.okkChatText;
      TextView okkChatText = ViewBindings.findChildViewById(rootView, id);
      if (okkChatText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarText;
      TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      id = R.id.rejectCallLayout;
      LinearLayout rejectCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectCallLayout == null) {
        break missingId;
      }

      id = R.id.rejectOrderButton;
      TextView rejectOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectOrderButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when none of the 28 checks broke out. The root is cast again for the rootView
      // argument and is passed a second time as drawerLayout1.
      return new OldMainActivityBinding((DrawerLayout) rootView, activeOrderTest, animAddressCard,
          animContainer, animEditText, appInfo, appInfoTextView, badge, callOperatorButton,
          container, container2, drawerLayout1, favoriteWidgetList, madeBy, mainButton,
          mainButtonText, mainFrame, mainPopup, mapContainer, navigationDrawer,
          navigationDrawerList, okkChat, okkChatText, progressBar, progressBarText,
          rejectCallLayout, rejectOrderButton, tabLayout, toolbar, unreadCount);
    }
    // getResourceName turns the numeric id left by the break into its full package:type/entry
    // name, so the message identifies the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with null fields, keeps the non-null contract
    // of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
