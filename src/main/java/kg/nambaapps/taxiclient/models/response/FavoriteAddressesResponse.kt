/*
 * One saved address from the server, with coordinates read from address_longitude and
 * address_latitude, whose numeric type is turned into a destination category.
 */
package kg.nambaapps.taxiclient.models.response

import com.google.gson.annotations.SerializedName

import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType

data class FavoriteAddressesResponse(
    val id: Int,
    val name: String,
    val address: String,
    @SerializedName("address_longitude") val longitude: Double,
    @SerializedName("address_latitude") val latitude: Double,
    val type: Int,
    val user: Int,
) : BaseResponseV3() {
    val addressType: MyAddressDestinationType
        get() {
            // 0 maps to HOME and 1 to WORK; 2 and any other value, such as 5 or -1, fall back to
            // OTHER.
            return  when (type) {
                0 -> MyAddressDestinationType.HOME
                1 -> MyAddressDestinationType.WORK
                2 -> MyAddressDestinationType.OTHER
                else -> MyAddressDestinationType.OTHER
            }
        }
}
