/*
 * A sealed hierarchy of list items, each tagged with a UUID identifier, covering history
 * addresses, favorite and map placeholder rows, geocoded addresses, booking history entries and
 * saved favorites. AddressDto and BookingHistoryAddressDto convert to and from model classes
 * through companion mapFrom and mapTo functions. Each mapFrom assigns a fresh random UUID, so
 * mapping the same model twice gives two items with different identifiers. Because identifier is a
 * constructor property of the data classes, those two items are also unequal. mapTo never passes
 * the identifier on, so it does not survive a round trip.
 */
package kg.nambaapps.taxiclient.dto

import java.util.UUID
import kg.nambaapps.taxiclient.models.AddressModel
import kg.nambaapps.taxiclient.models.BookingHistoryModel
import kg.nambaapps.taxiclient.models.Location
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType

/**
 * Every subclass overrides identifier through its own constructor and passes it up, so the base
 * property always holds the value the subclass was built with.
 */
sealed class GenericAddress(open val identifier: UUID) {
    /**
     * id and isFocusFirstEdit are var, and as data class properties they feed equals and hashCode,
     * so changing them on an instance already held in a hashed collection changes its hash.
     */
    data class HistoryAddressDto constructor(
        override val identifier: UUID,
        var id: Int,
        val address: String,
        val created: String?,
        val longitude: Double,
        val latitude: Double,
        var isFocusFirstEdit: Boolean
    ) : GenericAddress(identifier)

    /**
     * FavoriteAddress and ShowMap carry nothing but the identifier, so two instances are equal
     * only when they share the same UUID.
     */
    data class FavoriteAddress constructor(override val identifier: UUID) : GenericAddress(identifier)
    data class ShowMap constructor(override val identifier: UUID) : GenericAddress(identifier)
    /**
     * Every address part except id, intersection, location and layerType is nullable here, while
     * the AddressModel built by mapTo receives non-null strings for those parts.
     */
    data class AddressDto(
        override val identifier: UUID,
        val id: String,
        val name: String?,
        val city: String?,
        val town: String?,
        val village: String?,
        val district: String?,
        val street: String?,
        val house_number: String?,
        val intersection: Boolean,
        val location: Location,
        val fullAddress: String?,
        val layerType: String
    ) : GenericAddress(identifier) {
        companion object {
            /**
             * Copies the model field by field; layer_type becomes layerType, and identifier is a
             * new random UUID on each call.
             */
            fun mapFrom(addressModel: AddressModel): AddressDto = addressModel.run {
                AddressDto(
                    identifier = UUID.randomUUID(),
                    id = id,
                    name = name,
                    city = city,
                    town = town,
                    district = district,
                    house_number = house_number,
                    intersection = intersection,
                    location = location,
                    street = street,
                    village = village,
                    fullAddress = fullAddress,
                    layerType = layer_type
                )
            }

            /**
             * Null name, city, town, district, house_number, street and village become empty
             * strings, so a name of null arrives in the model as "". fullAddress and identifier
             * are not passed to AddressModel.
             */
            fun mapTo(addressDto: AddressDto): AddressModel = addressDto.run {
                AddressModel(
                    id = id,
                    name = name ?: "",
                    city = city ?: "",
                    town = town ?: "",
                    district = district ?: "",
                    house_number = house_number ?: "",
                    intersection = intersection,
                    location = location,
                    street = street ?: "",
                    village = village ?: "",
                    layer_type = layerType
                )
            }
        }
    }

    /**
     * Only identifier, id and the four coordinates lack defaults and must be supplied; every other
     * field can be left out and is mutable afterwards.
     */
    data class BookingHistoryAddressDto constructor(
        override val identifier: UUID,
        var id: Int,
        var isFull: Boolean = false,
        var created: String? = "",
        var tripCost: Double? = null,
        var address: String = "",
        var destination: String = "",
        var isArchived: Boolean = false,
        var status: String? = "",
        var totalWaitingCost: Double? = null,
        var totalSurchargesCost: Double? = null,
        var discountZonesCost: Double? = null,
        var totalRequirementsCost: Double? = null,
        var totalKm: String? = "",
        var modified: String? = "",
        var driverPhoneNumber: String? = "",
        var carName: String? = "",
        var carModel: String? = "",
        var driverName: String? = "",
        var tripTime: Int = 0,
        var tariff: String? = "",
        var cabNumber: String? = "",
        var driverPlatesNumber: String? = "",
        var paymentType: String? = "",
        var addressLatitude: Double,
        var addressLongitude: Double,
        var destinationLatitude: Double,
        var destinationLongitude: Double
    ) : GenericAddress(identifier) {
        companion object {
            // Returns null when any of the four coordinates is missing or zero.
            fun mapFromExceptWithoutCoordinates(bookingHistoryModel: BookingHistoryModel): BookingHistoryAddressDto? = bookingHistoryModel.run {
                // The checks run left to right and stop at the first missing or zero value; for
                // example, latitude 42.87 and longitude 74.59 at both ends pass, but a
                // destinationLongitude of 0.0 alone yields null. When all pass, mapFrom's 0.0
                // fallbacks are never used.
                if (addressLatitude != null && addressLatitude != 0.0 &&
                    addressLongitude != null && addressLongitude != 0.0 &&
                    destinationLatitude != null && destinationLatitude != 0.0 &&
                    destinationLongitude != null && destinationLongitude != 0.0
                )
                    mapFrom(bookingHistoryModel)
                else
                    null
            }

            /**
             * Null text fields become "", except created, which passes through unchanged; cost
             * fields stay nullable. Null coordinates become 0.0, so calling this directly on a
             * model without coordinates produces a point at 0.0 instead of null.
             */
            fun mapFrom(bookingHistoryModel: BookingHistoryModel): BookingHistoryAddressDto = bookingHistoryModel.run {
                BookingHistoryAddressDto(
                    identifier = UUID.randomUUID(),
                    id = id,
                    isFull = isFull,
                    created = created,
                    tripCost = tripCost,
                    address = address,
                    destination = destination,
                    isArchived = isArchived,
                    status = status ?: "",
                    totalWaitingCost = totalWaitingCost,
                    totalSurchargesCost = totalSurchargesCost,
                    discountZonesCost = discountZonesCost,
                    totalRequirementsCost = totalRequirementsCost,
                    totalKm = totalKm ?: "",
                    modified = modified ?: "",
                    driverPhoneNumber = driverPhoneNumber ?: "",
                    carName = carName ?: "",
                    carModel = carModel ?: "",
                    driverName = driverName ?: "",
                    tripTime = tripTime,
                    tariff = tariff ?: "",
                    cabNumber = cabNumber ?: "",
                    driverPlatesNumber = driverPlatesNumber ?: "",
                    paymentType = paymentType ?: "",
                    destinationLatitude = destinationLatitude ?: 0.0,
                    destinationLongitude = destinationLongitude ?: 0.0,
                    addressLatitude = addressLatitude ?: 0.0,
                    addressLongitude = addressLongitude ?: 0.0
                )
            }
            /**
             * A null created becomes "" here, unlike in mapFrom; coordinates and costs pass
             * through as they are, and identifier is dropped.
             */
            fun mapTo(bookingHistoryAddressDto: BookingHistoryAddressDto): BookingHistoryModel = bookingHistoryAddressDto.run {
                BookingHistoryModel(
                    id = id,
                    isFull = isFull,
                    created = created ?: "",
                    tripCost = tripCost,
                    address = address,
                    destination = destination,
                    isArchived = isArchived,
                    status = status ?: "",
                    totalWaitingCost = totalWaitingCost,
                    totalSurchargesCost = totalSurchargesCost,
                    discountZonesCost = discountZonesCost,
                    totalRequirementsCost = totalRequirementsCost,
                    totalKm = totalKm ?: "",
                    modified = modified ?: "",
                    driverPhoneNumber = driverPhoneNumber ?: "",
                    carName = carName ?: "",
                    carModel = carModel ?: "",
                    driverName = driverName ?: "",
                    tripTime = tripTime,
                    tariff = tariff ?: "",
                    cabNumber = cabNumber ?: "",
                    driverPlatesNumber = driverPlatesNumber ?: "",
                    paymentType = paymentType ?: "",
                    destinationLatitude = destinationLatitude,
                    destinationLongitude = destinationLongitude,
                    addressLatitude = addressLatitude,
                    addressLongitude = addressLongitude
                )
            }
        }
    }


    /**
     * A plain class rather than a data class, so equals compares references and two instances with
     * identical fields are still unequal.
     */
    class MyAddressFavorite(
        override val identifier: UUID,
        val address: String,
        val description: String,
        val addressType: MyAddressDestinationType,
        val longitude: Double,
        val latitude: Double
    ) : GenericAddress(identifier)
}
