/*
 * Response holding driver coordinates and a message, either of which may stay null.
 */
package kg.nambaapps.taxiclient.models

class AllCarsModel : BaseResponse() {
    var drivers: ArrayList<BaseCoordModel>? = null
    var message: String? = null
}
