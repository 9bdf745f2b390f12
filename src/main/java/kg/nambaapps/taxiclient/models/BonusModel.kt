/*
 * Single bonus entry, where Gson maps the JSON key active_due to activeDue.
 */
package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName

class BonusModel(
    val code: String,
    @SerializedName("active_due") val activeDue: String,
    val activated: Boolean,
    val value: Int
)
