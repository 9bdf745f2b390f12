/*
 * Payment method with an id, type, title and description. The Context constructor builds the cash
 * default with id 1 and a localized title. equals compares all four fields null-safely, and
 * hashCode hashes the same four, so equal objects share a hash.
 */
package kg.nambaapps.taxiclient.models;

import android.content.Context;

import com.facebook.common.internal.Objects;

import java.io.Serializable;
import java.util.Arrays;

import kg.nambaapps.taxiclient.R;

public class PaymentModel implements Serializable {

    public int id;
    public String type;
    public String title;
    public String description;

    public PaymentModel(Context context) {
        id = 1;
        type = "cash";
        title = context.getString(R.string.cash);
        description = "";
    }
    /**
     * Exact, case-sensitive comparison against "corporate".
     */
    public boolean isCorporate(){
        return type.equals("corporate");
    }

    @Override
    public boolean equals(Object obj) {
        // A subclass instance can be equal to a PaymentModel, since the check uses instanceof
        // rather than class equality.
        if (!(obj instanceof PaymentModel)) return false;
        PaymentModel other = (PaymentModel) obj;
        return id == other.id && Objects.equal(type, other.type) && Objects.equal(title, other.title) && Objects.equal(description, other.description);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, type, title, description});
    }
}
