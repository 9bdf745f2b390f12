/*
 * Result of paying for an order: tax and order sums, a closed flag, driver phone, status text,
 * message and a list of errors. The JsonAdapter annotation sends Gson to Parser, which parses with
 * its own Gson that ignores BaseResponse.errors. This lets this class's errors list, parsed into
 * ErrorModel items, claim the errors key.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

@JsonAdapter(PayByOrderModel.Parser.class)
public class PayByOrderModel extends BaseResponse implements Serializable {

    /**
     * An absent key leaves the double at 0.0; isClosed is a Boolean object and stays null instead.
     */
    @SerializedName("taxes_sum")
    double taxesSum;

    public double getTaxesSum() {
        return taxesSum;
    }

    public void setTaxesSum(double taxesSum) {
        this.taxesSum = taxesSum;
    }

    public double getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(double orderSum) {
        this.orderSum = orderSum;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    @SerializedName("order_sum")
    double orderSum;

    @SerializedName("is_closed")
    Boolean isClosed;

    @SerializedName("driver_phone")
    String driverPhone;

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("status_text")
    String statusText;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * No SerializedName here, so the key is errors; each item parses into an ErrorModel. It hides
     * BaseResponse's errors of the same JSON name, which Gson is told to pass over (see Parser).
     */
    ArrayList<ErrorModel> errors;

    /** Parses this model with a Gson that skips BaseResponse.errors; Gson refuses two fields of one JSON name. */
    static class Parser implements TypeAdapterFactory {
        /**
         * A single shared instance built with default settings plus the exclusion, so adapters
         * registered on the caller's Gson are not used inside this model.
         */
        private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only the errors field declared on BaseResponse is skipped; the same name on this
                // class is still read.
                return f.getDeclaringClass() == BaseResponse.class && f.getName().equals("errors");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // When GSON itself reaches this factory through the annotation, returning null makes
            // Gson fall through to its reflective adapter, so the lookup does not loop back here.
            // Any other Gson is handed GSON's adapter.
            return gson == GSON ? null : GSON.getAdapter(type);
        }
    }

    public ArrayList<ErrorModel> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<ErrorModel> errors) {
        this.errors = errors;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(Boolean closed) {
        isClosed = closed;
    }
}
