/*
 * Sends a failed Retrofit response to Sentry as one message: hint, then the error text, or an
 * empty string if none.
 */
package kg.nambaapps.taxiclient.loggers

import io.sentry.Sentry

import kg.nambaapps.taxiclient.models.BaseResponse

import retrofit2.Response

fun <T : BaseResponse> sendErrorResponse(response: Response<T>, hint: String) {
    val error = response.errorBody()?.string() ?: response.body()?.error ?: ""
    Sentry.captureMessage("$hint: -> $error")
}
