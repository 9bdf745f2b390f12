/*
 * Binds the item_news layout: two SimpleDraweeView images from Fresco plus title and creation-date
 * texts, under a LinearLayout root. inflate builds the tree and defers to bind, which fetches the
 * four children by id. It either returns the holder or throws, naming the first child that is
 * absent.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import kg.nambaapps.taxiclient.R;

public final class ItemNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView newsBigImage;

    @NonNull
    public final TextView newsCreated;

    @NonNull
    public final SimpleDraweeView newsSmallImage;

    @NonNull
    public final TextView newsTitle;

    /**
     * Takes already-verified views from bind, and the public fields then give callers direct
     * access without repeated lookups.
     */
    private ItemNewsBinding(@NonNull LinearLayout rootView,
                            @NonNull SimpleDraweeView newsBigImage, @NonNull TextView newsCreated,
                            @NonNull SimpleDraweeView newsSmallImage, @NonNull TextView newsTitle) {
        this.rootView = rootView;
        this.newsBigImage = newsBigImage;
        this.newsCreated = newsCreated;
        this.newsSmallImage = newsSmallImage;
        this.newsTitle = newsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the return value as the news item's own root. If
        // attachToParent is true, the item is added to parent next, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.item_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View rootView) {
        int id;
        // The two images are found with the same lookup call as the texts. If newsBigImage is
        // missing, id stays R.id.newsBigImage and no further lookup runs.
        missingId: {
            id = R.id.newsBigImage;
            SimpleDraweeView newsBigImage = ViewBindings.findChildViewById(rootView, id);
            if (newsBigImage == null) {
                break missingId;
            }

            id = R.id.newsCreated;
            TextView newsCreated = ViewBindings.findChildViewById(rootView, id);
            if (newsCreated == null) {
                break missingId;
            }

            id = R.id.newsSmallImage;
            SimpleDraweeView newsSmallImage = ViewBindings.findChildViewById(rootView, id);
            if (newsSmallImage == null) {
                break missingId;
            }

            id = R.id.newsTitle;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ItemNewsBinding((LinearLayout) rootView, newsBigImage, newsCreated,
                    newsSmallImage, newsTitle);
        }
        // Looks up the resource name of the missing id to put in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
