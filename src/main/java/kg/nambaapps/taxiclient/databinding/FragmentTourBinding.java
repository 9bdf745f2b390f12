/*
 * Binds the tour layout's root LinearLayout and six required children, among them a
 * TextureVideoView and a ProgressBar, into final typed fields. inflate loads the layout and
 * delegates to bind. bind resolves each child by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.utils.TextureVideoView;

public final class FragmentTourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View placeholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoUnsupported;

  @NonNull
  public final TextureVideoView videoView;

  private FragmentTourBinding(@NonNull LinearLayout rootView, @NonNull View placeholder,
      @NonNull ProgressBar progressBar, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView videoUnsupported, @NonNull TextureVideoView videoView) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.progressBar = progressBar;
    this.subTitle = subTitle;
    this.title = title;
    this.videoUnsupported = videoUnsupported;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. A true attachToParent
    // then adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out here to the throw below, with id left at the absent view.
    missingId: {
      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_unsupported;
      TextView videoUnsupported = ViewBindings.findChildViewById(rootView, id);
      if (videoUnsupported == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The assignment casts to TextureVideoView, so a view of an unrelated class under video_view
      // fails with ClassCastException rather than the missing-view error.
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new FragmentTourBinding((LinearLayout) rootView, placeholder, progressBar, subTitle,
          title, videoUnsupported, videoView);
    }
    // Resolves the numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
