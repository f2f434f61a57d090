/*
 * A stateless helper. setupSession checks permissions, then ARCore's install state, before
 * creating a Session, and handleSessionException turns a failure into a toast and closes the
 * screen. The three distance functions map metres to a label, a scale and a marker height.
 */
package qa.aspirezone.hc.chatassistant.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import qa.aspirezone.hc.chatassistant.R
import java.util.Locale
import kotlin.random.Random

// The AR view's session, and how its markers show a venue's distance.
object AugmentedRealityLocationUtils {

    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)

    // Beyond this many metres a venue is not shown.
    private const val MAX_DISTANCE = 1000

    /**
     * The ARCore session, or null after asking for the camera and location permissions or for an
     * ARCore install: the activity calls again on its next resume, with installRequested true.
     */
    @Throws(UnavailableException::class)
    fun setupSession(activity: Activity, installRequested: Boolean): Session? {
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            // If permissions are still missing on the pass after asking, the user refused, so it
            // throws instead of asking again, and handleSessionException then shows the permission
            // message.
            if (installRequested) {
                throw UnavailableException("permissions refused")
            }
            // Request code 0 is used, and only the missing permissions are asked for, e.g. the
            // camera alone when location is already granted.
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
            return null
        }
        // Only the first pass lets requestInstall prompt the user. When ARCore is present it
        // returns INSTALLED and a Session follows, while a refused install throws
        // UnavailableUserDeclinedInstallationException.
        if (ArCoreApk.getInstance().requestInstall(activity, !installRequested) == ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
            return null
        }
        return Session(activity)
    }

    // Tells the user why there is no AR view, and closes it.
    fun handleSessionException(activity: Activity, exception: UnavailableException) {
        // Only the device and install cases get their own text; any other UnavailableException,
        // including the refusal thrown above, falls to the permission message.
        val message = when (exception) {
            is UnavailableDeviceNotCompatibleException -> R.string.ar_not_supported
            is UnavailableArcoreNotInstalledException,
            is UnavailableUserDeclinedInstallationException -> R.string.ar_install_arcore
            else -> R.string.ar_needs_permissions
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        activity.finish()
    }

    fun showDistance(distance: Int): String {
        // Locale.US fixes '.' as the decimal separator: 850 gives "850 m" and 1240 gives "1.2 km".
        return if (distance < 1000) "$distance m" else String.format(Locale.US, "%.1f km", distance / 1000.0)
    }

    // Nearer venues show larger; -1 for a venue too far to show.
    fun getScaleModifierBasedOnRealDistance(distance: Int): Float {
        return when {
            // Bounds are inclusive: 20 m gives 1.0, 21 m gives 0.8, 1000 m still gives 0.4 and
            // 1001 m gives -1.
            distance <= 20 -> 1.0F
            distance <= 50 -> 0.8F
            distance <= 100 -> 0.6F
            distance <= MAX_DISTANCE -> 0.4F
            else -> -1F
        }
    }

    // A marker height in metres, higher for farther venues so that markers overlap less.
    fun generateRandomHeightBasedOnDistance(distance: Int): Int {
        return when {
            // nextInt excludes its upper bound, so heights are 1–2, 2–4 or 3–7 m.
            distance <= 50 -> Random.nextInt(1, 3)
            distance <= 100 -> Random.nextInt(2, 5)
            else -> Random.nextInt(3, 8)
        }
    }
}
