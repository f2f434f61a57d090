package qa.aspirezone.hc.chatassistant.fragments

import androidx.fragment.app.Fragment

/**
 * A fragment transaction that is held and committed later.
 */
abstract class DeferredFragmentTransaction {

    /**
     * Both values are only held here until a subclass's commit() runs; the defaults are null and
     * 0.
     */
    var replacingFragment : Fragment? = null

    var contentFrameId : Int = 0

    /**
     * Commits the held fragment transaction.
     */
    public abstract fun commit()

}
