/*
 * Response built in code with a message, setting the inherited success flag at construction.
 */
package kg.nambaapps.taxiclient.models

class BaseResponseModel(success: Boolean, val message: String) : BaseResponse() {
    init {
        this.success = success
    }
}
