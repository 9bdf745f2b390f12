/*
 * Gives typed access to the views of the news-details layout: a NestedScrollView root, an info
 * row, a creation-date text, a SimpleDraweeView image and a WebView. Both inflate overloads build
 * R.layout.activity_news_details and pass its top view to bind. bind finds each required child by
 * id and throws if any is absent, so every instance holds four real child views. Callers holding
 * an existing tree can call bind directly.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import kg.nambaapps.taxiclient.R;

public final class ActivityNewsDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout infoNewsOkk;

  @NonNull
  public final TextView newsDetailsCreated;

  @NonNull
  public final SimpleDraweeView newsDetailsImage;

  @NonNull
  public final WebView newsDetailsWeb;

  /**
   * Private, so an instance only comes from bind, after every child lookup has succeeded.
   */
  private ActivityNewsDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout infoNewsOkk, @NonNull TextView newsDetailsCreated,
      @NonNull SimpleDraweeView newsDetailsImage, @NonNull WebView newsDetailsWeb) {
    this.rootView = rootView;
    this.infoNewsOkk = infoNewsOkk;
    this.newsDetailsCreated = newsDetailsCreated;
    this.newsDetailsImage = newsDetailsImage;
    this.newsDetailsWeb = newsDetailsWeb;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the layout its params from parent but
    // returns the inflated top view rather than parent, so bind gets the layout's own root.
    // Attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.infoNewsOkk;
      LinearLayout infoNewsOkk = ViewBindings.findChildViewById(rootView, id);
      if (infoNewsOkk == null) {
        break missingId;
      }

      id = R.id.newsDetailsCreated;
      TextView newsDetailsCreated = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailsCreated == null) {
        break missingId;
      }

      id = R.id.newsDetailsImage;
      SimpleDraweeView newsDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailsImage == null) {
        break missingId;
      }

      id = R.id.newsDetailsWeb;
      WebView newsDetailsWeb = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailsWeb == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView; any other type throws
      // ClassCastException here.
      return new ActivityNewsDetailsBinding((NestedScrollView) rootView, infoNewsOkk,
          newsDetailsCreated, newsDetailsImage, newsDetailsWeb);
    }
    // Reached only through a break, with id holding the failed lookup. For example, a layout
    // without newsDetailsImage gives a message ending in a name of the form
    // package:id/newsDetailsImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
