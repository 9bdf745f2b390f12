/*
 * Response holding a list of ChargeZone entries alongside the BaseResponse fields.
 */
package kg.nambaapps.taxiclient.models;

import java.util.List;

public class ResponseChargeZones extends BaseResponse {
    public List<ChargeZone> zones;
}
