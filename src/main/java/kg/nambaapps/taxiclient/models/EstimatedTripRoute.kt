/*
 * An estimate response pairing a route with a surge value and a collection of fare prices.
 */
package kg.nambaapps.taxiclient.models

data class EstimatedTripRoute(val route: RouteModel, val surge: Int, val prices: MutableCollection<EstimatePriceModel>):
    BaseResponse()
