/*
 * Binds the fragment_false_order layout, exposing a LinearLayout and three TextViews under a
 * LinearLayout root. Either inflate overload builds the root and passes it to bind. bind looks up
 * okkChat, phones, text and title in that order and returns a binding holding them, or throws a
 * NullPointerException naming the first one not found.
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

import kg.nambaapps.taxiclient.R;

public final class FragmentFalseOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, unlike the three TextView fields, so callers get the container rather than a
   * text view.
   */
  @NonNull
  public final LinearLayout okkChat;

  @NonNull
  public final TextView phones;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private FragmentFalseOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout okkChat,
      @NonNull TextView phones, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.okkChat = okkChat;
    this.phones = phones;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFalseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFalseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent explicitly, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_false_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFalseOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first so the shared exit after the block can name the missing view.
    missingId: {
      id = R.id.okkChat;
      LinearLayout okkChat = ViewBindings.findChildViewById(rootView, id);
      if (okkChat == null) {
        break missingId;
      }

      id = R.id.phones;
      TextView phones = ViewBindings.findChildViewById(rootView, id);
      if (phones == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must be a LinearLayout for the
      // cast.
      return new FragmentFalseOrderBinding((LinearLayout) rootView, okkChat, phones, text, title);
    }
    // For a missing title, okkChat, phones and text were found, id is R.id.title, and the message
    // ends in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
