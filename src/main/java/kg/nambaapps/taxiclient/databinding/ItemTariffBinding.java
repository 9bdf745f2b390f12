/*
 * Maps the item_tariff layout, whose root is a CardView, onto final fields for its info frame,
 * premium image and three text views. The root is stored twice, as the private rootView returned
 * by getRoot and as the public cardView, and both refer to the same object. inflate builds the
 * tree and then bind fills the fields. bind looks children up one at a time and throws with the
 * name of the first id it cannot find.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemTariffBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout infoTariff;

  @NonNull
  public final ImageView premiumImage;

  @NonNull
  public final TextView tariffDesc;

  @NonNull
  public final TextView tariffName;

  @NonNull
  public final TextView tariffSumm;

  private ItemTariffBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FrameLayout infoTariff, @NonNull ImageView premiumImage, @NonNull TextView tariffDesc,
      @NonNull TextView tariffName, @NonNull TextView tariffSumm) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.infoTariff = infoTariff;
    this.premiumImage = premiumImage;
    this.tariffDesc = tariffDesc;
    this.tariffName = tariffName;
    this.tariffSumm = tariffSumm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The CardView cast runs first, before any lookup. A wrong root type therefore throws
   * ClassCastException even if every child id is present.
   */
  @NonNull
  public static ItemTariffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the cardView
      CardView cardView = (CardView) rootView;

      // This is the first assignment of id. The cast above cannot break out of the block, so id is
      // always set before the code after the block reads it.
      id = R.id.infoTariff;
      FrameLayout infoTariff = ViewBindings.findChildViewById(rootView, id);
      if (infoTariff == null) {
        break missingId;
      }

      id = R.id.premiumImage;
      ImageView premiumImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumImage == null) {
        break missingId;
      }

      id = R.id.tariffDesc;
      TextView tariffDesc = ViewBindings.findChildViewById(rootView, id);
      if (tariffDesc == null) {
        break missingId;
      }

      id = R.id.tariffName;
      TextView tariffName = ViewBindings.findChildViewById(rootView, id);
      if (tariffName == null) {
        break missingId;
      }

      id = R.id.tariffSumm;
      TextView tariffSumm = ViewBindings.findChildViewById(rootView, id);
      if (tariffSumm == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so it cannot fail here.
      return new ItemTariffBinding((CardView) rootView, cardView, infoTariff, premiumImage,
          tariffDesc, tariffName, tariffSumm);
    }
    // Only one id is reported: the first one missing in the order infoTariff, premiumImage,
    // tariffDesc, tariffName, tariffSumm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
