/*
 * Fixed-price quote reply: duration in seconds, a string-to-string price map, total kilometres as
 * text, the surcharge total, the route and a success flag, each read from its snake_case key.
 */
package kg.nambaapps.taxiclient.models.response

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class FixedOrderResponseModel(
    @SerializedName("fixed_duration_secs") val fixedDurationSecs: Double,
    @SerializedName("fixed_price") val fixedPrice: HashMap<String, String>,
    @SerializedName("fixed_total_km") val fixedTotalKm: String,
    @SerializedName("fixed_total_surcharges_cost") val fixedTotalSurchargesCost: Double,
    @SerializedName("route") val route: RouteFixedOrder,
    @SerializedName("success") val success: Boolean
)
