// Stand-in for the Mapbox Maps SDK's generated layer property values the app names (LineCap, LineJoin,
// IconAnchor), each with its style-spec value.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class LineCap(val value: String) {
    ROUND("round")
}

enum class LineJoin(val value: String) {
    ROUND("round")
}

enum class IconAnchor(val value: String) {
    BOTTOM("bottom")
}
