/*
 * Holds the two children of the news layout as final fields. Creation goes from inflate to bind.
 * bind looks up noNews, then recyclerView, casts the root to FrameLayout and throws if either
 * child is missing.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

/**
 * Binds R.layout.activity_news: the news list and the text shown when there is none.
 */
public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noNews;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityNewsBinding(@NonNull FrameLayout rootView, @NonNull TextView noNews,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noNews = noNews;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent even when nothing is attached. attachToParent set to true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so the exception after the block names the first child
      // not found. For example, if noNews is absent its id is reported, whether or not
      // recyclerView exists.
      id = R.id.noNews;
      TextView noNews = ViewBindings.findChildViewById(rootView, id);
      if (noNews == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityNewsBinding((FrameLayout) rootView, noNews, recyclerView);
    }
    // Reached only through a break; a successful pass returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
