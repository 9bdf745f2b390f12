package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName

/**
 * fareInfo is the tariff description as HTML.
 */
class NewTariffModel : BaseResponse() {
    @SerializedName("fare_info")
    var fareInfo: String = ""
}
