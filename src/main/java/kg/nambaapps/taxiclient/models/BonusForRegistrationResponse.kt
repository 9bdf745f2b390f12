/*
 * Registration bonus response, where message may be null and activateDue is read from JSON key
 * active_due.
 */
package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName

class BonusForRegistrationResponse(
    val message: String?,
    val code: String,
    @SerializedName("active_due") val activateDue: String
) : BaseResponse()
