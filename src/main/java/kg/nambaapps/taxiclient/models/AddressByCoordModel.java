package kg.nambaapps.taxiclient.models;

import java.io.Serializable;

/**
 * The address the server finds at a coordinate. Unannotated fields map to JSON keys spelled
 * exactly like the field.
 */
public class AddressByCoordModel extends BaseResponse implements Serializable {

    private String address;
    private float start_lat;
    private float start_lng;

    public String getAddress() {
        return address;
    }

    public float getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(float start_lat) {
        this.start_lat = start_lat;
    }

    public float getStart_lng() {
        return start_lng;
    }

    public void setStart_lng(float start_lng) {
        this.start_lng = start_lng;
    }
}
