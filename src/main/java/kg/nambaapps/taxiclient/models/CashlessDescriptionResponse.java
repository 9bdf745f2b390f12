package kg.nambaapps.taxiclient.models;

import java.io.Serializable;

public class CashlessDescriptionResponse extends BaseResponse implements Serializable {

    /**
     * HTML text shown in a WebView.
     */
    private String description;

    public String getDescription() {
        return description;
    }
}
