/*
 * Builds the dashboard screen: a banner pager that advances by itself every two seconds, and a set
 * of image buttons that open other activities or the drawer. onCreateView inflates the layout,
 * then initView binds a HomePagerAdapter to the shared bannerList, click listeners are attached,
 * and getBannerDetails fetches banners and refills that same list in place before notifying the
 * adapter. The Handler made in onCreateView is used by onResume to start the rotation runnable and
 * by onPause to remove it, so onCreateView must run before either of them.
 */
package qa.aspirezone.hc.chatassistant.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.android.volley.VolleyError

import kotlinx.android.synthetic.main.fragment_dashboard.view.*

import qa.aspirezone.hc.chatassistant.R
import qa.aspirezone.hc.chatassistant.activities.BaseActivity
import qa.aspirezone.hc.chatassistant.activities.BookFlightActivity
import qa.aspirezone.hc.chatassistant.activities.ChatActivity
import qa.aspirezone.hc.chatassistant.activities.EventsActivity
import qa.aspirezone.hc.chatassistant.activities.FanZoneActivity
import qa.aspirezone.hc.chatassistant.activities.MatchScheduleActivity
import qa.aspirezone.hc.chatassistant.activities.MyMatchesListActivity
import qa.aspirezone.hc.chatassistant.activities.NotificationsActivity
import qa.aspirezone.hc.chatassistant.activities.OfferPromoActivity
import qa.aspirezone.hc.chatassistant.activities.SafetyActivity
import qa.aspirezone.hc.chatassistant.activities.ScanTicketActivity
import qa.aspirezone.hc.chatassistant.activities.StadiumDirectionActivity
import qa.aspirezone.hc.chatassistant.activities.StadiumInformationHelperActivity
import qa.aspirezone.hc.chatassistant.activities.VisaActivity
import qa.aspirezone.hc.chatassistant.adapters.HomePagerAdapter
import qa.aspirezone.hc.chatassistant.data.DataManager
import qa.aspirezone.hc.chatassistant.data.ResultListenerNG
import qa.aspirezone.hc.chatassistant.models.BannerItems
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility

class HomeFragment : Fragment(), View.OnClickListener {

    val TAG = HomeFragment::class.java.simpleName
    var rootView: View? = null
    var page = 0
    /**
     * The adapter is built on this instance in initView, and the fetch refills it in place rather
     * than replacing it, then calls notifyDataSetChanged.
     */
    val bannerList: ArrayList<BannerItems> = ArrayList()
    var handler: Handler? = null
    /**
     * Two seconds in milliseconds: both the first wait after onResume and the gap between page
     * changes.
     */
    val delay = (2 * 1000).toLong()
    // Advances the banner pager and reschedules itself
    var runnable: Runnable = object : Runnable {
        override fun run() {
            // If the view or its adapter is missing, the runnable returns without posting itself
            // again, so rotation stops until the next onResume.
            if (rootView != null && rootView!!.findViewById<ViewPager>(R.id.viewPager)!!.adapter != null) {
                // Wraps back to page 0 from the last page; otherwise it moves forward by one.
                if (page >= rootView!!.findViewById<ViewPager>(R.id.viewPager)!!.adapter!!.count - 1) {
                    page = 0
                } else {
                    page++
                }
                rootView!!.findViewById<ViewPager>(R.id.viewPager)!!.setCurrentItem(page, true)
                // Each run posts exactly one more, so the loop ends only when onPause removes the
                // pending callback.
                handler!!.postDelayed(this, delay)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new Handler each time the view is made; the no-argument form uses the current thread's
        // Looper, the main thread here, so the runnable updates views on the UI thread.
        handler = Handler()
        // The non-null assertion means this fragment throws if it is inflated without a parent
        // container.
        container!!.setPadding(0, 0, 0, 0)
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false)
        setHasOptionsMenu(false)
        // Setup only runs while attached, since initView and the fetch both dereference activity
        // with !!.
        if (isAdded) {
            initView()
            setOnListeneronViews()
            getBannerDetails()
        }
        return rootView
    }

    private fun getBannerDetails() {
        // When offline no request is made, so bannerList stays as it was, which is empty on first
        // load.
        if (DeviceUtility.isDeviceOnline(activity!!)) {
            DataManager.getInstance().getHomeBannerList(object : ResultListenerNG<Array<BannerItems>>() {
                override fun onSuccess(bannerItems: Array<BannerItems>?) {
                    // isAdded is checked again because the reply can arrive after the fragment is
                    // detached; a null or empty reply leaves the current banners in place.
                    if (isAdded && bannerItems != null && bannerItems.size != 0) {
                        // A view made again fetches again; its banners replace the earlier ones.
                        bannerList.clear()
                        for (i in bannerItems.indices) {
                            bannerList.add(bannerItems[i])
                        }
                        rootView!!.viewPager.adapter!!.notifyDataSetChanged()
                        // The indicator is linked only after data arrives, so it matches the
                        // filled pager.
                        rootView!!.indicator.setupWithViewPager(rootView!!.viewPager)
                    }
                }

                // Errors are ignored, and the pager keeps whatever banners it already had.
                override fun onError(errorResponse: VolleyError?) {

                }
            })
        }
    }

    private fun setOnListeneronViews() {
        rootView!!.imgScan.setOnClickListener(this)
        rootView!!.imgDrawer.setOnClickListener(this)
        rootView!!.imgChatBot.setOnClickListener(this)
        rootView!!.imgEvents.setOnClickListener(this)
        rootView!!.imgStadiumDirection.setOnClickListener(this)
        rootView!!.imgStadiumInfo.setOnClickListener(this)
        rootView!!.imgBookFlight.setOnClickListener(this)
        rootView!!.imgSafety.setOnClickListener(this)
        rootView!!.imgFanZone.setOnClickListener(this)
        rootView!!.rightMenu.setOnClickListener(this)
        rootView!!.notificationButton.setOnClickListener(this)
        rootView!!.imgMatchSchedule.setOnClickListener(this)
        rootView!!.imgVisa.setOnClickListener(this)
        rootView!!.imgOffers.setOnClickListener(this)
        rootView!!.imgMyMatch.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Rotation starts two seconds after each resume; since onPause removed the pending run,
        // this posts a single fresh one.
        handler!!.postDelayed(runnable, delay)
    }

    override fun onPause() {
        super.onPause()
        handler!!.removeCallbacks(runnable)
    }

    private fun initView() {
        // The adapter is bound while bannerList is still empty, so the pager starts with no pages
        // until the fetch succeeds.
        val pagerAdapter = HomePagerAdapter(activity!!, bannerList)
        rootView!!.viewPager.adapter = pagerAdapter
    }

    override fun onClick(v: View?) {
        // A null view throws here; ids not listed fall to the empty else branch and do nothing.
        when (v!!.id) {
            // Both drawer buttons open the drawer only when BaseActivity reports a current
            // instance.
            R.id.imgDrawer, R.id.rightMenu ->
                if (BaseActivity.getInstance() != null) {
                    BaseActivity.getInstance().openDrawer()
                }
            R.id.imgScan -> startActivity(Intent(activity, ScanTicketActivity::class.java))
            R.id.imgChatBot -> startActivity(Intent(activity, ChatActivity::class.java))
            R.id.imgEvents -> startActivity(Intent(activity, EventsActivity::class.java))
            R.id.imgStadiumDirection -> startActivity(Intent(activity, StadiumDirectionActivity::class.java))
            R.id.imgStadiumInfo -> startActivity(Intent(activity, StadiumInformationHelperActivity::class.java))
            R.id.imgBookFlight -> startActivity(Intent(activity, BookFlightActivity::class.java))
            R.id.imgSafety -> startActivity(Intent(activity, SafetyActivity::class.java))
            R.id.imgFanZone -> startActivity(Intent(activity, FanZoneActivity::class.java))
            R.id.imgMatchSchedule -> startActivity(Intent(activity, MatchScheduleActivity::class.java))
            R.id.notificationButton -> startActivity(Intent(activity, NotificationsActivity::class.java))
            R.id.imgVisa -> startActivity(Intent(activity, VisaActivity::class.java))
            R.id.imgOffers -> startActivity(Intent(activity, OfferPromoActivity::class.java))
            R.id.imgMyMatch -> startActivity(Intent(activity, MyMatchesListActivity::class.java))
            else -> {
            }
        }
    }


}
