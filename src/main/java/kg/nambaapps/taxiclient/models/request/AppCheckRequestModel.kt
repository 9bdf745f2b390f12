/*
 * App-check request body: the base mobile and token, plus the version sent under app_version.
 */
package kg.nambaapps.taxiclient.models.request

import com.google.gson.annotations.SerializedName

class AppCheckRequestModel(
	mobile: String,
	token: String,
	@SerializedName("app_version") val appVersion: String)
	: BaseBodyRequest(mobile, token)
