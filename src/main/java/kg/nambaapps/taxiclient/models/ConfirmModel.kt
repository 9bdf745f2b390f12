/*
 * Response of the push-token update call; token starts empty.
 */
package kg.nambaapps.taxiclient.models

class ConfirmModel : BaseResponse() {
    var token: String = ""
}
