package kg.nambaapps.taxiclient.network

import okhttp3.ResponseBody
import org.json.JSONObject

object ErrorHandlingUtils {

    // Expects a body with an "errors" object mapping each field to an array of messages
    fun parseErrorText(responseBody: ResponseBody): String {
        // string() reads the body to the end, so it can be parsed only once. A missing "errors"
        // object throws JSONException.
        val jsonObject = JSONObject(responseBody.string()).getJSONObject("errors")
        return parseErrorText(jsonObject)
    }

    @JvmStatic
    fun parseErrorText(jsonObject: JSONObject): String {
        var errorText = ""

        for (key in jsonObject.keys()) {
            var fieldErrors = jsonObject.getJSONArray(key)
            // Messages are newline-joined, within one field and across fields.
            errorText += (if (errorText.isEmpty()) "" else "\n") +
                (0 until fieldErrors.length()).joinToString("\n") { fieldErrors.getString(it) }
        }
        return errorText
    }

}
