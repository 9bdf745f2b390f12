package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryModel extends BaseResponse implements Serializable {

    /**
     * Maps booking_history; the list stays null when the key is missing.
     */
    @SerializedName("booking_history")
    public List<BookingHistoryModel> bookingHistory;
    public String message;
}
