/*
 * Gson model holding geometry coordinates as nested lists of doubles, deserialized from JSON.
 */
package kg.nambaapps.taxiclient.models.response

import com.google.gson.annotations.SerializedName

data class GeometryFixedOrder(
    @SerializedName("coordinates")
    val coordinates: List<List<Double>>
)
