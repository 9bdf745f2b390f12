/*
 * Response wrapping one booking history entry plus a message string. Because it is Serializable,
 * the nested BookingHistoryModel must also be serializable when the object is written.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleHistoryModel extends BaseResponse implements Serializable {

    /**
     * Filled from the JSON key booking_history; null when the key is absent.
     */
    @SerializedName("booking_history")
    BookingHistoryModel bookingHistory;
    /**
     * Has no SerializedName, so it maps to a JSON key spelled exactly "message".
     */
    String message;

    public BookingHistoryModel getBookingHistory() {
        return bookingHistory;
    }

    public void setBookingHistory(BookingHistoryModel bookingHistory) {
        this.bookingHistory = bookingHistory;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
