/*
 * Holds only Android resource ids, fixed at construction, so whoever displays the row resolves its
 * view id, icon and label.
 */
package kg.nambaapps.taxiclient.models;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

/**
 * A top-up option row on the wallet screen.
 */
public class WalletModel {

    @IdRes
    public final int id;
    @DrawableRes
    public final int image;
    @StringRes
    public final int title;

    public WalletModel(@IdRes int id, @DrawableRes int image, @StringRes int title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }
}
