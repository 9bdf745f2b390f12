/*
 * Response to rating a driver; message holds the server's text, possibly null.
 */
package kg.nambaapps.taxiclient.models

class RateDriverModel : BaseResponse() {
    var message: String? = null
}
