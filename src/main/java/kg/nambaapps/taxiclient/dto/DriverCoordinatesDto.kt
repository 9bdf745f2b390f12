/*
 * Holds one driver position as latitude, longitude and bearing.
 */
package kg.nambaapps.taxiclient.dto

data class DriverCoordinatesDto(
    val lat: Double,
    val lng: Double,
    val bearing: Float,
)
