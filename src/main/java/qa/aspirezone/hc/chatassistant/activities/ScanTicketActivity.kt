/*
 * Scans a ticket barcode with the back camera and hands its raw value to
 * StadiumDirectionModeActivity as the "ticketId" extra. onCreate builds a reusable popup, the
 * toolbar and the click listeners, then fires a click on the scan button. That click runs onClick,
 * setPermission and startScanningBarcode without the user tapping anything. A non-empty result
 * moves on and finishes this screen, while an empty one shows the popup, whose buttons either open
 * ScanTicketFailureActivity or close the screen. The manual entry button goes straight to
 * ScanTicketFailureActivity, and the companion instance points at the live activity.
 */
package qa.aspirezone.hc.chatassistant.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.gms.vision.barcode.Barcode

import qa.aspirezone.hc.chatassistant.R
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView

class ScanTicketActivity : LocalizationActivity(), View.OnClickListener {
    private lateinit var btnFirst: CustomFontButton
    private lateinit var btnSecond: CustomFontButton
    private lateinit var loadingDialog: AlertDialog
    private lateinit var msg: CustomFontTextView
    var toolbar: Toolbar? = null
    var toolbarTitleTxtView: CustomFontTextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The static instance is reassigned on every onCreate and cleared in onDestroy, so it
        // points at the latest created activity while that one lives.
        instance = this
        // The popup must be built before setListenersOnViews, because that call starts scanning
        // and the scan result can show the lateinit dialog.
        setContentView(R.layout.activity_scan_ticket)
        setupLoadingDialog()
        setToolbar()
        setListenersOnViews()
    }

    private fun setupLoadingDialog() {
        val builder = AlertDialog.Builder(this)
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.popup_screen, null)
        builder.setView(dialogView)
        loadingDialog = builder.create()
        loadingDialog.setCanceledOnTouchOutside(false)
        // The !! operators throw at creation if popup_screen lacks any of these IDs.
        msg = dialogView.findViewById(R.id.msg)!!
        btnFirst = dialogView.findViewById(R.id.btnFirst)!!
        btnSecond = dialogView.findViewById(R.id.btnSecond)!!
        // The message is set once, and the same dialog is reused every time a scan returns an
        // empty value.
        msg.setText(getString(R.string.manual_details_msg))
        btnFirst.setOnClickListener(this)
        btnSecond.setOnClickListener(this)
    }

    @SuppressLint("CheckResult")
    private fun setPermission() {
        // Below Android M, permissions are granted at install time, so scanning starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // This block runs only when both permissions are granted, either already or after the
            // prompt.
            askPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                //all permissions already granted or just granted
                startScanningBarcode()
            }
                    .onDeclined { e ->
                        //the list of denied permissions
                        if (e.hasDenied()) {

                            // Plain denials get a dialog: "yes" shows the system prompt again, and
                            // "no" opens the app settings.
                            AlertDialog.Builder(this)
                                    .setMessage("Please accept our permissions")
                                    .setPositiveButton("yes") { dialog, which -> //ask again
                                        e.askAgain();
                                    } //ask again
                                    .setNegativeButton("no") { dialog, which ->
                                        dialog.dismiss();
                                        e.goToSettings();
                                    }
                                    .show();
                        }

                        // This check is independent of the one above, so if both kinds of denial
                        // are present, both paths run.
                        if (e.hasForeverDenied()) {
                            //the list of forever denied permissions, user has check 'never ask again'

                            // you need to open setting manually if you really need it
                            e.goToSettings();
                        }
                    }
        } else {
            startScanningBarcode()
        }
    }

    private fun startScanningBarcode() {
        val materialBarcodeScanner = MaterialBarcodeScannerBuilder()
                .withActivity(this)
                .withEnableAutoFocus(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withText(getString(R.string.scanning))
                .withResultListener { barcode: Barcode ->
                    if (!TextUtils.isEmpty(barcode.rawValue)) {
                        // Finishing after starting the next screen means Back does not return to
                        // the scanner.
                        val intent = Intent(this@ScanTicketActivity, StadiumDirectionModeActivity::class.java)
                        intent.putExtra("ticketId", barcode.rawValue)
                        startActivity(intent)
                        finish()
                    } else {
                        // An empty or null raw value keeps the user here and shows the popup,
                        // whose buttons are handled in onClick.
                        if (loadingDialog != null) {
                            loadingDialog.show()
                        }
                    }
                }.build()
        // The scanner opens its own camera UI, and the listener above receives the decoded
        // barcode.
        materialBarcodeScanner.startScan()
    }

    private fun setListenersOnViews() {
        findViewById<CustomFontButton>(R.id.btnScan)!!.setOnClickListener(this)
        findViewById<CustomFontButton>(R.id.btnManualEntry)!!.setOnClickListener(this)
        // The simulated tap starts the permission check and the scan as soon as the screen is
        // created.
        findViewById<CustomFontButton>(R.id.btnScan)!!.performClick()
    }

    protected fun setToolbar() {
        toolbar = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                // Show the up button without the default title
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }
            toolbarTitleTxtView = toolbar!!.findViewById<View>(R.id.toolbarTitle) as CustomFontTextView
            if (toolbarTitleTxtView != null) {
                toolbarTitleTxtView!!.text = getString(R.string.scan_ticket)
            }
            val upArrow: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_back_arrow)
            // The !! assumes setSupportActionBar has just installed an action bar from the
            // toolbar.
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The custom up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        // Clearing only its own reference stops an older instance destroyed late from wiping out a
        // newer one.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // This opens the failure screen from the popup and finishes the scanner, so Back skips
            // it.
            R.id.btnFirst -> {
                if (loadingDialog != null) {
                    loadingDialog.cancel()
                    startActivity(Intent(this, ScanTicketFailureActivity::class.java))
                    finish()
                }
            }
            // This dismisses the popup and leaves the screen entirely.
            R.id.btnSecond -> {
                if (loadingDialog != null) {
                    loadingDialog.cancel()
                    finish()
                }
            }
            // Manual entry skips scanning and reaches the same screen as the popup's first button.
            R.id.btnManualEntry -> startActivity(Intent(this, ScanTicketFailureActivity::class.java))
            .also { finish() }
            // Each tap re-runs the permission check, which starts a fresh scan once the
            // permissions are granted.
            R.id.btnScan -> setPermission()
        }
    }

    companion object {
        /**
         * This is null before the first onCreate and after the current instance is destroyed.
         */
        var instance: ScanTicketActivity? = null
    }
}
