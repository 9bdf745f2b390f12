/*
 * Driver and car details read from snake_case keys mapped through SerializedName. The photo, car
 * info and full name getters turn null into an empty string, so views can show them directly. The
 * mobile, plates number, cab number and message getters pass null through unchanged.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfoModel extends BaseResponse implements Serializable {

    String mobile;
    String message;

    @SerializedName("driver_photo")
    String driverPhoto;

    @SerializedName("car_photo")
    String carPhoto;

    @SerializedName("plates_number")
    String platesNumber;

    @SerializedName("full_name")
    String fullName;

    @SerializedName("car_info")
    String carInfo;

    /**
     * The JSON key cab fills cabNumber.
     */
    @SerializedName("cab")
    String cabNumber;


    /**
     * An empty string instead of null lets callers check for a missing photo with isEmpty and skip
     * a null check.
     */
    public String getCarPhoto() {
        return carPhoto == null ? "" : carPhoto;
    }

    public String getDriverPhoto() {
        return driverPhoto == null ? "" : driverPhoto;
    }

    public String getCarInfo() {
        return carInfo == null ? "" : carInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlatesNumber() {
        return platesNumber;
    }

    public String getFullName() {
        return fullName == null ? "" : fullName;
    }

    public String getCabNumber() {
        return cabNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
