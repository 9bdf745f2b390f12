/*
 * Builds a GeoJSON feature collection of two points, origin first and destination second, and sets
 * it on the source builder; an instance is passed wherever a GeoJsonSource.Builder block is
 * expected.
 */
package kg.nambaapps.taxiclient.views

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class IconFeatureSource(
    private val origin: Point,
    private val destination: Point
) : (GeoJsonSource.Builder) -> Unit {

    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        // Each point is rebuilt from its longitude and latitude alone, so only those two values
        // reach the features.
        val features = arrayOf(
            Feature.fromGeometry(
                Point.fromLngLat(origin.longitude(), origin.latitude())
            ),
            Feature.fromGeometry(
                Point.fromLngLat(destination.longitude(), destination.latitude())
            )
        )

        val collection = FeatureCollection.fromFeatures(features)
        geoJsonSource.featureCollection(collection)
    }
}
