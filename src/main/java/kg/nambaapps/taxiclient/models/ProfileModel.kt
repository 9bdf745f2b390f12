package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName

/**
 * The fields profile/save/ stores; avatar is an image URL.
 */
class ProfileModel : BaseResponse() {
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    var email: String? = null
    var avatar: String? = null
}
