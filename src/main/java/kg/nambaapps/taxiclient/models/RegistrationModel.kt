/*
 * Registration reply adding a mobile number and a code to the common response fields.
 */
package kg.nambaapps.taxiclient.models

class RegistrationModel: BaseResponse() {
    var mobile: String = ""
    var code: String = ""
}
