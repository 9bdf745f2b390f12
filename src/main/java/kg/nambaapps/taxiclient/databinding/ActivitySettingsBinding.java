/*
 * Gives typed access to the views of the settings layout: a ScrollView root, two LinearLayouts,
 * two TextViews and a Switch. Either inflate overload builds R.layout.activity_settings and passes
 * its top view to bind. bind looks up five children by id and reuses the root as
 * settingsScrollView, throwing on the first absent child.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout languageItem;

  @NonNull
  public final TextView settingItem;

  @NonNull
  public final TextView settingItemDesc;

  @NonNull
  public final LinearLayout settingsLinear;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final Switch smsSwitcher;

  /**
   * Private, so instances only come from bind once every lookup and the root cast have succeeded.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout languageItem, @NonNull TextView settingItem,
      @NonNull TextView settingItemDesc, @NonNull LinearLayout settingsLinear,
      @NonNull ScrollView settingsScrollView, @NonNull Switch smsSwitcher) {
    this.rootView = rootView;
    this.languageItem = languageItem;
    this.settingItem = settingItem;
    this.settingItemDesc = settingItemDesc;
    this.settingsLinear = settingsLinear;
    this.settingsScrollView = settingsScrollView;
    this.smsSwitcher = smsSwitcher;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching, so bind receives the inflated ScrollView.
    // When attachToParent is true, addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.languageItem;
      LinearLayout languageItem = ViewBindings.findChildViewById(rootView, id);
      if (languageItem == null) {
        break missingId;
      }

      id = R.id.settingItem;
      TextView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.settingItemDesc;
      TextView settingItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (settingItemDesc == null) {
        break missingId;
      }

      id = R.id.settingsLinear;
      LinearLayout settingsLinear = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinear == null) {
        break missingId;
      }

      // The root is cast between the settingsLinear and smsSwitcher lookups. A root that is not a
      // ScrollView therefore throws ClassCastException before smsSwitcher is checked, even when
      // smsSwitcher is missing.
      ScrollView settingsScrollView = (ScrollView) rootView;

      id = R.id.smsSwitcher;
      Switch smsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitcher == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((ScrollView) rootView, languageItem, settingItem,
          settingItemDesc, settingsLinear, settingsScrollView, smsSwitcher);
    }
    // id holds the lookup that failed. Because settingsScrollView never sets id, only the five
    // looked-up views can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
