/*
 * Response listing bonus entries together with a message that may be null.
 */
package kg.nambaapps.taxiclient.models

class BonusResponse(
    val message: String?,
    val bonuses: List<BonusModel>
) : BaseResponse()
