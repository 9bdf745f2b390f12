/*
 * Mutable state for an order being composed, covering addresses, focus, tariff, payment, options
 * and comment. The tariff id, payment type and payment id come from the selected tariff and
 * payment objects when those are set, and from their own stored values otherwise.
 */
package kg.nambaapps.taxiclient.models

class OrderModel {
    companion object {
        const val FirstAddress = 0
        const val SecondAddress = 1
    }
    @set:JvmName("assignCreateOrderRedirectBackFocus")
    var createOrderRedirectBackFocus: Int? = null
    @set:JvmName("assignFocus")
    var focus: Int = 0
    @set:JvmName("assignAddress")
    var address: String = ""
    var favoriteAddress: String = ""
    var start_lat: Float = 0.0F
    var start_lng: Float = 0.0F
    @set:JvmName("assignDestination")
    var destination: String = ""
    var favoriteDestination: String = ""
    var tariff: TariffTypeModel? = null
    /**
     * While tariff is non-null, its id is returned and any value assigned here is ignored.
     */
    var tariffId: Int = 0
        get() {
            return tariff?.id ?: field
        }

    var selectedPayment: PaymentModel? = null
    /**
     * selectedPayment's type takes precedence, and the stored string is returned only while no
     * payment is selected.
     */
    var paymentType: String = ""
        get() {
            return selectedPayment?.type ?: field
        }

    /**
     * Follows the same fallback rule as paymentType, using selectedPayment's id.
     */
    var paymentId: Int = 0
        get() {
            return selectedPayment?.id ?: field
        }

    var corporateCode: String? = null
    @set:JvmName("assignOptions")
    var options: List<Int>? = ArrayList<Int>()
    @set:JvmName("assignComment")
    var comment: String = ""

    // Setters in the Java form, which the Kotlin callers use as well.
    fun setCreateOrderRedirectBackFocus(focus: Int?) { createOrderRedirectBackFocus = focus }
    fun setFocus(focus: Int) { this.focus = focus }
    fun setAddress(address: String) { this.address = address }
    fun setDestination(destination: String) { this.destination = destination }
    fun setOptions(options: List<Int>?) { this.options = options }
    fun setComment(comment: String) { this.comment = comment }
}
