/*
 * Route wrapper holding only its geometry, which has no default value.
 */
package kg.nambaapps.taxiclient.models

data class RouteModel(
	val geometry: GeometryModel
)
