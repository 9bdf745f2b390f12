/*
 * Holds an order-status reply: a numeric status from the companion codes feeds derived flags that
 * tell callers whether an order is running and whether the service should stop, next to the
 * order's fare and payment details.
 */
package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName

class OrderStatusModel : BaseResponse() {
	/**
	 * Exact text match only; a null or differently worded message gives false.
	 */
	val isTokenError: Boolean get() =
		message == "Token not valid" || message == "Phone number not registered" || message == "Phone number or token not provided"

	/**
	 * True for codes 1 to 9 except CompleteOrder; NoOrder and every negative code count as
	 * inactive.
	 */
	val isOrderActive: Boolean get() =
		status > 0 && status != CompleteOrder

	/**
	 * Stops on the three error codes, CompleteOrder and NoOrder; RejectedOrder (7) still counts as
	 * active and does not stop.
	 */
	val shouldStopService: Boolean get() =
		status == NotValidToken || status == Fail || status == Server502 ||
			status == CompleteOrder || status == NoOrder

	var message: String? = null
	/**
	 * Starts as Fail, so a reply that leaves status unset reads as inactive and stopping.
	 */
	var status: Int = Fail

	@SerializedName("order_id")
	var orderId: Int = 0

	@SerializedName("fare_name")
	var fareName: String = ""

	@SerializedName("fare_flagfall")
	var fareFlagfall: Int = 0

	var surge: Int = 0

	@SerializedName("fare_cost_per_km")
	var fareCostPerKm: Int = 0

	@SerializedName("tariff_type")
	var tariffType: Int = 0

	@SerializedName("payment_type")
	var paymentType: PaymentType? = PaymentType()

	@SerializedName("order_processed")
	var orderProcessed: Boolean = false

	companion object {
		const val NoOrder = 0
		const val NewOrder = 1
		const val AcceptOrder = 2
		const val FalseOrder = 3
		const val CompleteOrder = 4
		const val ClientOnBoard = 5
		const val CarOnPlace = 6
		const val RejectedOrder = 7
		const val WaitOrder = 8
		const val NextOrder = 9
		const val NotValidToken = -2
		const val Server502 = -3
		const val Fail = -1
	}
}
