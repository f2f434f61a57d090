/*
 * Runs a match-day screen that waits for the first location fix, fetches ticket data in one of
 * three ways, and then drives a bottom tab bar that swaps fragments into a single container.
 * locationFound picks the request: by ticket id, by stadium name, or by the manual format value.
 * Each success stores the array in ticketResponse and ends in filterResponse, which sorts the
 * first ticket's posts, gates, parking and road blocks into public lists and stores a seating
 * preference. A ViewFlipper switches between loading, error and main pages, and fragment swaps
 * made while paused are queued until onPostResume.
 */
package qa.aspirezone.hc.chatassistant.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.VolleyError
import com.squareup.picasso.Picasso

import java.io.File
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue

import qa.aspirezone.hc.chatassistant.R
import qa.aspirezone.hc.chatassistant.common.Common
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView
import qa.aspirezone.hc.chatassistant.data.DataManager
import qa.aspirezone.hc.chatassistant.data.ResultListenerNG
import qa.aspirezone.hc.chatassistant.fragments.DeferredFragmentTransaction
import qa.aspirezone.hc.chatassistant.fragments.EmergencyFragment
import qa.aspirezone.hc.chatassistant.fragments.FacilitiesFragment
import qa.aspirezone.hc.chatassistant.fragments.MyGateFragment
import qa.aspirezone.hc.chatassistant.fragments.MySeatFragment
import qa.aspirezone.hc.chatassistant.fragments.ParkingFragment
import qa.aspirezone.hc.chatassistant.fragments.SecurityFragment
import qa.aspirezone.hc.chatassistant.fragments.WebViewFragment
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseActivity
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration
import qa.aspirezone.hc.chatassistant.models.FacilitiesItems
import qa.aspirezone.hc.chatassistant.models.ParkingLocationItems
import qa.aspirezone.hc.chatassistant.models.TicketInfoItems
import qa.aspirezone.hc.chatassistant.utils.DateFormatter
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager
import qa.aspirezone.hc.chatassistant.utils.StartNavListener

import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Acts both as the screen and as a holder of the parsed ticket data. The companion instance points
 * at the most recently created activity, so its public fields and methods such as takeMeBack and
 * enabledAllOptions can be reached from other classes.
 */
class MyMatchActivity : LocationBaseActivity(), View.OnClickListener,
    SamplePresenter.SampleView, StartNavListener {
    /**
     * StartNavListener callback. It collapses the top ticket panel, and collapaseTopView also
     * shows the down arrow again so the user can reopen the panel.
     */
    override fun closeTopBarWhenNavigating() {
        collapaseTopView()
        Log.d("DEV LOG","implemented collapse!")
    }


    /**
     * AppCompat marks findViewById nullable. Every view looked up here is in activity_mymatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    /**
     * True only between onResume and onPause. replaceFragment reads it to choose between
     * committing a fragment swap now and queuing it in deferredFragmentTransactions.
     */
    var isRunning: Boolean = false
    /**
     * Built once in setupLoadingDialog. The nearest-point searches show it before measuring and
     * cancel it once a nearest entry has been picked.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Created in initViews. onLocationChanged and onLocationFailed dereference it with !!, so they
     * rely on initViews having run first, which onCreate ensures.
     */
    var samplePresenter: SamplePresenter? = null
    /**
     * Every reader uses only element 0. The fetch callbacks assign it only when the array is
     * non-null and non-empty, so once it is non-null, index 0 exists.
     */
    var ticketResponse: Array<TicketInfoItems>? = null
    /**
     * Read from the "ticketId" extra. When it is null or empty, locationFound fetches by stadium
     * name instead, and the More tab is never enabled by enabledAllOptions.
     */
    var ticketId: String? = ""
    /**
     * Origin for route links and nearest-point searches. It starts at a fixed default, and
     * Common.setUserLocation sets it to each screen's first location fix.
     */
    var lat: Double? = 25.263565
    var lng: Double? = 51.449984
    /**
     * Gate for locationFound. It becomes true on the fix that starts a fetch and goes back to
     * false when that fetch succeeds, fails or is skipped offline, so later fixes are ignored only
     * while a request is pending.
     */
    var isLocationFound: Boolean? = false
    /**
     * Set by setPathOfMap to a hidden directory under the app's private filesDir.
     */
    var diskCacheRoot: String? = ""
    /**
     * Filled from the "INTENT_NAME" entry of the application's manifest meta-data by setPathOfMap,
     * and left unchanged if the package lookup fails.
     */
    var intentName: String? = ""
    var parkingLat: Double? = 0.0
    var parkingLng: Double? = 0.0
    /**
     * From the "isPublic" extra. When true, direction and take-me-back routes open as web pages or
     * OtherTransportFragment; when false, they open ParkingFragment with different flag sets.
     */
    var isPublic: Boolean? = false
    /**
     * From the "isWalk" extra. Together with a non-empty ticketId, it makes the post-load step
     * open the security page instead of the directions tab.
     */
    var isWalk: Boolean? = false
    /**
     * The first four lists are filled in filterResponse's first pass over postsItems, picked by
     * exact postType text: "Police Post", "Taxi", "Mag and Bag" and "Metro".
     */
    var policePost: ArrayList<ParkingLocationItems> = ArrayList()
    var taxiList: ArrayList<ParkingLocationItems> = ArrayList()
    var magBagList: ArrayList<ParkingLocationItems> = ArrayList()
    var metroList: ArrayList<ParkingLocationItems> = ArrayList()
    /**
     * These parking lists are filled by parkingUser text in filterResponse. Only "General",
     * "Hospitality", "Disabled", "VVIP" and "VIP" are kept, and the match is exact and
     * case-sensitive.
     */
    var generalList: ArrayList<ParkingLocationItems> = ArrayList()
    var hospitalityList: ArrayList<ParkingLocationItems> = ArrayList()
    var disabilityList: ArrayList<ParkingLocationItems> = ArrayList()

    var vvipList: ArrayList<ParkingLocationItems> = ArrayList()

    var vipList: ArrayList<ParkingLocationItems> = ArrayList()
    /**
     * Filled by showRoadBlock with one entry per coordinate pair, so a road block with several
     * points contributes several entries.
     */
    var roadBlockList: ArrayList<ParkingLocationItems> = ArrayList()
    /**
     * One entry per gate that has a non-empty gatecode, in the order the gates arrive.
     */
    var gateItemList: ArrayList<ParkingLocationItems> = ArrayList()

    /**
     * These lists come from filterResponse's second pass over the same postsItems. Their contents
     * are then copied into facilitiesObjList as one group per non-empty list.
     */
    var arstadiumList: ArrayList<ParkingLocationItems> = ArrayList()
    var arwashroomList: ArrayList<ParkingLocationItems> = ArrayList()
    var arlostFoundList: ArrayList<ParkingLocationItems> = ArrayList()
    var armedicalFirstAidList: ArrayList<ParkingLocationItems> = ArrayList()
    var armosqueList: ArrayList<ParkingLocationItems> = ArrayList()
    var arfoodBeveragesList: ArrayList<ParkingLocationItems> = ArrayList()
    var arbankList: ArrayList<ParkingLocationItems> = ArrayList()
    var arexitList: ArrayList<ParkingLocationItems> = ArrayList()
    var argateList: ArrayList<ParkingLocationItems> = ArrayList()

    /**
     * Groups of facility locations, each tagged with the post type text that produced it. Empty
     * types get no group.
     */
    var facilitiesObjList: ArrayList<FacilitiesItems> = ArrayList()
    var parkingType: String? = ""
    /**
     * Set true when a public-mode route to parking, taxi, metro or hospitality is opened. In
     * private mode, the directions tab reads it to open ParkingFragment with its first flag set,
     * then clears it.
     */
    var isFromMyParking: Boolean? = false
    /**
     * True until the parking tab is tapped once. Until then, the directions tab limits which tabs
     * are enabled and labels the parking tab as "go to seat".
     */
    var isFirstTime: Boolean? = true
    /**
     * Fragment swaps requested while the activity is not running. onPostResume drains the queue in
     * arrival order.
     */
    var deferredFragmentTransactions: Queue<DeferredFragmentTransaction> = ArrayDeque<DeferredFragmentTransaction>()
    /**
     * Snapshot of lat and lng taken when enabledAllOptions runs. In public mode, takeMeBack uses
     * it as the destination of the "MyParking" route and refuses when either value is still 0.0.
     */
    var saveLat: Double? = 0.0
    var saveLng: Double? = 0.0
    /**
     * This pair and the metro and taxi pairs below hold the nearest point found by the matching
     * getNearest method. Public mode treats a 0.0 coordinate as "nothing found" and opens no
     * route.
     */
    var hosLat: Double? = 0.0
    var hosLng: Double? = 0.0

    var metroLat: Double? = 0.0
    var metroLng: Double? = 0.0

    var taxiLat: Double? = 0.0
    var taxiLng: Double? = 0.0

    /**
     * From the "getStadium" extra. getTicketDetailsByStadium maps it, ignoring case, to the
     * stadium name sent with the request.
     */
    var sName: String? = ""

    /**
     * Shared scratch list for the three nearest-point searches. Each one clears it first, so its
     * indices line up with the list being searched.
     */
    val distanceList: ArrayList<Double> = ArrayList()

    /**
     * From the "isFromManual" extra. When true, locationFound fetches by the format value, and
     * initViews leaves the down arrow visible even without a ticket id.
     */
    var isFromManual: Boolean? = false
    /**
     * Sent as the only argument of getticketinformationbygate when the screen is opened in manual
     * mode.
     */
    var format: String? = ""
    /**
     * Copied from the first ticket in setDataOnViews and passed on to TakeMeBackActivity. It stays
     * empty on the stadium-name path, which skips setDataOnViews.
     */
    var stadiumName: String? = ""

    /**
     * setContentView must come before initViews and setListenersonViews, because both look up
     * views in that layout. instance is assigned before any fetch starts, so enabledAllOptions can
     * read instance.lat when data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mymatch)
        instance = this

        initViews()
        setListenersonViews()
    }

    /**
     * Cleared before the activity stops, so any fragment swap requested from a late network
     * callback is queued rather than committed.
     */
    override fun onPause() {
        super.onPause()
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
    }

    /**
     * Draining here rather than in onResume waits until the fragment state has been restored. A
     * FragmentManager commit after the state has been saved throws IllegalStateException, which
     * the queue avoids.
     */
    override fun onPostResume() {
        super.onPostResume()
        while (!deferredFragmentTransactions.isEmpty()) {
            deferredFragmentTransactions.remove().commit()
        }
    }

    /**
     * Reads all launch extras first, because the location and fetch steps that follow depend on
     * them. It creates the presenter and loading dialog before getLocation can deliver a callback
     * that uses them.
     */
    private fun initViews() {
        this.isFromManual = intent.getBooleanExtra("isFromManual",false)
        this.format = intent.getStringExtra("format")


        isPublic = intent.getBooleanExtra("isPublic", false)
        isWalk = intent.getBooleanExtra("isWalk", false)
        ticketId = intent.getStringExtra("ticketId")

        sName = intent.getStringExtra("getStadium")

        samplePresenter = SamplePresenter(this)
        setupLoadingDialog()

        // Outside manual mode, a screen without a ticket id has no ticket card to reopen, so the
        // down arrow starts hidden. collapaseTopView can still show it later.
        if (!isFromManual!!){
            if (TextUtils.isEmpty(ticketId)){
                val imgDownArrow = findViewById<AppCompatImageView>(R.id.imgDownArrow)
                imgDownArrow.visibility = View.GONE
            }
        }

        // When offline, no location is requested at all. The error page's retry button later calls
        // getLocation, which starts the same chain.
        val isOnline = DeviceUtility.isDeviceOnline(this)
        if (isOnline) {
            getLocation()
        } else {
            setOfflineLayout(getString(R.string.check_your_internet_connection))
        }
    }

    /**
     * Written in onCreate. Reading it before any MyMatchActivity has been created throws
     * UninitializedPropertyAccessException.
     */
    companion object{
        lateinit var instance: MyMatchActivity
    }

    /**
     * The dialog ignores touches outside it, but the back key can still cancel it, because the
     * builder's default keeps it cancelable.
     */
    private fun setupLoadingDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setView(LayoutInflater.from(this).inflate(R.layout.loading_dialog, null))
        loadingDialog = builder.create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * Ticket-id path. On success, the card views are filled and filterResponse runs. An empty or
     * null array shows the invalid-ticket message, and a Volley error shows the message Common
     * derives from it.
     */
    private fun getTicketDetails() {
        val isOnline = DeviceUtility.isDeviceOnline(this)
        if (isOnline) {
            DataManager.getInstance().getTicketDetails(ticketId, object : ResultListenerNG<Array<TicketInfoItems>>() {
                override fun onSuccess(response: Array<TicketInfoItems>?) {
                    // Clearing the gate on every outcome lets the next location fix start a new
                    // fetch.
                    isLocationFound = false
                    if (response != null && response.isNotEmpty()) {
                        ticketResponse = response
                        setDataOnViews(response)
                    } else {
                        setOfflineLayout(getString(R.string.ticket_id_invalid_msg))
                    }
                }

                override fun onError(error: VolleyError?) {
                    isLocationFound = false
                    error!!.printStackTrace()
                    val message = Common.getStatusMessage(error)
                    setOfflineLayout(message.message)
                }

            })
        } else {
            isLocationFound = false
            setOfflineLayout(getString(R.string.check_your_internet_connection))
        }
    }

    /**
     * Fills the top ticket card from response[0], then expands the panel and parses the location
     * data. The first try block covers only the match rows, so a failure there still lets the
     * ticket, seat, category and date be filled.
     */
    private fun setDataOnViews(response: Array<TicketInfoItems>) {
        try {
            // One match hides the second card and fills two teams and two flags. Two or more
            // matches fill the second card as well, using only matchesItems[0] and [1] and flags 0
            // to 3.
            if (response[0].matchesItems.size > 0) {
                if (response[0].matchesItems.size == 1) {
                    val matchesItemsObj = response[0].matchesItems[0]
                    val secondCardView = findViewById<CardView>(R.id.secondCardView)
                    secondCardView.visibility = View.GONE

                    val txtFStadiumName = findViewById<CustomFontTextView>(R.id.txtFStadiumName)
                    txtFStadiumName.text = response[0].stadiumName
                    stadiumName = response[0].stadiumName
                    val matchName = matchesItemsObj.matchName
                    // Splitting on "vs" keeps the spaces around it: "A vs B" gives "A " and " B".
                    // A name without "vs" yields one element, so index 1 throws and the catch
                    // below skips the rest of this block.
                    val splitMatches = matchName.split("vs")
                    val fCountryName = findViewById<CustomFontTextView>(R.id.fCountryName)
                    fCountryName.text = splitMatches[0]
                    val sCountryName = findViewById<CustomFontTextView>(R.id.sCountryName)
                    sCountryName.text = splitMatches[1]
                    val txtFirstMatchTime = findViewById<CustomFontTextView>(R.id.txtFirstMatchTime)

                    // The input pattern expects an ISO-style timestamp without a zone suffix. The
                    // output pattern "hh:mm aa" renders an hour of 17 as "05" followed by a PM
                    // marker.
                    txtFirstMatchTime.text = DateFormatter.getDateFromUTCDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa", matchesItemsObj.matchTime)
                    // Flag order follows team order: index 0 is the first named team and index 1
                    // the second. Fewer than two flags throws IndexOutOfBounds, which the catch
                    // absorbs after the names and time are set.
                    Picasso.with(this).load(response[0].countryFlagsItems[0].flagURL).into(findViewById<AppCompatImageView>(R.id.fCountryImage))
                    Picasso.with(this).load(response[0].countryFlagsItems[1].flagURL).into(findViewById<AppCompatImageView>(R.id.sCountryImage))
                } else {
                    val firstMatchesItemsObj = response[0].matchesItems[0]
                    val secondMatchesItemsObj = response[0].matchesItems[1]

                    val txtFStadiumName = findViewById<CustomFontTextView>(R.id.txtFStadiumName)
                    txtFStadiumName.text = response[0].stadiumName

                    val txtSStadiumName = findViewById<CustomFontTextView>(R.id.txtSStadiumName)
                    txtSStadiumName.text = response[0].stadiumName

                    stadiumName = response[0].stadiumName

                    val matchName = firstMatchesItemsObj.matchName
                    val firstMatchSplitMatches = matchName.split("vs")

                    val matchName2 = secondMatchesItemsObj.matchName
                    val secondMatchSplitMatches = matchName2.split("vs")

                    val fCountryName = findViewById<CustomFontTextView>(R.id.fCountryName)
                    fCountryName.text = firstMatchSplitMatches[0]

                    val sCountryName = findViewById<CustomFontTextView>(R.id.sCountryName)
                    sCountryName.text = firstMatchSplitMatches[1]

                    val thCountryName = findViewById<CustomFontTextView>(R.id.thCountryName)
                    thCountryName.text = secondMatchSplitMatches[0]

                    val fourthCountryName = findViewById<CustomFontTextView>(R.id.fourthCountryName)
                    fourthCountryName.text = secondMatchSplitMatches[1]

                    val txtFirstMatchTime = findViewById<CustomFontTextView>(R.id.txtFirstMatchTime)
                    txtFirstMatchTime.text = DateFormatter.getDateFromUTCDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa", firstMatchesItemsObj.matchTime)

                    val txtSecondMatchTime = findViewById<CustomFontTextView>(R.id.txtSecondMatchTime)
                    txtSecondMatchTime.text = DateFormatter.getDateFromUTCDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa", secondMatchesItemsObj.matchTime)

                    Picasso.with(this).load(response[0].countryFlagsItems[0].flagURL).into(findViewById<AppCompatImageView>(R.id.fCountryImage))
                    Picasso.with(this).load(response[0].countryFlagsItems[1].flagURL).into(findViewById<AppCompatImageView>(R.id.sCountryImage))
                    Picasso.with(this).load(response[0].countryFlagsItems[2].flagURL).into(findViewById<AppCompatImageView>(R.id.thCountryImage))
                    Picasso.with(this).load(response[0].countryFlagsItems[3].flagURL).into(findViewById<AppCompatImageView>(R.id.fourthCountryImage))
                }
            } else {
                // With no matches, the whole team row is hidden, and the later date block hides
                // the date text too.
                val linCountryView = findViewById<LinearLayout>(R.id.linCountryView)
                linCountryView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The ticket number falls back to "-NA" when it is empty or contains the substring "NA"
        // anywhere, not only when it equals "NA".
        if (!TextUtils.isEmpty(response[0].ticketId)) {
            if (!response[0].ticketId.contains("NA")) {
                val txtTicketNumber = findViewById<CustomFontTextView>(R.id.txtTicketNumber)
                txtTicketNumber.text = response[0].ticketId
            } else {
                val txtTicketNumber = findViewById<CustomFontTextView>(R.id.txtTicketNumber)
                txtTicketNumber.text = "-NA"
            }
        } else {
            val txtTicketNumber = findViewById<CustomFontTextView>(R.id.txtTicketNumber)
            txtTicketNumber.text = "-NA"
        }

        // The seat number follows the same rule as the ticket number: empty or containing "NA"
        // shows "-NA".
        if (!TextUtils.isEmpty(response[0].seatNo)) {
            if (!response[0].seatNo.contains("NA")) {
                val txtSeatNumber = findViewById<CustomFontTextView>(R.id.txtSeatNumber)
                txtSeatNumber.text = response[0].seatNo
            } else {
                val txtSeatNumber = findViewById<CustomFontTextView>(R.id.txtSeatNumber)
                txtSeatNumber.text = "-NA"
            }
        } else {
            val txtSeatNumber = findViewById<CustomFontTextView>(R.id.txtSeatNumber)
            txtSeatNumber.text = "-NA"
        }

        // Six spellings of categories one to three map to the general label, "VIP" and "VIP RIGHT"
        // map to the VIP label, and "sky box" maps to hospitality. Any other non-empty value
        // leaves the label as the layout set it. filterResponse uses the same mapping for the
        // stored preference.
        if (!TextUtils.isEmpty(response[0].category)) {
            if (response[0].category == "CAT1") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.general)
            } else if (response[0].category == "CAT2") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.general)
            } else if (response[0].category == "CAT3") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.general)
            } else if (response[0].category == "CAT 1") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.general)
            } else if (response[0].category == "CAT 2") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.general)
            } else if (response[0].category == "CAT 3") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.general)
            } else if (response[0].category == "VIP") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.vip)

            } else if (response[0].category == "VIP RIGHT") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.vip)

            } else if (response[0].category == "sky box") {
                val txtCategoryName = findViewById<CustomFontTextView>(R.id.txtCategoryName)
                txtCategoryName.text = getString(R.string.hospitality)
            }
        }

        try {
            if (response[0].matchesItems.size > 0) {
                val txtMatchDate = findViewById<CustomFontTextView>(R.id.txtMatchDate)
                // "EEEE, MMMM dd, yyyy" spells out the weekday and month names, taken from the
                // first match's start time.
                txtMatchDate.text = DateFormatter.getDateFromUTCDate("yyyy-MM-dd'T'HH:mm:ss", "EEEE, MMMM dd, yyyy", response[0].matchesItems[0].matchTime)
            } else {
                val txtMatchDate = findViewById<CustomFontTextView>(R.id.txtMatchDate)
                txtMatchDate.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Expanding the panel also collapses the More panel. filterResponse must run after
        // ticketResponse has been assigned, which both fetch callbacks do before calling here.
        expandTopView()
        filterResponse()
    }

    /**
     * Runs once per fetch-starting fix, before the request. Only a missing package is caught; the
     * meta-data read itself is not guarded.
     */
    private fun setPathOfMap() {
        diskCacheRoot = filesDir.path + File.separator + ".isolated-here-maps"
        try {
            intentName = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("INTENT_NAME")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(javaClass.toString(), "Failed to find intent name, NameNotFound: " + e.message)
        }
    }

    /**
     * One listener, onClick, serves every tab, arrow, panel row and the retry button. Any view
     * added to the bar also needs a case there.
     */
    private fun setListenersonViews() {
        findViewById<LinearLayout>(R.id.linDirectionView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linTransportView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linParkingView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linMagBagView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linMoreView).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgBackArrow).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgDownArrow).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgUpArrow).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgHome).setOnClickListener(this)
        findViewById<CustomFontTextView>(R.id.tvRetry).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linMainView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linEmView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linUberView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linFacilityView).setOnClickListener(this)
    }

    /**
     * Routes by view id. Tab cases recolor labels and icons before swapping the fragment, and the
     * More-panel actions close that panel and reset the bar's highlight.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            // Highlights directions and dims the other tabs. It swaps only four icons, so the More
            // icon keeps whatever it last showed.
            R.id.linDirectionView -> {

                findViewById<CustomFontTextView>(R.id.txtDirections).setTextColor(ContextCompat.getColor(this, R.color.my_match_text_select_color))
                findViewById<CustomFontTextView>(R.id.txtTransport).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
                findViewById<CustomFontTextView>(R.id.txtParking).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
                findViewById<CustomFontTextView>(R.id.txtMagBag).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
                findViewById<CustomFontTextView>(R.id.txtMore).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))

                findViewById<AppCompatImageView>(R.id.imgDirection).setImageResource(R.drawable.new_icon_directions_active)
                findViewById<AppCompatImageView>(R.id.imgTransport).setImageResource(R.drawable.new_icon_security_gate)
                findViewById<AppCompatImageView>(R.id.imgParking).setImageResource(R.drawable.new_icon_mygate)
                findViewById<AppCompatImageView>(R.id.imgMagBag).setImageResource(R.drawable.new_icon_seat_map)

                // While isFirstTime holds, security and seat stay disabled. With a ticket, More is
                // disabled and parking is enabled as the single next step. Without a ticket,
                // outside manual mode, parking and More are disabled too.
                if (isFirstTime!!) {
                    findViewById<CustomFontTextView>(R.id.txtParking).text = getString(R.string.go_to_seat)

                    findViewById<LinearLayout>(R.id.linTransportView).isEnabled = false
                    findViewById<LinearLayout>(R.id.linMagBagView).isEnabled = false

                    if (!TextUtils.isEmpty(ticketId)) {
                        findViewById<LinearLayout>(R.id.linMoreView).isEnabled = false
                        findViewById<LinearLayout>(R.id.linParkingView).isEnabled = true
                    } else {
                        if (!isFromManual!!) {
                            findViewById<LinearLayout>(R.id.linParkingView).isEnabled = false
                            findViewById<LinearLayout>(R.id.linMoreView).isEnabled = false
                        }
                    }
                }
                closeMoreView()
                // In private mode, a pending isFromMyParking selects the parking-focused
                // ParkingFragment once and is then cleared. In public mode, a transit web route to
                // the first gate opens instead.
                if (!isPublic!!) {
                    if (!isFromMyParking!!) {
                        setFragment(ParkingFragment(false, false, false, false))
                    } else {
                        setFragment(ParkingFragment(true, false, false, false))
                        isFromMyParking = false
                    }
                } else {
                    openWebViewFragment(false)
                }
            }
            R.id.linTransportView -> {
                goToSecurityPage()
            }
            // The first tap only unlocks the bar, via enabledAllOptions, and opens no page. Every
            // later tap opens the gate page.
            R.id.linParkingView -> {
                if (isFirstTime!!) {
                    isFirstTime = false
                    enabledAllOptions()
                } else {
                    goToMyGatePage()
                }
            }
            R.id.linMagBagView -> {
                gotToMySeat()
            }
            R.id.imgBackArrow -> {
                onBackPressed()
            }
            // Opens the take-me-back screen as a separate activity, so this screen and its loaded
            // data stay on the back stack.
            R.id.linMainView -> {
                closeMoreView()
                openTakeMeBack()
            }
            // These three More actions clear every tab highlight with resetBottomView, because
            // their pages do not belong to any tab.
            R.id.linEmView -> {
                setFragment(EmergencyFragment())
                closeMoreView()
                resetBottomView()
            }
            R.id.linUberView -> {
                openUberUrl()
                closeMoreView()
                resetBottomView()
            }
            R.id.linFacilityView -> {
                setFragment(FacilitiesFragment())
                closeMoreView()
                resetBottomView()
            }
            R.id.imgDownArrow -> {
                expandTopView()
            }
            R.id.imgUpArrow -> {
                collapaseTopView()
            }
            // The home icon and the More tab share one toggle: the first tap expands the More
            // panel, and the next one collapses it.
            R.id.imgHome, R.id.linMoreView -> {
                openMoreExpandView()
            }
            // Shows the loading page and restarts the location request. The next fix then repeats
            // the fetch chosen in locationFound.
            R.id.tvRetry -> {
                setLoadingView()
                getLocation()
            }
        }
    }

    /**
     * Passes the stadium name, which stays empty on the stadium-name path, and the public flag to
     * the next screen.
     */
    private fun openTakeMeBack() {
        val mainView = Intent(this, TakeMeBackActivity::class.java)
        mainView.putExtra("stadiumName",stadiumName)
        mainView.putExtra("isPublic", isPublic)
        startActivity(mainView)
    }

    /**
     * Unlocks the bar after the first parking tap or a walking launch. It records the current
     * position in saveLat and saveLng and renames the parking tab to the gate label.
     */
    fun enabledAllOptions() {
        saveLat = MyMatchActivity.instance.lat
        saveLng = MyMatchActivity.instance.lng
        findViewById<CustomFontTextView>(R.id.txtParking).text = getString(R.string.my_gate)
        findViewById<LinearLayout>(R.id.linTransportView).isEnabled = true
        findViewById<LinearLayout>(R.id.linParkingView).isEnabled = true
        findViewById<LinearLayout>(R.id.linMagBagView).isEnabled = true
        // Without a ticket id, More keeps whatever enabled state it had: disabled if the
        // first-time gating ran, otherwise the layout default.
        if (!TextUtils.isEmpty(ticketId)) {
            findViewById<LinearLayout>(R.id.linMoreView).isEnabled = true
        }
        findViewById<LinearLayout>(R.id.linTransportView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linParkingView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linMagBagView).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imgViewOne).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imgViewTwo).visibility = View.VISIBLE
    }

    /**
     * Marks the security tab as selected by giving it the select color and active icon, while the
     * other tabs get the blue color and plain icons. goToMyGatePage and gotToMySeat follow the
     * same pattern for their own tabs.
     */
    fun goToSecurityPage() {
        findViewById<CustomFontTextView>(R.id.txtDirections).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtTransport).setTextColor(ContextCompat.getColor(this, R.color.my_match_text_select_color))
        findViewById<CustomFontTextView>(R.id.txtParking).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtMagBag).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))

        findViewById<AppCompatImageView>(R.id.imgDirection).setImageResource(R.drawable.new_icon_directions)
        findViewById<AppCompatImageView>(R.id.imgTransport).setImageResource(R.drawable.new_icon_security_gate_active)
        findViewById<AppCompatImageView>(R.id.imgParking).setImageResource(R.drawable.new_icon_mygate)
        findViewById<AppCompatImageView>(R.id.imgMagBag).setImageResource(R.drawable.new_icon_seat_map)

        closeMoreView()
        setFragment(SecurityFragment())
    }

    /**
     * Opens the gate page and highlights the parking tab, whose label enabledAllOptions changed to
     * the gate label.
     */
    fun goToMyGatePage() {
        findViewById<CustomFontTextView>(R.id.txtDirections).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtTransport).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtParking).setTextColor(ContextCompat.getColor(this, R.color.my_match_text_select_color))
        findViewById<CustomFontTextView>(R.id.txtMagBag).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))

        findViewById<AppCompatImageView>(R.id.imgDirection).setImageResource(R.drawable.new_icon_directions)
        findViewById<AppCompatImageView>(R.id.imgTransport).setImageResource(R.drawable.new_icon_security_gate)
        findViewById<AppCompatImageView>(R.id.imgParking).setImageResource(R.drawable.new_icon_mygate_active)
        findViewById<AppCompatImageView>(R.id.imgMagBag).setImageResource(R.drawable.new_icon_seat_map)

        closeMoreView()

        setFragment(MyGateFragment())
    }

    /**
     * Opens the seat page and highlights the seat tab. openWebViewFragment can also open
     * MySeatFragment when the seat field names an image file.
     */
    fun gotToMySeat() {
        findViewById<CustomFontTextView>(R.id.txtDirections).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtTransport).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtParking).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtMagBag).setTextColor(ContextCompat.getColor(this, R.color.my_match_text_select_color))

        findViewById<AppCompatImageView>(R.id.imgDirection).setImageResource(R.drawable.new_icon_directions)
        findViewById<AppCompatImageView>(R.id.imgTransport).setImageResource(R.drawable.new_icon_security_gate)
        findViewById<AppCompatImageView>(R.id.imgParking).setImageResource(R.drawable.new_icon_mygate)
        findViewById<AppCompatImageView>(R.id.imgMagBag).setImageResource(R.drawable.new_icon_seat_map_active)

        closeMoreView()
        setFragment(MySeatFragment())
    }

    /**
     * Builds an Uber deep link with pickup at the current position and drop-off at the first gate.
     * Nothing happens without a ticket or a gate, and any parse or launch error is only printed.
     */
    private fun openUberUrl() {
        try {
            if (this.ticketResponse != null && ticketResponse!!.isNotEmpty()) {
                if (ticketResponse!![0].gateItems.size > 0) {
                    val gateItemsObj = ticketResponse!![0].gateItems[0]
                    // gatecode is "lat,lon"; for example, "1.5,2.5," drops its trailing empty
                    // piece and parses as 1.5 and 2.5.
                    val gateCodeData = gateItemsObj.gatecode.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val gate_lat = java.lang.Double.parseDouble(gateCodeData[0])
                    val gate_lon = java.lang.Double.parseDouble(gateCodeData[1])

                    // Inside with(lat), this is the lat value, so the format arguments are the
                    // client id, lat, lng, gate latitude and gate longitude, in that order.
                    with(lat) {
                        val url = String.format("https://m.uber.com/ul/?client_id=%s&action=setPickup&pickup[latitude]=%s&pickup[longitude]=%s&dropoff[latitude]=%s&dropoff[longitude]=%s", getString(R.string.uber_client_id), this ,lng ,gate_lat, gate_lon)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Whitens every tab background and switches to the plain icon set, including the More icon, so
     * no tab looks selected.
     */
    private fun resetBottomView() {
        findViewById<LinearLayout>(R.id.linDirectionView).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<LinearLayout>(R.id.linTransportView).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<LinearLayout>(R.id.linParkingView).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<LinearLayout>(R.id.linMagBagView).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<LinearLayout>(R.id.linMoreView).setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        findViewById<CustomFontTextView>(R.id.txtDirections).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtTransport).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtParking).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtMagBag).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtMore).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))

        findViewById<AppCompatImageView>(R.id.imgDirection).setImageResource(R.drawable.icon_directions)
        findViewById<AppCompatImageView>(R.id.imgTransport).setImageResource(R.drawable.icon_security)
        findViewById<AppCompatImageView>(R.id.imgParking).setImageResource(R.drawable.icon_mygate)
        findViewById<AppCompatImageView>(R.id.imgMagBag).setImageResource(R.drawable.icon_seat)
        findViewById<AppCompatImageView>(R.id.imgMore).setImageResource(R.drawable.icon_takemeback)
    }

    /**
     * The route branch links from the current lat and lng to the first gate with transit mode. The
     * seat branch shows the seat field as an image page when it names a .jpg, .jpeg or .png file,
     * and otherwise loads it as a web address.
     */
    private fun openWebViewFragment(isFromMySeat: Boolean) {
        if (!isFromMySeat) {
            var arrayData: List<String>? = null
            var gate_lat: Double? = 0.0
            var gate_lon: Double? = 0.0

            if (this.ticketResponse != null) {
                if (ticketResponse!![0].gateItems != null) {
                    if (ticketResponse!![0].gateItems.size > 0) {

                        if (!TextUtils.isEmpty(ticketResponse!![0].gateItems[0].gatecode)) {
                            arrayData = ticketResponse!![0].gateItems[0].gatecode.split(",")
                            gate_lat = arrayData[0].toDouble()
                            gate_lon = arrayData[1].toDouble()
                        }
                    }
                }
                // Here this is lat, so the URL reads origin=lat,lng and destination=gate
                // latitude,gate longitude.
                with(lat) {

                val url = String.format("https://www.google.com/maps/dir/?api=1&origin=%s,%s&destination=%s,%s&travelmode=transit", this, lng, gate_lat, gate_lon)
                val fragment = WebViewFragment.newInstance(url)
                setFragment(fragment)
            }
        }
        } else {
            // The seat branch needs a loaded ticket and a non-empty seat field; otherwise it
            // changes nothing.
            if (this.ticketResponse != null) {
                if (!TextUtils.isEmpty(ticketResponse!![0].seat)) {
                    if (ticketResponse!![0].seat.contains(".jpg") || ticketResponse!![0].seat.contains(".jpeg") || ticketResponse!![0].seat.contains(".png")) {
                        setFragment(MySeatFragment())
                    } else {
                        val fragment = WebViewFragment.newInstance(ticketResponse!![0].seat)
                        setFragment(fragment)
                    }
                }
            }
        }
    }

    /**
     * Each swap either runs now or is wrapped in a deferred transaction that captures the same
     * frame id and fragment, so a queued swap replays exactly as requested.
     */
    private fun replaceFragment(contentFrameId: Int, replacingFragment: Fragment) {
        if (!isRunning) {
            val replacingInFragmentTransaction = object : DeferredFragmentTransaction() {
                override fun commit() {
                    replaceFragmentInternal(contentFrameId, replacingFragment)
                }
            }
            replacingInFragmentTransaction.contentFrameId = contentFrameId
            replacingInFragmentTransaction.replacingFragment = replacingFragment
            deferredFragmentTransactions.add(replacingInFragmentTransaction)
        } else {
            replaceFragmentInternal(contentFrameId, replacingFragment)
        }
    }

    /**
     * Each swap replaces whatever is in the frame and is not added to the back stack, so the back
     * key leaves the activity rather than returning to an earlier tab.
     */
    private fun replaceFragmentInternal(contentFrameId: Int, replacingFragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(contentFrameId, replacingFragment)
        transaction.commit()
    }

    /**
     * Every page in this screen goes into the single container frame.
     */
    private fun setFragment(fragment: Fragment) {
        replaceFragment(R.id.container, fragment)
    }

    /**
     * Keeps at most one panel open: after toggling More, it collapses the ticket panel if that
     * panel is expanded.
     */
    private fun openMoreExpandView() {
        if (!findViewById<ExpandableLayout>(R.id.expandMoreView).isExpanded) {
            findViewById<ExpandableLayout>(R.id.expandMoreView).expand()
        } else {
            closeMoreView()
        }
        val expandableLayout = findViewById<ExpandableLayout>(R.id.expandable_layout)
        if (expandableLayout.isExpanded) {
            collapaseTopView()
        }
    }

    private fun closeMoreView() {
        if (findViewById<ExpandableLayout>(R.id.expandMoreView).isExpanded) {
            findViewById<ExpandableLayout>(R.id.expandMoreView).collapse()
        }
    }

    /**
     * The down arrow appears only while the ticket panel is collapsed, as the way to reopen it.
     */
    fun collapaseTopView() {
        findViewById<ExpandableLayout>(R.id.expandable_layout).collapse()
        Log.d("DEV LOG","collapse!")
        findViewById<AppCompatImageView>(R.id.imgDownArrow).visibility = View.VISIBLE
    }

    /**
     * The mirror of openMoreExpandView: opening the ticket panel hides the down arrow and closes
     * More if it is open.
     */
    private fun expandTopView() {
        findViewById<ExpandableLayout>(R.id.expandable_layout).expand()
        findViewById<AppCompatImageView>(R.id.imgDownArrow).visibility = View.GONE

        val expandableLayout = findViewById<ExpandableLayout>(R.id.expandMoreView)
        if (expandableLayout.isExpanded) {
            findViewById<ExpandableLayout>(R.id.expandMoreView).collapse()
        }
    }

    /**
     * The three page methods select a ViewFlipper child by its index, so they keep working if the
     * children are reordered in the layout.
     */
    private fun setLoadingView() {
        findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = findViewById<ViewFlipper>(R.id.viewFlipper).indexOfChild(findViewById<RelativeLayout>(R.id.rlForLoadingScreen))
    }

    /**
     * Sets the message before flipping, so the error page never shows a stale message. A null
     * message clears the text.
     */
    private fun setOfflineLayout(errorMessage: String?) {
        findViewById<CustomFontTextView>(R.id.tvErrorMessage).text = errorMessage
        findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = findViewById<ViewFlipper>(R.id.viewFlipper).indexOfChild(findViewById<LinearLayout>(R.id.llForOfflineScreen))
    }

    private fun setMainLayout() {
        findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = findViewById<ViewFlipper>(R.id.viewFlipper).indexOfChild(findViewById<RelativeLayout>(R.id.rlMain))
    }

    /**
     * Location callbacks from the base class go to the presenter. Only locationFound and
     * locationFailed act on the screen.
     */
    override fun onLocationChanged(location: Location?) {
        samplePresenter!!.onLocationChanged(location)
    }

    /**
     * This and the next three SampleView callbacks do nothing. Progress is shown through the
     * ViewFlipper pages and loadingDialog instead.
     */
    override fun updateProgress(text: String) {

    }

    override fun dismissProgress() {

    }

    override fun getText(): String {
        return ""
    }

    override fun setText(text: String) {

    }

    override fun onLocationFailed(type: Int) {
        samplePresenter!!.onLocationFailed(type)
    }

    /**
     * Builds a new default configuration on each call, from two literal prompt strings.
     */
    override fun getLocationConfiguration(): LocationConfiguration {
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?")
    }

    /**
     * Start of the data chain. The first fix while the gate is open records the position through
     * Common, prepares the map path and starts exactly one of the three ticket fetches. Null
     * locations are ignored.
     */
    override fun locationFound(location: Location?) {
        if (location != null) {
            if (!isLocationFound!!) {
                Common.setUserLocation(this, location.latitude, location.longitude)
                isLocationFound = true
                // setPathOfMap runs before the request so that diskCacheRoot and intentName are
                // set by the time any screen built from the response reads them.
                setPathOfMap()
                if (!isFromManual!!){
                    if (!TextUtils.isEmpty(ticketId)) {
                        getTicketDetails()
                    } else {
                        getTicketDetailsByStadium()
                    }
                }else{
                    getticketinformationbygate()
                }


            }
        }
    }

    /**
     * Manual path. It sends the format value and handles responses the same way as
     * getTicketDetails, including the full card fill through setDataOnViews.
     */
    private fun getticketinformationbygate() {
        val isOnline = DeviceUtility.isDeviceOnline(this)
        if (isOnline) {
            DataManager.getInstance().getticketinformationbygate(format, object : ResultListenerNG<Array<TicketInfoItems>>() {
                override fun onSuccess(response: Array<TicketInfoItems>?) {
                    isLocationFound = false
                    if (response != null && response.isNotEmpty()) {
                        Log.d("DEV LOG","RESPONSE FROM MYMATCH "+response)
                        ticketResponse = response
                        setDataOnViews(response)
                    } else {
                        setOfflineLayout(getString(R.string.ticket_id_invalid_msg))
                    }
                }

                override fun onError(error: VolleyError?) {
                    isLocationFound = false
                    error!!.printStackTrace()
                    val message = Common.getStatusMessage(error)
                    setOfflineLayout(message.message)
                }

            })
        } else {
            isLocationFound = false
            setOfflineLayout(getString(R.string.check_your_internet_connection))
        }
    }

    /**
     * Stadium path. Only three names, compared ignoring case, map to the percent-encoded stadium
     * names the request expects; any other value sends the initial local value unchanged.
     */
    private fun getTicketDetailsByStadium() {
        val isOnline = DeviceUtility.isDeviceOnline(this)
        if (isOnline) {
            var sNameNew  = ""
            if (sName.equals("khalifa", ignoreCase = true)){
                Log.d("DEV LOG", "KHALIFA")
                sNameNew = "Khalifa%20International%20Stadium"
            }else if(sName.equals("Duhail", ignoreCase = true)){
                Log.d("DEV LOG", "DUHAIL")
                sNameNew = "Abdullah%20Bin%20Khalifa%20Stadium"
            }else if(sName.equals("AlJanoub", ignoreCase = true)){
                Log.d("DEV LOG", "AlJanoub")
                sNameNew = "Al%20Janoub%20Stadium"

            }

            // On success, this path calls filterResponse directly, so setDataOnViews never runs:
            // the card views stay unfilled, stadiumName stays empty and the ticket panel is not
            // expanded.
            DataManager.getInstance().getTicketInfoByGate(sNameNew,
                object : ResultListenerNG<Array<TicketInfoItems>>() {
                    override fun onSuccess(response: Array<TicketInfoItems>?) {
                        isLocationFound = false
                        if (response != null && response.isNotEmpty()) {
                            Log.d("DEV LOG","RESPONSE FROM MYMATCH "+response)
                            ticketResponse = response
                            filterResponse()
                        } else {
                            setOfflineLayout(getString(R.string.ticket_id_invalid_msg))
                        }
                    }

                    override fun onError(error: VolleyError?) {
                        isLocationFound = false
                        error!!.printStackTrace()
                        val message = Common.getStatusMessage(error)
                        setOfflineLayout(message.message)
                    }

                })
        } else {
            isLocationFound = false
            setOfflineLayout(getString(R.string.check_your_internet_connection))
        }
    }

    /**
     * These three helpers store the seating preference so that exactly one of the general, VIP and
     * hospitality flags is true.
     */
    private fun generalCheckBoxHandling() {
        SharedPreferenceManager.setIsGeneral(true)
        SharedPreferenceManager.setIsVIP(false)
        SharedPreferenceManager.setIsHospitality(false)
    }

    private fun vipCheckBoxHandling() {
        SharedPreferenceManager.setIsGeneral(false)
        SharedPreferenceManager.setIsVIP(true)
        SharedPreferenceManager.setIsHospitality(false)
    }

    private fun hosCheckBoxHandling() {
        SharedPreferenceManager.setIsGeneral(false)
        SharedPreferenceManager.setIsVIP(false)
        SharedPreferenceManager.setIsHospitality(true)
    }

    /**
     * Turns the first ticket into the location lists, then shows the main page. The lists are
     * appended to and never cleared here, so each call adds to what earlier calls stored.
     */
    private fun filterResponse() {
        try {
            if (this.ticketResponse != null && ticketResponse!!.isNotEmpty()) {
                // An empty category stores the general preference. A non-empty category outside
                // the nine known spellings leaves the stored flags unchanged.
                if (!TextUtils.isEmpty(ticketResponse!![0].category)) {

                    if (ticketResponse!![0].category == "CAT1") {
                        generalCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "CAT2") {
                        generalCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "CAT3") {
                        generalCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "CAT 1") {
                        generalCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "CAT 2") {
                        generalCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "CAT 3") {
                        generalCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "VIP") {
                        vipCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "VIP RIGHT") {
                        vipCheckBoxHandling()
                    } else if (ticketResponse!![0].category == "sky box") {
                        hosCheckBoxHandling()
                    }

                } else {
                    generalCheckBoxHandling()
                }

                // First pass over posts, for transport and security points. An entry is skipped
                // only when its type or location is empty; a malformed location throws and ends
                // the whole method through the outer catch.
                if (ticketResponse!![0].postsItems.size > 0) {
                    for (postsItemsObj in ticketResponse!![0].postsItems) {
                        if (!TextUtils.isEmpty(postsItemsObj.postType) && !TextUtils.isEmpty(postsItemsObj.location)) {
                            // location is "lat,lon" with an optional trailing comma; "1.5,2.5,"
                            // parses as 1.5 and 2.5. Text after a second comma is ignored.
                            val newLocationData = postsItemsObj.location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val new_lat = java.lang.Double.parseDouble(newLocationData[0])
                            val new_lon = java.lang.Double.parseDouble(newLocationData[1])

                            if (postsItemsObj.postType == "Police Post") {
                                policePost.add(ParkingLocationItems(new_lat, new_lon))
                            } else if (postsItemsObj.postType == "Taxi") {
                                taxiList.add(ParkingLocationItems(new_lat, new_lon))
                            } else if (postsItemsObj.postType == "Mag and Bag") {
                                magBagList.add(ParkingLocationItems(new_lat, new_lon))
                            } else if (postsItemsObj.postType == "Metro") {
                                metroList.add(ParkingLocationItems(new_lat, new_lon))
                            }
                        }
                    }
                }

                // Gate coordinates use the same "lat,lon" format, and gates with an empty code are
                // skipped.
                if (ticketResponse!![0].gateItems.size > 0) {
                    for (gateItemsObj in ticketResponse!![0].gateItems) {
                        if (!TextUtils.isEmpty(gateItemsObj.gatecode)) {
                            val newLocationData = gateItemsObj.gatecode.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val new_lat = java.lang.Double.parseDouble(newLocationData[0])
                            val new_lon = java.lang.Double.parseDouble(newLocationData[1])
                            gateItemList.add(ParkingLocationItems(new_lat, new_lon))
                        }
                    }
                }

                // The local lat and lon here shadow the activity's lat and lng fields, so these
                // parsed values never change the user position.
                if (ticketResponse!![0].parkingItems.size > 0) {
                    for (parkingItemsObj in ticketResponse!![0].parkingItems) {
                        if (!TextUtils.isEmpty(parkingItemsObj.parkingUser) && !TextUtils.isEmpty(parkingItemsObj.location)) {
                            val locationData = parkingItemsObj.location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val lat = java.lang.Double.parseDouble(locationData[0])
                            val lon = java.lang.Double.parseDouble(locationData[1])
                            if (parkingItemsObj.parkingUser == "General") {
                                generalList.add(ParkingLocationItems(lat, lon))
                            } else if (parkingItemsObj.parkingUser == "Hospitality") {
                                hospitalityList.add(ParkingLocationItems(lat, lon))
                            } else if (parkingItemsObj.parkingUser == "Disabled") {
                                disabilityList.add(ParkingLocationItems(lat, lon))
                            } else if (parkingItemsObj.parkingUser == "VVIP") {
                                vvipList.add(ParkingLocationItems(lat, lon))
                            } else if (parkingItemsObj.parkingUser == "VIP") {
                                vipList.add(ParkingLocationItems(lat, lon))
                            }
                        }
                    }
                }

                // Second pass over the same posts, for facility types. A post whose type matched
                // in the first pass matches none of these names, so each post lands in at most one
                // list overall.
                if (ticketResponse!![0].postsItems.size > 0) {
                    for (postsItemsObj in ticketResponse!![0].postsItems) {
                        if (!TextUtils.isEmpty(postsItemsObj.postType) && !TextUtils.isEmpty(postsItemsObj.location)) {
                            val locationData = postsItemsObj.location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val lat = java.lang.Double.parseDouble(locationData[0])
                            val lon = java.lang.Double.parseDouble(locationData[1])
                            if (postsItemsObj.postType == "Stadium ticket center and TCP") {
                                arstadiumList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Washroom") {
                                arwashroomList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Lost & Found") {
                                arlostFoundList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Medical and First Aid") {
                                armedicalFirstAidList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Mosque") {
                                armosqueList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Food and Beverages") {
                                arfoodBeveragesList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Bank") {
                                arbankList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Exit") {
                                arexitList.add(ParkingLocationItems(lat, lon))
                            } else if (postsItemsObj.postType == "Gate") {
                                argateList.add(ParkingLocationItems(lat, lon))
                            }
                        }
                    }

                    // Groups are added in a fixed order: ticket center, washroom, lost and found,
                    // medical, mosque, food, bank, exit, gate. Empty types are skipped. This only
                    // runs when there is at least one post.
                    if (arstadiumList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Stadium ticket center and TCP"
                        facilitiesItems.locationItems.addAll(arstadiumList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (arwashroomList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Washroom"
                        facilitiesItems.locationItems.addAll(arwashroomList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (arlostFoundList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Lost & Found"
                        facilitiesItems.locationItems.addAll(arlostFoundList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (armedicalFirstAidList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Medical and First Aid"
                        facilitiesItems.locationItems.addAll(armedicalFirstAidList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (armosqueList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Mosque"
                        facilitiesItems.locationItems.addAll(armosqueList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (arfoodBeveragesList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Food and Beverages"
                        facilitiesItems.locationItems.addAll(arfoodBeveragesList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (arbankList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Bank"
                        facilitiesItems.locationItems.addAll(arbankList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (arexitList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Exit"
                        facilitiesItems.locationItems.addAll(arexitList)
                        facilitiesObjList.add(facilitiesItems)
                    }

                    if (argateList.size > 0) {
                        val facilitiesItems = FacilitiesItems()
                        facilitiesItems.category = "Gate"
                        facilitiesItems.locationItems.addAll(argateList)
                        facilitiesObjList.add(facilitiesItems)
                    }
                }
                // Road blocks are parsed after the other lists, and before the page switch is
                // scheduled.
                showRoadBlock()

                // After a 100 ms delay on the calling thread's looper, the main page is shown. A
                // walking launch with a ticket unlocks every tab and opens security; otherwise a
                // simulated tap on the directions tab runs the same path as a user tap, including
                // the first-time gating.
                Handler().postDelayed({
                    setMainLayout()
                    if (isWalk!! && !TextUtils.isEmpty(ticketId)) {
                        enabledAllOptions()
                        goToSecurityPage()
                    } else {
                        findViewById<LinearLayout>(R.id.linDirectionView).performClick()
                    }
                }, 100)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * coords holds one "lat,lon" pair or several pairs separated by semicolons. Any parse error
     * stops the loop, keeping the pairs already added.
     */
    private fun showRoadBlock() {
        try {
            if (this.ticketResponse != null) {
                if (ticketResponse!![0].roadBlockItems.size > 0) {
                    for (roadBlockItemsObj in ticketResponse!![0].roadBlockItems) {
                        // "1,2;3,4;" splits into "1,2" and "3,4" after the trailing empty piece is
                        // dropped, and adds two entries.
                        if (roadBlockItemsObj.coords.contains(";")) {
                            val multiData = roadBlockItemsObj.coords.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            for (i in multiData.indices) {
                                val singleDdata = multiData[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val lat = java.lang.Double.parseDouble(singleDdata[0])
                                val lon = java.lang.Double.parseDouble(singleDdata[1])
                                roadBlockList.add(ParkingLocationItems(lat, lon))
                            }
                        } else {
                            val locationData = roadBlockItemsObj.coords.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val lat = java.lang.Double.parseDouble(locationData[0])
                            val lon = java.lang.Double.parseDouble(locationData[1])
                            roadBlockList.add(ParkingLocationItems(lat, lon))
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A failed location request shows the error page; nothing asks again until its retry button.
     */
    override fun locationFailed(msg: String) {
        // The error page's retry button asks for the location again.
        setOfflineLayout(getString(R.string.something_went_wrong))
    }

    /**
     * The super call already handles the back press, and finish then ensures this activity closes
     * rather than staying behind.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Entry for take-me-back choices made elsewhere. It highlights directions, then routes by the
     * exact option text "MyParking", "Metro", "TaxiStand" or "Hospatility"; other text only
     * recolors the bar.
     */
    fun takeMeBack(myParking: String) {
        findViewById<CustomFontTextView>(R.id.txtDirections).setTextColor(ContextCompat.getColor(this, R.color.my_match_text_select_color))
        findViewById<CustomFontTextView>(R.id.txtTransport).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtParking).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtMagBag).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))
        findViewById<CustomFontTextView>(R.id.txtMore).setTextColor(ContextCompat.getColor(this, R.color.my_match_blue_color))

        findViewById<AppCompatImageView>(R.id.imgDirection).setImageResource(R.drawable.new_icon_directions_active)
        findViewById<AppCompatImageView>(R.id.imgTransport).setImageResource(R.drawable.new_icon_security_gate)
        findViewById<AppCompatImageView>(R.id.imgParking).setImageResource(R.drawable.new_icon_mygate)
        findViewById<AppCompatImageView>(R.id.imgMagBag).setImageResource(R.drawable.new_icon_seat_map)

        // In private mode, "MyParking" opens the parking-focused ParkingFragment. The other three
        // options run a nearest-point search, whose result decides the fragment.
        if (!isPublic!!) {
            if (myParking == "MyParking") {
                setFragment(ParkingFragment(true, false, false, false))
            } else if (myParking == "Metro") {
                getNearestMetro()
            } else if (myParking == "TaxiStand") {
                getNearestTaxi()
            } else if (myParking == "Hospatility") {
                getNearestHos()
            }
        } else {
            if (myParking == "MyParking") {
                // The public "MyParking" route needs the snapshot taken by enabledAllOptions;
                // before that, both values are 0.0 and nothing opens. In the URL, this is lat.
                if (saveLat != 0.0 && saveLng != 0.0) {
                    isFromMyParking = true
                    with(lat) {

                    val url = "https://www.google.com/maps/dir/?api=1&origin=" + this + "," + lng + "&destination=" + saveLat + "," + saveLng + "&travelmode=transit"
                    val fragment = WebViewFragment.newInstance(url)
                    setFragment(fragment)
                }
            }
            } else if (myParking == "Metro") {
                getNearestMetro()
            } else if (myParking == "TaxiStand") {
                getNearestTaxi()
            } else if (myParking == "Hospatility") {
                getNearestHos()
            }
        }
    }

    /**
     * Finds the hospitality parking point closest to lat and lng. An empty list does nothing and
     * leaves the previous hosLat and hosLng unchanged.
     */
    private fun getNearestHos() {
        distanceList.clear()
        try {
            if (hospitalityList.size > 0) {
                loadingDialog?.show()
                for (locationObj in hospitalityList) {
                    val startPoint = Location("Point A")
                    startPoint.latitude = lat!!
                    startPoint.longitude = lng!!

                    val endPoint = Location("Point B")
                    endPoint.latitude = locationObj.lat!!
                    endPoint.longitude = locationObj.lng!!
                    // Location.distanceTo gives the straight-line distance in meters as a Float,
                    // widened to Double so Collections.min can compare the values.
                    distanceList.add(startPoint.distanceTo(endPoint).toDouble())
                }

                if (distanceList.size > 0) {
                    // The first index holding the smallest distance wins. For distances of 120.0,
                    // 80.0 and 80.0, the minimum is 80.0 and indexOf returns 1.
                    val minDistance = Collections.min(distanceList)
                    val minIndex = distanceList.indexOf(minDistance)
                    val objResponse = hospitalityList[minIndex]
                    hosLat = objResponse.lat
                    hosLng = objResponse.lng
                    loadingDialog!!.cancel()
                    // Private mode passes the nearest result through the stored fields with a
                    // hospitality-specific ParkingFragment flag set. Public mode opens
                    // OtherTransportFragment with the coordinates directly.
                    if (!isPublic!!) {
                        setFragment(ParkingFragment(true, false, false, true))
                    } else {
                        if (hosLat != 0.0 && hosLng != 0.0) {
                            isFromMyParking = true
                            setFragment(OtherTransportFragment("Hospatility", hosLat, hosLng))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same search as getNearestHos over taxiList. It stores the winner in taxiLat and taxiLng, and
     * private mode uses the taxi-specific ParkingFragment flags.
     */
    private fun getNearestTaxi() {
        distanceList.clear()
        try {
            if (taxiList.size > 0) {
                loadingDialog?.show()
                for (locationObj in taxiList) {
                    val startPoint = Location("Point A")
                    startPoint.latitude = lat!!
                    startPoint.longitude = lng!!

                    val endPoint = Location("Point B")
                    endPoint.latitude = locationObj.lat!!
                    endPoint.longitude = locationObj.lng!!
                    distanceList.add(startPoint.distanceTo(endPoint).toDouble())
                }

                if (distanceList.size > 0) {
                    val minDistance = Collections.min(distanceList)
                    val minIndex = distanceList.indexOf(minDistance)
                    val objResponse = taxiList[minIndex]
                    taxiLat = objResponse.lat
                    taxiLng = objResponse.lng
                    loadingDialog!!.cancel()
                    if (!isPublic!!) {
                        setFragment(ParkingFragment(true, false, true, false))
                    } else {
                        if (taxiLat != 0.0 && taxiLng != 0.0) {
                            isFromMyParking = true
                            setFragment(OtherTransportFragment("TaxiStand", taxiLat, taxiLng))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same search over metroList. It stores the winner in metroLat and metroLng, and private mode
     * uses the metro-specific ParkingFragment flags.
     */
    private fun getNearestMetro() {
        distanceList.clear()
        try {
            if (metroList.size > 0) {
                loadingDialog?.show()
                for (locationObj in metroList) {
                    val startPoint = Location("Point A")
                    startPoint.latitude = lat!!
                    startPoint.longitude = lng!!

                    val endPoint = Location("Point B")
                    endPoint.latitude = locationObj.lat!!
                    endPoint.longitude = locationObj.lng!!
                    distanceList.add(startPoint.distanceTo(endPoint).toDouble())
                }
                if (distanceList.size > 0) {
                    val minDistance = Collections.min(distanceList)
                    val minIndex = distanceList.indexOf(minDistance)
                    val objResponse = metroList[minIndex]
                    metroLat = objResponse.lat
                    metroLng = objResponse.lng
                    loadingDialog!!.cancel()
                    if (!isPublic!!) {
                        setFragment(ParkingFragment(true, true, false, false))
                    } else {
                        if (metroLat != 0.0 && metroLng != 0.0) {
                            isFromMyParking = true
                            setFragment(OtherTransportFragment("Metro", metroLat, metroLng))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
