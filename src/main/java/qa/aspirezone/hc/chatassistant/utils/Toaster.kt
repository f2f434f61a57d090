/*
 * Shows short toasts on the application context from MyApplication.instance, with either a
 * caller-supplied message or a fixed no-connection string resource.
 */
package qa.aspirezone.hc.chatassistant.utils

import android.widget.Toast
import qa.aspirezone.hc.chatassistant.R
import qa.aspirezone.hc.chatassistant.application.MyApplication

object Toaster {


    fun showToast(message: String?) {

        Toast.makeText(
                MyApplication.instance,
                message,
                Toast.LENGTH_SHORT
        ).show()
    }


    /**
     * Passes a string resource id, so the text follows the app's current locale.
     */
    fun showNetworkErrorToast(

    ) {

        Toast.makeText(
                MyApplication.instance,
                R.string.check_your_internet_connection,
                Toast.LENGTH_SHORT
        ).show()
    }


}
