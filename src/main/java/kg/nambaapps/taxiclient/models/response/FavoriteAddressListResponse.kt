/*
 * List reply whose data holds favorite address entries, plus the base success and errors fields.
 */
package kg.nambaapps.taxiclient.models.response

data class FavoriteAddressListResponse(
    val data: List<FavoriteAddressesResponse>
) : BaseResponseV3()
