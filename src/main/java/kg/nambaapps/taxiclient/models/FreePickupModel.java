package kg.nambaapps.taxiclient.models;

/**
 * The field names are the response keys; fire_date is a plain int and is not converted here.
 */
public class FreePickupModel extends BaseResponse {
    public boolean enabled;
    public int trips_count_to_pickup;
    public int counter;
    public int fire_date;
    public int available;
}
