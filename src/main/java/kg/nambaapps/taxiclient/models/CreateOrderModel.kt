package kg.nambaapps.taxiclient.models

class CreateOrderModel : BaseResponse() {
    /**
     * Matches exact server message text, as OrderStatusModel does.
     */
    val isTokenError: Boolean get() =
        message == "Token not valid" || message == "Phone number not registered" || message == "Phone number or token not provided"

    var message: String? = null
}
