/*
 * Geometry given by a type string and coordinates held as nested collections of doubles.
 */
package kg.nambaapps.taxiclient.models

data class GeometryModel(val type: String, val coordinates: Collection<Collection<Double>>)
