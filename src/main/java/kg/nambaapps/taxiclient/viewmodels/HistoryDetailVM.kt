/*
 * Builds the detail screen for one past booking as a list of label/value rows in a RecyclerView,
 * filled from a BookingHistoryModel. On construction it wires the list, applies the stored
 * language to the resources and date formats, and then does one of two things. If the record is
 * already full it renders at once; otherwise it fetches the full record, writes it back into
 * DataStorage's cached history list and then renders. Deletion takes two calls: delete() asks the
 * view to confirm only when the record is in the cached list, and postDelete() sends the request
 * and removes the record from that list on success. Every outcome is reported back through
 * HistoryDetailInterface.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.content.Context
import android.content.res.Configuration
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.HistoryDetailAdapter
import kg.nambaapps.taxiclient.models.BookingHistoryModel
import kg.nambaapps.taxiclient.models.HistoryModel
import kg.nambaapps.taxiclient.models.SimpleModel
import kg.nambaapps.taxiclient.models.SingleHistoryModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.HistoryDetailInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryDetailVM(val viewInterface: HistoryDetailInterface,
                      var myHistory: BookingHistoryModel,
                      val context: Context, val recyclerView: RecyclerView) {

    /**
     * The adapter holds this same list instance, and fillContent clears and refills it in place,
     * so the field must never be reassigned.
     */
    val items = ArrayList<SimpleModel>()
    val adapter = HistoryDetailAdapter(items)

    /**
     * Parses server timestamps in the "yyyy-MM-dd HH:mm" shape, and newFormat re-renders them with
     * the full month name in the chosen language.
     */
    val currentFormat: SimpleDateFormat
    val newFormat: SimpleDateFormat
    /**
     * Holds the stored language code, or the device default when none is stored, and is used as
     * the locale for both date formats.
     */
    var currentLang: String

    init {
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // The preference is stored under "language", and a blank value means no language has been
        // chosen.
        currentLang = DataStorage.instance.sharedPreferences.getString("language", "").toString()

        if (!currentLang.isBlank()) {
            val locale = Locale(currentLang)

            // This overrides the resources' locale so that the getString calls in fillContent
            // return text in the chosen language, so it must run before any rendering.
            val config = Configuration()
            config.locale = locale
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        } else {
            currentLang = Locale.getDefault().language
        }

        currentFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale(currentLang))
        newFormat = SimpleDateFormat("d MMMM yyyy HH:mm", Locale(currentLang))

        // fillContent dereferences the cost fields with !!, so a record not marked full is loaded
        // from the server first.
        if (myHistory.isFull) {
            fillContent()
        } else {
            getFullHistory()
        }
    }

    fun getFullHistory() {
        viewInterface.setProgressVisible(true)

        // The archived flag is sent along with the id.
        ApiClient.get().getFullHistory(myHistory.id, myHistory.isArchived, object: Callback<SingleHistoryModel>{
            override fun onResponse(call: Call<SingleHistoryModel>, response: Response<SingleHistoryModel>) {
                viewInterface.setProgressVisible(false)

                // Each outcome maps to one view call. A body that fails with no record and one of
                // two auth messages leads to showNotValidToken, and any other unsuccessful body
                // leads to a generic alert. A non-2xx status leads to showNoServerConnection, and
                // a transport failure leads to showNoInternet.
                if (response.isSuccessful) {
                    if (response.body()?.success == true) {
                        // From here on the fetched object replaces the one passed in. The cached
                        // list is then searched for it by id.
                        myHistory = response.body()!!.bookingHistory

                        // This also renders the list, because updateItemInHistory ends with
                        // fillContent.
                        updateItemInHistory()


                        Log.d("_________zonadop", " " + response.body()!!.bookingHistory.totalSurchargesCost)
                        Log.d("_________tripcost", " " + response.body()!!.bookingHistory.tripCost)
                        Log.d("_________triptime", " " + response.body()!!.bookingHistory.tripTime)
                        Log.d("_________waitcost", " " + response.body()!!.bookingHistory.totalWaitingCost)
                        Log.d("_________requircost", " " + response.body()!!.bookingHistory.totalRequirementsCost)

                    } else if (response.body()?.bookingHistory == null &&
                            (response.body()?.message == "Token not valid" ||
                            response.body()?.message == "Phone number not registered")) {

                        viewInterface.showNotValidToken()

                    } else {
                        viewInterface.showSimpleAlert(R.string.wron_details_history)
                    }
                } else {
                    viewInterface.showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<SingleHistoryModel>, t: Throwable) {
                viewInterface.setProgressVisible(false)
                viewInterface.showNoInternet()
            }

        })
    }

    /**
     * indexOf uses the model's equals. After a fetch, the cached entry is the same object that
     * updateItemInHistory put there. When the record isn't cached, no confirmation is shown and
     * only the delete progress is hidden.
     */
    fun delete() {
        Log.d("_________", " " + myHistory.id)
        if (DataStorage.instance.myHistory.indexOf(myHistory) != -1) {
            viewInterface.alertFromDelete()
        } else {
            viewInterface.setDeleteProgressVisible(false)
        }
    }

    fun postDelete() {
        Log.d("postDelete", "" + myHistory.id)
        viewInterface.setDeleteProgressVisible(true)

        // Only the id is sent, unlike the fetch, which also passes the archived flag.
        ApiClient.get().deleteOrder(myHistory.id, object : Callback<HistoryModel> {
            override fun onResponse(call: Call<HistoryModel>, response: Response<HistoryModel>) {
                viewInterface.setDeleteProgressVisible(false)

                if (response.isSuccessful && response.body()?.success == true) {
                    // Removes the record from the in-memory list so that the history screen no
                    // longer shows it. Any failed response, including a 2xx response with success
                    // false, is reported as no server connection.
                    DataStorage.instance.myHistory.remove(myHistory)
                    viewInterface.onSuccessDelete()
                } else {
                    viewInterface.showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<HistoryModel>, t: Throwable) {
                viewInterface.setDeleteProgressVisible(false)
                viewInterface.showNoInternet()
            }

        })
    }

    /**
     * Marks the record full and swaps it in by id at the same index, so the cached list keeps its
     * order and a later open skips the network fetch. When no cached entry has this id, the list
     * is left unchanged.
     */
    fun updateItemInHistory() {
        myHistory.isFull = true

        val position = DataStorage.instance.myHistory.indexOfFirst { it.id == myHistory.id }
        if (position != -1) {
            DataStorage.instance.myHistory.removeAt(position)
            DataStorage.instance.myHistory.add(position, myHistory)
        }

        fillContent()
    }

    /**
     * Rebuilds every row in a fixed order. First come the order section, number, addresses,
     * tariff, payment, trip time, distance and the two dates. Then the driver section, with cab,
     * name, car, phone and plates. Last comes the total section with five cost rows; label-only
     * rows open each section.
     */
    fun fillContent() {
        items.clear()

        items.add(SimpleModel(context.getString(R.string.history_order)))
        items.add(SimpleModel(
            context.getString(R.string.history_number),
            "#" + myHistory.id))

        // When a destination is set, the row pair is from/to; otherwise a single address row is
        // shown.
        if (!myHistory.destination.isBlank()) {
            items.add(SimpleModel(context.getString(R.string.history_from), myHistory.address))
            items.add(SimpleModel(context.getString(R.string.history_to), myHistory.destination))
        } else {
            items.add(SimpleModel(context.getString(R.string.history_address), myHistory.address))
        }
        items.add(SimpleModel(context.getString(R.string.history_fare), myHistory.tariff))

        items.add(SimpleModel(context.getString(R.string.history_payment), myHistory.paymentType))

        //TIME CONVERT
        val hours: Int = myHistory.tripTime/3600
        // tripTime is split as seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds.
        val minutes: Int = (myHistory.tripTime % 3600)/60
        val seconds: Int = (myHistory.tripTime % 60)

        var resultTime = ""

        if (hours > 0) {

            resultTime += hours.toString() + context.getString(R.string.hour) + " "

        }

        // Minutes are kept whenever hours are shown, even at zero: 3605 renders hours, "0" minutes
        // and 5 seconds, while 45 renders seconds only.
        if (minutes > 0 || hours > 0) {

            resultTime += minutes.toString() + context.getString(R.string.min) + " "

        }
        resultTime += seconds.toString() + context.getString(R.string.sec)

        items.add(SimpleModel(context.getString(R.string.history_trip_time), resultTime))

        val tripCreated = myHistory.created
        var tripFinished = myHistory.modified


        var createdAt = tripCreated
        var modifiedAt = tripFinished

        // If the creation date can't be parsed, both dates are shown as received
        try {
            // The finish date is parsed only after the creation date succeeds. If just the finish
            // date fails, the creation date is reformatted and the finish date stays raw.
            createdAt = newFormat.format(currentFormat.parse(tripCreated))
            try {
                modifiedAt = newFormat.format(currentFormat.parse(tripFinished))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        // The distance is passed as the format argument of the str_km string.
        items.add(SimpleModel(
            context.getString(R.string.history_distance),
            context.getString(R.string.str_km, myHistory.totalKm)
        ))
        items.add(SimpleModel(context.getString(R.string.history_accepted), createdAt))
        items.add(SimpleModel(context.getString(R.string.history_done), modifiedAt))

        items.add(SimpleModel(context.getString(R.string.history_driver)))

        items.add(SimpleModel(
            context.getString(R.string.history_cab_number),
            myHistory.cabNumber))
        items.add(SimpleModel(
            context.getString(R.string.history_driver_name),
            myHistory.driverName))
        items.add(SimpleModel(
            context.getString(R.string.history_car),
            myHistory.carName + " " + myHistory.carModel))
        items.add(SimpleModel(
            context.getString(R.string.history_phone),
            myHistory.driverPhoneNumber))

        items.add(SimpleModel(
            context.getString(R.string.history_plates),
            myHistory.driverPlatesNumber))

        items.add(SimpleModel(context.getString(R.string.history_total)))

        // Each cost is truncated with toInt, so 149.9 shows as 149. The same count goes to okonchA
        // with the three currency word resources, and its result follows the number.
        items.add(SimpleModel(context.getString(R.string.history_trip_cost),
            myHistory.tripCost!!.toInt().toString() + " " + DataStorage.instance.okonchA(myHistory.tripCost!!.toInt(),
                context.getString(R.string.som1), context.getString(R.string.som2), context.getString(R.string.som5))))

        items.add(SimpleModel(context.getString(R.string.history_wait_cost),
            myHistory.totalWaitingCost!!.toInt().toString() + " " + DataStorage.instance.okonchA(myHistory.totalWaitingCost!!.toInt(),
                context.getString(R.string.som1), context.getString(R.string.som2), context.getString(R.string.som5))))

        items.add(SimpleModel(context.getString(R.string.history_discount),
            myHistory.discountZonesCost!!.toInt().toString() + " " + DataStorage.instance.okonchA(myHistory.discountZonesCost!!.toInt(),
                context.getString(R.string.som1), context.getString(R.string.som2), context.getString(R.string.som5))))


        items.add(SimpleModel(context.getString(R.string.history_requirements_cost),
            myHistory.totalRequirementsCost!!.toInt().toString() + " " + DataStorage.instance.okonchA(myHistory.totalRequirementsCost!!.toInt(),
                context.getString(R.string.som1), context.getString(R.string.som2), context.getString(R.string.som5))))


        items.add(SimpleModel(context.getString(R.string.history_add_cost),
            myHistory.totalSurchargesCost!!.toInt().toString() + " " + DataStorage.instance.okonchA(myHistory.totalSurchargesCost!!.toInt(),
                context.getString(R.string.som1), context.getString(R.string.som2), context.getString(R.string.som5))))

        // A full-list notify is used because every row was rebuilt.
        adapter.notifyDataSetChanged()
    }
}
