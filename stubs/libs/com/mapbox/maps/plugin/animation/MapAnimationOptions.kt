// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.plugin.animation.MapAnimationOptions: the animation
// duration the app sets through mapAnimationOptions { duration(...) }.
package com.mapbox.maps.plugin.animation

class MapAnimationOptions private constructor(val duration: Long?) {

    class Builder {
        private var duration: Long? = null

        fun duration(duration: Long): Builder = apply { this.duration = duration }

        fun build(): MapAnimationOptions = MapAnimationOptions(duration)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}
