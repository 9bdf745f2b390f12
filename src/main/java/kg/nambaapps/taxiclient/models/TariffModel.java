/*
 * Response listing the available tariff types together with a rush flag and a message. It also
 * decides whether the message reports a token or phone registration problem.
 */
package kg.nambaapps.taxiclient.models;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class TariffModel extends BaseResponse {

    ArrayList<TariffTypeModel> tariffs;
    /**
     * Boxed, so it is null when the response omits it; unboxing that null would throw.
     */
    Boolean isRush;
    String message;

    public ArrayList<TariffTypeModel> getTariffs() {
        return tariffs;
    }

    public void setTariffs(ArrayList<TariffTypeModel> tariffs) {
        this.tariffs = tariffs;
    }

    public Boolean getIsRush() {
        return isRush;
    }

    public void setIsRush(Boolean isRush) {
        this.isRush = isRush;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True only when message equals one of the three fixed texts exactly, case and spacing
     * included. A null message gives false, and so does any other text, for example "token not
     * valid" in lower case.
     */
    @Nonnull
    public boolean isTokenError() {
        return getMessage() != null && (getMessage().equals("Token not valid") ||
                (getMessage().equals("Phone number not registered")) ||
                (getMessage().equals("Phone number or token not provided")));
    }
}
