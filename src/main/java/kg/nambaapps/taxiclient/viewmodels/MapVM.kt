/*
 * Prepares the map once it is ready. It applies the cached style URL, or a fixed default, right
 * away. It then asks the server for the current style and applies it again only when DataStorage
 * reports that storing it succeeded. Separately, when GPS is enabled and both location permissions
 * are granted, it moves the camera to the last known location at zoom 15.1. The style request and
 * the location lookup run independently, so either may finish first.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.mapbox.geojson.Point

import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.MapStyleModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.MapInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapVM(private val context: Context,
            private val mapInterface: MapInterface,
            private val fusedLocationClient: FusedLocationProviderClient) {

    fun onMapReady() {

        mapInterface.updateMapStyle(DataStorage.instance.mapStyleUrl
                ?: "mapbox://styles/mapbox/cjerxnqt3cgvp2rmyuxbeqme7")

        // A failed request is ignored, so the cached or default style stays in place.
        ApiClient.get().getMapStyle(object : Callback<MapStyleModel> {
            override fun onFailure(call: Call<MapStyleModel>, t: Throwable) {
            }

            override fun onResponse(call: Call<MapStyleModel>, response: Response<MapStyleModel>) {
                if (response.isSuccessful && response.body()!!.success) {
                    // A second style update happens only when setMapStyleUrl returns true.
                    if (DataStorage.instance.setMapStyleUrl(response.body()!!.style)) {
                        mapInterface.updateMapStyle(DataStorage.instance.mapStyleUrl)
                    }
                }
            }
        })

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With GPS off or either permission missing, the camera is not moved.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fusedLocationClient.lastLocation
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                // A successful last-location task can still yield a null location.
                                // The try block sends such errors to MonitoringClient instead of
                                // letting them propagate.
                                val location = it.result
                                try {
                                    Log.e("TAG", "adadad: ")
                                    mapInterface.moveCamera(Point.fromLngLat(location.longitude, location.latitude), 15.1)
                                } catch (e: Throwable) {
                                    MonitoringClient.sendError("MapVM location retrieve error", e)
                                }
                            }
                        }
            }
        }
    }
}
