/*
 * A plain latitude and longitude pair, latitude first.
 */
package kg.nambaapps.taxiclient.models

class PointModel(val lat: Double, val lng: Double)
