/*
 * Base for newer replies: a success flag, false by default, and a string-keyed errors map that
 * starts empty.
 */
package kg.nambaapps.taxiclient.models.response

open class BaseResponseV3 {
	val error: String
		get() = "unknown server error"

	var errors: Map<String, String> = emptyMap()
	var success = false
}
