/*
 * Subclasses supply the layout resource and the toolbar title that AppBaseActivity uses.
 */
package qa.aspirezone.hc.chatassistant.base_activities

import com.akexorcist.localizationactivity.ui.LocalizationActivity

abstract class IBaseActivity : LocalizationActivity() {

    abstract fun getLayoutResource(): Int
    abstract fun getScreenTitle(): String
}
