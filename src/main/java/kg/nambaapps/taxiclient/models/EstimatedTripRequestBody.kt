/*
 * Request body for a trip estimate, where Gson writes paymentType under the key payment_type and
 * @JvmOverloads lets Java callers omit it, leaving null.
 */
package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName

data class EstimatedTripRequestBody @JvmOverloads constructor(val mobile: String,
                                    val token: String,
                                    val fare_id: Int,
                                    val points: MutableList<PointModel>,
                                    @SerializedName("payment_type") val paymentType: String? = null
                                )
