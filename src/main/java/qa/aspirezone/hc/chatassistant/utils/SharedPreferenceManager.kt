/*
 * Persists login state, user and ticket ids, account-category flags and the app language in one
 * private preferences file named by APP_PREFERENCE_TAG. initPrefs must run before any accessor,
 * because each one reads the shared sharedPreferences field through a non-null assertion and
 * throws NullPointerException while that field is still null. Each write opens a fresh editor and
 * commits with apply, so later reads see the value at once while the disk write finishes in the
 * background.
 */
package qa.aspirezone.hc.chatassistant.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferenceManager {


    val APP_PREFERENCE_TAG = "app_prefs"
    val DEVICE_TOKEN_TAG = "device_token"
    internal var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private val appPrefInstance = SharedPreferenceManager
    private val OAUTH_TOKEN = "auth_token"
    private val USER_OBJECT = "user_object"
    private val USER_ID = "user_id"

    private val APP_LNG = "applicationLng"
    private val IS_LOGIN = "is_login"
    private val GENERAL = "isGeneral"
    private val VIP = "isVIP"
    private val DISABLED = "isDisabled"
    private val HOSPITALITY = "isHospitality"


    /**
     * Returns the object itself, so callers that use getInstance share the same state as callers
     * that access the object directly.
     */
    fun getInstance(): SharedPreferenceManager {
        return appPrefInstance
    }


    private fun getSharedPreferences(): SharedPreferences? {
        return sharedPreferences
    }

    /**
     * MODE_PRIVATE keeps the file to this app. Calling this again just replaces both fields.
     */
    fun initPrefs(context: Context) {
        sharedPreferences = context.getSharedPreferences(APP_PREFERENCE_TAG, Context.MODE_PRIVATE)
        editor = sharedPreferences!!.edit()
    }



    /**
     * A null isLogin fails the non-null assertion and throws before anything is written.
     */
    fun setIsLogin(isLogin: Boolean?) {
        val pref = getSharedPreferences()
        pref!!.edit().putBoolean(IS_LOGIN, isLogin!!).apply()
    }

    /**
     * Reports false until a value has been stored.
     */
    fun getIsLogin(): Boolean {
        val pref = getSharedPreferences()
        return pref!!.getBoolean(IS_LOGIN, false)
    }


    /**
     * Reads back an empty string rather than null when no id has been saved. ticketId below works
     * the same way.
     */
    var userId: String?
        get() {
            val pref = getSharedPreferences()
            return pref!!.getString(USER_ID, "")
        }
        set(value) {
            val pref = getSharedPreferences()
            pref!!.edit().putString(USER_ID, value).apply()
        }

    private val TICKET_ID="ticket_id"

    var ticketId: String?
        get() {
            val pref = getSharedPreferences()
            return pref!!.getString(TICKET_ID, "")
        }
        set(value) {
            val pref = getSharedPreferences()
            pref!!.edit().putString(TICKET_ID, value).apply()
        }

    /**
     * The other category flags follow the same pattern. A null argument throws, and the getter
     * returns false for a flag that was never written, even though its type is nullable.
     */
    fun setIsGeneral(isGeneral: Boolean?) {
        val pref = getSharedPreferences()
        pref!!.edit().putBoolean(GENERAL, isGeneral!!).apply()
    }

    fun getIsGeneral(): Boolean? {
        val pref = getSharedPreferences()
        return pref!!.getBoolean(GENERAL, false)
    }

    fun setIsVIP(isVIP: Boolean?) {
        val pref = getSharedPreferences()
        pref!!.edit().putBoolean(VIP, isVIP!!).apply()
    }

    fun getIsVIP(): Boolean? {
        val pref = getSharedPreferences()
        return pref!!.getBoolean(VIP, false)
    }

    fun setIsDisabled(isDisabled: Boolean?) {
        val pref = getSharedPreferences()
        pref!!.edit().putBoolean(DISABLED, isDisabled!!).apply()
    }

    fun getIsDisabled(): Boolean? {
        val pref = getSharedPreferences()
        return pref!!.getBoolean(DISABLED, false)
    }


    fun setIsHospitality(isHospitality: Boolean?) {
        val pref = getSharedPreferences()
        pref!!.edit().putBoolean(HOSPITALITY, isHospitality!!).apply()
    }

    fun getIsHospitality(): Boolean? {
        val pref = getSharedPreferences()
        return pref!!.getBoolean(HOSPITALITY, false)
    }


    /**
     * Defaults to "en" when nothing is stored. The setter asserts non-null, so assigning null
     * throws instead of clearing the stored language.
     */
    var applicationLng: String?
        get() {
            val pref = getSharedPreferences()
            return pref!!.getString(APP_LNG, "en")
        }
        set(appLng) {
            val pref = getSharedPreferences()
            pref!!.edit().putString(APP_LNG, appLng!!).apply()
        }






}
