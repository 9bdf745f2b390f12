/*
 * Holds one booked trip from the booking history as parsed from JSON, with route endpoints, cost
 * parts, driver and car details, and status. Annotated properties take their JSON key from
 * @SerializedName and the rest use their own property name.
 */
package kg.nambaapps.taxiclient.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The four coordinate parameters have no default, so Kotlin generates no no-argument constructor
 * and code building this directly must pass them. Gson then creates instances without running a
 * constructor, so the defaults here do not fill keys missing from the JSON.
 */
data class BookingHistoryModel (
        var id: Int = 0,
        var isFull: Boolean = false,
        var created: String = "",
        @SerializedName("trip_cost") var tripCost: Double? = null,
        var address: String = "",
        @SerializedName("address_latitude") var addressLatitude: Double?,
        @SerializedName("address_longitude") var addressLongitude: Double?,
        var destination: String = "",
        @SerializedName("destination_latitude") var destinationLatitude: Double?,
        @SerializedName("destination_longitude") var destinationLongitude: Double?,
        @SerializedName("archived") var isArchived: Boolean = false,
        var status: String = "",
        @SerializedName("total_waiting_cost") var totalWaitingCost: Double? = null,
        @SerializedName("total_surcharges_cost") var totalSurchargesCost: Double? = null,
        @SerializedName("discount_zones_cost") var discountZonesCost: Double? = null,
        @SerializedName("total_requirements_cost") var totalRequirementsCost: Double? = null,
        @SerializedName("total_km") var totalKm: String = "",
        var modified: String = "",
        @SerializedName("driver_phone_number") var driverPhoneNumber: String = "",
        @SerializedName("car_name") var carName: String = "",
        @SerializedName("car_model") var carModel: String = "",
        @SerializedName("driver_name") var driverName: String = "",
        @SerializedName("trip_time") var tripTime: Int = 0,
        var tariff: String = "",
        @SerializedName("cab_number") var cabNumber: String = "",
        @SerializedName("driver_plates_number") var driverPlatesNumber: String = "",
        @SerializedName("payment_type") var paymentType: String = ""
) : Serializable
