/*
 * Fixed-order request listing route points with mobile and token; it does not extend
 * BaseBodyRequest.
 */
package kg.nambaapps.taxiclient.models.request

import kg.nambaapps.taxiclient.models.PointModel

data class FixedOrderRequestModel(
   val points: List<PointModel>,
   val mobile: String,
   val token: String
)
