/*
 * Holds a status reply whose fields Gson can map from JSON, with two keys renamed through
 * SerializedName; all fields are mutable, and every one but the numeric code is nullable.
 */
package qa.aspirezone.hc.chatassistant.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StatusMessage : Serializable {
    var status: String? = null
    var message: String? = null
    @SerializedName("code")
    var statusCode: Int = 0
    @SerializedName("next_offset")
    var nextOffset: Int? = 0
    var keyword: String?=""
    var auth_token: String? = null
    var attempt: String?=""

    /**
     * The no-argument constructor leaves each field at its declared default.
     */
    constructor()

    constructor(message: String?) {
        this.message = message
    }

    override fun toString(): String {
        return "StatusMessage(status=$status, message=$message, statusCode=$statusCode, nextOffset=$nextOffset, keyword=$keyword, auth_token=$auth_token, attempt=$attempt)"
    }


}
