/*
 * Stand-in for the RuntimePermission library's Kotlin API (runtime-permission-kotlin), which no
 * registry here serves. askPermission asks the platform for the permissions not yet granted,
 * through the activity's result registry; when all are granted it calls the accepted block, else
 * the declined blocks with the refused permissions split into denied (the platform lets the app
 * ask again) and forever denied (the user chose not to be asked again).
 */
package com.github.florent37.runtimepermission.kotlin

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

fun FragmentActivity.askPermission(vararg permissions: String, acceptedblock: (PermissionResult) -> Unit): KotlinRuntimePermission =
        KotlinRuntimePermission(this, permissions.toList(), acceptedblock).also { it.ask() }

class KotlinRuntimePermission internal constructor(
        internal val activity: FragmentActivity,
        private val permissions: List<String>,
        private val accepted: (PermissionResult) -> Unit) {
    private val declined = mutableListOf<(PermissionResult) -> Unit>()

    fun onDeclined(block: (PermissionResult) -> Unit): KotlinRuntimePermission {
        declined.add(block)
        return this
    }

    internal fun ask() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            accepted(PermissionResult(this, emptyList(), emptyList()))
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("runtimepermission#" + keys.getAndIncrement(),
                ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            launcher?.unregister()
            val refused = missing.filter { grants[it] != true }
            val (denied, forever) = refused.partition { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            val result = PermissionResult(this, denied, forever)
            if (refused.isEmpty()) accepted(result) else declined.forEach { it(result) }
        }
        launcher.launch(missing.toTypedArray())
    }

    private companion object {
        val keys = AtomicInteger()
    }
}

class PermissionResult internal constructor(
        private val request: KotlinRuntimePermission,
        val denied: List<String>,
        val foreverDenied: List<String>) {
    fun hasDenied() = denied.isNotEmpty()

    fun hasForeverDenied() = foreverDenied.isNotEmpty()

    fun askAgain() = request.ask()

    fun goToSettings() {
        val activity = request.activity
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)))
    }
}
