/*
 * Base class for screens that sets the content view from the subclass layout and configures an
 * optional toolbar with the screen title and a back arrow. startCounter tells a fresh launch from
 * a recreation, so onStart plays a reverse slide only when the activity starts again. The
 * companion instance tracks the most recently created activity and is cleared when that activity
 * is destroyed.
 */
package qa.aspirezone.hc.chatassistant.base_activities

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import qa.aspirezone.hc.chatassistant.R
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView

abstract class AppBaseActivity : IBaseActivity() {

    var startCounter = 0
    var toolbar: Toolbar? = null
    protected var toolbarTitleTxtView: CustomFontTextView? = null

    var mActivity : Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        mActivity = this

        setActivityLaunchTransition(savedInstanceState)
        // Must come before setToolbar, because findViewById needs the inflated layout.
        setContentView(getLayoutResource())
        setToolbar()
    }

    protected fun setToolbar() {
        // Layouts without R.id.toolbar skip all toolbar setup.
        toolbar = findViewById(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)

            val actionbar = supportActionBar
            actionbar?.setDisplayHomeAsUpEnabled(true)
            // The title is shown in toolbarTitleTxtView, not by the action bar.
            actionbar?.setDisplayShowTitleEnabled(false)

            // Any layout with a toolbar must contain toolbarTitle as a CustomFontTextView, or this
            // cast throws.
            toolbarTitleTxtView = toolbar!!.findViewById<View>(R.id.toolbarTitle) as CustomFontTextView
            toolbarTitleTxtView?.text = getScreenTitle()
            actionbar!!.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.icon_back_arrow))
        }
    }

    protected fun setActivityLaunchTransition(savedInstanceState: Bundle?) {
        // On a fresh launch this is 1, the first onStart raises it to 2, and later starts slide
        // right. A recreation sets it to 2 at once.
        startCounter = 1
        // not to apply transition when activity is recreated.
        if (savedInstanceState == null) {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            startCounter = 2
        }
    }

    override fun onStart() {
        super.onStart()

        // A start with 1 is the first start after a fresh launch, so no reverse slide plays then.
        if (startCounter > 1) {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
        else if (startCounter == 1) {
            startCounter++
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow closes this screen, and the click is reported as handled.
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()

    }

    override fun onDestroy() {
        // The identity check keeps an older activity that is destroyed late from clearing the
        // reference to a newer one.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        var instance: AppBaseActivity? = null

    }


}
