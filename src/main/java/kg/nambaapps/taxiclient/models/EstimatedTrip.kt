/*
 * A trip estimate response with cost, distance and time, plus display strings derived from cost
 * and time.
 */
package kg.nambaapps.taxiclient.models

import java.util.concurrent.TimeUnit

class EstimatedTrip(val cost: Int, val distance: Int, val time: Double) :
    BaseResponse() {

    val formattedPrice : String
        get() {
            return "$cost сом"
        }

    val formattedTime : String
        get() {
            // time is read as seconds, and toLong drops any fraction before scaling to
            // milliseconds.
            val milliseconds =  (this.time.toLong() * 1000)
            val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
            val millisecondsMinusHours = milliseconds - TimeUnit.HOURS.toMillis(hours)
            // For example, 3725.0 gives 3725000 ms, then 1 hour with 125000 ms left, then 2
            // minutes, so "1 час(а) 2 минут".
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisecondsMinusHours)
            if (hours > 0) {
                return "$hours час(а) $minutes минут"
            } else {
                return "$minutes минут"
            }
        }
    }
