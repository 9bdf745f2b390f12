/*
 * Gives typed access to the views of the item_addresses layout. Its CardView root holds two
 * parallel groups, each made of an EditText, LinearLayout, ProgressBar, dot View and
 * TextInputLayout, plus line and separator views. Both inflate overloads end in bind, which looks
 * up every required child by id and hands them to the private constructor, so an instance exists
 * only once every view has been found. A caller inflates or binds once, keeps the object, and
 * reads the public fields instead of searching the hierarchy again.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import kg.nambaapps.taxiclient.R;

public final class ItemAddressesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here as in itemAddresses.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText firstAddress;

  @NonNull
  public final LinearLayout firstAddressLayout;

  @NonNull
  public final ProgressBar firstAddressProgress;

  @NonNull
  public final View firstDot;

  /**
   * Not a child lookup: bind stores the root view itself here, so this field and getRoot() refer
   * to one CardView.
   */
  @NonNull
  public final CardView itemAddresses;

  @NonNull
  public final View line;

  @NonNull
  public final EditText secondAddress;

  @NonNull
  public final LinearLayout secondAddressLayout;

  @NonNull
  public final ProgressBar secondAddressProgress;

  @NonNull
  public final View secondDot;

  @NonNull
  public final View separatorLayout;

  @NonNull
  public final TextInputLayout tilFirstAddress;

  @NonNull
  public final TextInputLayout tilSecondAddress;

  /**
   * Private, so instances come only from bind after every child has been found; it stores the
   * references without further checks.
   */
  private ItemAddressesBinding(@NonNull CardView rootView, @NonNull EditText firstAddress,
      @NonNull LinearLayout firstAddressLayout, @NonNull ProgressBar firstAddressProgress,
      @NonNull View firstDot, @NonNull CardView itemAddresses, @NonNull View line,
      @NonNull EditText secondAddress, @NonNull LinearLayout secondAddressLayout,
      @NonNull ProgressBar secondAddressProgress, @NonNull View secondDot,
      @NonNull View separatorLayout, @NonNull TextInputLayout tilFirstAddress,
      @NonNull TextInputLayout tilSecondAddress) {
    this.rootView = rootView;
    this.firstAddress = firstAddress;
    this.firstAddressLayout = firstAddressLayout;
    this.firstAddressProgress = firstAddressProgress;
    this.firstDot = firstDot;
    this.itemAddresses = itemAddresses;
    this.line = line;
    this.secondAddress = secondAddress;
    this.secondAddressLayout = secondAddressLayout;
    this.secondAddressProgress = secondAddressProgress;
    this.secondDot = secondDot;
    this.separatorLayout = separatorLayout;
    this.tilFirstAddress = tilFirstAddress;
    this.tilSecondAddress = tilSecondAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root get no LayoutParams from a container,
    // so a caller that adds the view later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so the parent still supplies
    // LayoutParams while the method returns the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemAddressesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first one in that
    // order is reported. For example, if line and secondDot are both missing, the message names
    // line.
    missingId: {
      id = R.id.firstAddress;
      // findChildViewById searches the descendants of rootView and returns null when there is no
      // match rather than throwing, and each null check below relies on that.
      EditText firstAddress = ViewBindings.findChildViewById(rootView, id);
      if (firstAddress == null) {
        break missingId;
      }

      id = R.id.firstAddressLayout;
      LinearLayout firstAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstAddressLayout == null) {
        break missingId;
      }

      id = R.id.firstAddressProgress;
      ProgressBar firstAddressProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstAddressProgress == null) {
        break missingId;
      }

      id = R.id.firstDot;
      View firstDot = ViewBindings.findChildViewById(rootView, id);
      if (firstDot == null) {
        break missingId;
      }

      // The root is cast rather than looked up; it must be a CardView, or a ClassCastException is
      // thrown here before any later child is checked.
      CardView itemAddresses = (CardView) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.secondAddress;
      EditText secondAddress = ViewBindings.findChildViewById(rootView, id);
      if (secondAddress == null) {
        break missingId;
      }

      id = R.id.secondAddressLayout;
      LinearLayout secondAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAddressLayout == null) {
        break missingId;
      }

      id = R.id.secondAddressProgress;
      ProgressBar secondAddressProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondAddressProgress == null) {
        break missingId;
      }

      id = R.id.secondDot;
      View secondDot = ViewBindings.findChildViewById(rootView, id);
      if (secondDot == null) {
        break missingId;
      }

      id = R.id.separatorLayout;
      View separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.til_first_address;
      TextInputLayout tilFirstAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstAddress == null) {
        break missingId;
      }

      id = R.id.til_second_address;
      TextInputLayout tilSecondAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilSecondAddress == null) {
        break missingId;
      }

      return new ItemAddressesBinding((CardView) rootView, firstAddress, firstAddressLayout,
          firstAddressProgress, firstDot, itemAddresses, line, secondAddress, secondAddressLayout,
          secondAddressProgress, secondDot, separatorLayout, tilFirstAddress, tilSecondAddress);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here when bind runs, instead of leaving a public
    // field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
