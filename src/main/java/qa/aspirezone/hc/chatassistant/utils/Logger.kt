/*
 * Offers Android-style tagged debug, error and verbose log entry points, including an overload
 * that takes an exception.
 */
package qa.aspirezone.hc.chatassistant.utils

// All log calls are no-ops.
object Logger {

    fun d(TAG: String, message: String) {
    }

    fun e(TAG: String, message: String) {
    }

    fun e(message: String) {
    }

    fun e(TAG: String, message: String, e: Exception) {
    }

    fun v(TAG: String, message: String) {
    }
}
