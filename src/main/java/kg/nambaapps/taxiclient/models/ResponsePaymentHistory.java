/*
 * Response carrying a list of payment history entries; being Serializable, its list elements must
 * be serializable too.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponsePaymentHistory extends BaseResponse implements Serializable {
    /**
     * Read from the JSON key payment_history and left null when that key is absent.
     */
    @SerializedName("payment_history")
    public List<PaymentHistoryModel> list;

    public List<PaymentHistoryModel> getList() {
        return list;
    }

    public void setList(List<PaymentHistoryModel> list) {
        this.list = list;
    }
}
