package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PayByOrderModel extends BaseResponse implements Serializable {

    /**
     * The sums are primitive doubles, so absent keys read as 0.0. isClosed is a Boolean and stays
     * null when absent.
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
     * No SerializedName here, so the key is errors; each item parses into an ErrorModel.
     */
    ArrayList<ErrorModel> errors;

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
