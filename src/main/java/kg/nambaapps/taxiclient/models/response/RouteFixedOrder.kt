/*
 * Gson model pairing a route's type string with its nested coordinate geometry.
 */
package kg.nambaapps.taxiclient.models.response

import com.google.gson.annotations.SerializedName

data class RouteFixedOrder(
    @SerializedName("type")
    val type: String,
    @SerializedName("geometry")
    val geometry: GeometryFixedOrder,
)
