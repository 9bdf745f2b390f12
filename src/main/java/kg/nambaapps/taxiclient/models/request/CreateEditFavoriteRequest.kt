/*
 * Favorite-address request body: name, address text, coordinates sent as address_longitude and
 * address_latitude, and a numeric type, on top of mobile and token.
 */
package kg.nambaapps.taxiclient.models.request

import com.google.gson.annotations.SerializedName

class CreateEditFavoriteRequest(
	mobile: String,
	token: String,
	var name: String,
	val address: String,
	@SerializedName("address_longitude") val addressLongitude: Double,
	@SerializedName("address_latitude") val addressLatitude: Double,
	var type: Int) : BaseBodyRequest(mobile, token)
