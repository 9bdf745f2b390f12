/*
 * Response whose options list is filled from the JSON key requirements.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionsResponse extends BaseResponse implements Serializable {
    @SerializedName("requirements")
    public ArrayList<OptionModel> options;
}
