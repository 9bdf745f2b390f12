/*
 * Holds direct references to the two views of the tariff info layout, so callers skip repeated
 * lookups. Either inflate overload creates the view tree and hands it to bind. bind checks each
 * required child and fails fast with the resource name of the missing id. After that the instance
 * only exposes its final fields.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

/**
 * Binds R.layout.activity_info_tariff: a WebView with the chat button below it.
 */
public final class ActivityInfoTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoTariffOkk;

  @NonNull
  public final WebView infoTariffWebview;

  private ActivityInfoTariffBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoTariffOkk, @NonNull WebView infoTariffWebview) {
    this.rootView = rootView;
    this.infoTariffOkk = infoTariffOkk;
    this.infoTariffWebview = infoTariffWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from that parent without adding the root to it. The addView below does the attaching,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoTariffBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // child. If both children are absent, infoTariffOkk is the one reported.
    missingId: {
      id = R.id.infoTariffOkk;
      LinearLayout infoTariffOkk = ViewBindings.findChildViewById(rootView, id);
      if (infoTariffOkk == null) {
        break missingId;
      }

      id = R.id.infoTariffWebview;
      WebView infoTariffWebview = ViewBindings.findChildViewById(rootView, id);
      if (infoTariffWebview == null) {
        break missingId;
      }

      return new ActivityInfoTariffBinding((LinearLayout) rootView, infoTariffOkk,
          infoTariffWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
