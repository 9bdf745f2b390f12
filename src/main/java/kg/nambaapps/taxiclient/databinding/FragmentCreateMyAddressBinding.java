/*
 * Binds the fragment_create_my_address layout, exposing a Toolbar, an AppCompat SearchView, a
 * RecyclerView and a LinearLayout under a LinearLayout root. The inflate overloads produce the
 * root and call bind. bind finds the four children in order and throws a NullPointerException
 * naming the first one missing; a successful binding holds all four for the caller to configure.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentCreateMyAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final RecyclerView rvSearchItems;

  /**
   * This is the androidx.appcompat SearchView, not the framework android.widget.SearchView. The
   * layout must use a compatible class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SearchView searchAddress;

  /**
   * Also the androidx.appcompat Toolbar rather than the framework one.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentCreateMyAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBtn, @NonNull RecyclerView rvSearchItems,
      @NonNull SearchView searchAddress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerBtn = containerBtn;
    this.rvSearchItems = rvSearchItems;
    this.searchAddress = searchAddress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added to parent afterward,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_create_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateMyAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids here use underscores (container_btn, rv_search_items, search_address) while the
    // fields use camel case. The failure message reports the resource name, so it shows the
    // underscored form.
    missingId: {
      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.rv_search_items;
      RecyclerView rvSearchItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchItems == null) {
        break missingId;
      }

      id = R.id.search_address;
      SearchView searchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups succeeded; the root itself must be a LinearLayout for this cast.
      return new FragmentCreateMyAddressBinding((LinearLayout) rootView, containerBtn, rvSearchItems,
          searchAddress, toolbar);
    }
    // Example: if rv_search_items is absent, containerBtn was already found, id is
    // R.id.rv_search_items, and the message ends in ":id/rv_search_items".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
