/*
 * Connects the item_section_separator layout to code: a FrameLayout root with a single title
 * TextView. inflate builds the views and defers to bind, which locates the title and, if it is
 * absent, fails with the id's resource name.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemSectionSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sectionSeparatorTitle;

  private ItemSectionSeparatorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView sectionSeparatorTitle) {
    this.rootView = rootView;
    this.sectionSeparatorTitle = sectionSeparatorTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_section_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup the labeled block has two outcomes: either the title is found and the
   * binding returned, or break leads to the exception.
   */
  @NonNull
  public static ItemSectionSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sectionSeparatorTitle;
      // The title must be a descendant of rootView. A root that is itself the title TextView is
      // not matched by this search.
      TextView sectionSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeparatorTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other type throws ClassCastException.
      return new ItemSectionSeparatorBinding((FrameLayout) rootView, sectionSeparatorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
