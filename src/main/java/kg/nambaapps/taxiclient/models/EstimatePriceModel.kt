/*
 * A single fare's price estimate, where formattedPrice turns a cost of 150 into "150 сом".
 */
package kg.nambaapps.taxiclient.models

data class EstimatePriceModel(val fare_id: Int, val cost: Int, val surge: Int, val surge_allowed: Boolean) {
    val formattedPrice: String
        get() = "$cost сом"
}
