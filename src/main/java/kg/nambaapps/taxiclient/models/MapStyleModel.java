/*
 * Response carrying a map style URL; the key style_url fills the field style, which has a plain
 * getter and setter.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MapStyleModel extends BaseResponse implements Serializable {

    @SerializedName("style_url")
    String style;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
