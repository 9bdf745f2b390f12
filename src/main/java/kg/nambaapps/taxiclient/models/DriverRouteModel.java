/*
 * Response with the current location and the list of route coordinates.
 */
package kg.nambaapps.taxiclient.models;

import java.io.Serializable;
import java.util.List;

public class DriverRouteModel extends BaseResponse implements Serializable {
    public BaseCoordModel location;
    public List<BaseCoordModel> coords;
}
