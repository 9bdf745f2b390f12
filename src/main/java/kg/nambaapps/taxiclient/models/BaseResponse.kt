/*
 * Base of server responses, carrying a success flag and an error list, of which getError returns
 * only the first entry.
 */
package kg.nambaapps.taxiclient.models

import java.io.Serializable

open class BaseResponse : Serializable {
    var success: Boolean = false
    internal var errors: List<String>? = emptyList()
    fun getError(): String = errors.let {
        when {
            !it.isNullOrEmpty() -> it[0]
            else -> "unknown server error"
        }
    }

    val error: String
        /**
         * JvmName keeps this getter from clashing with getError() on the JVM.
         */
        @JvmName("errorProperty") get() = getError()
}
