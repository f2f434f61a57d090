/*
 * Supplies the pages of a ViewPager banner: each page is inflated from a layout, and Picasso loads
 * its image from either the English or the Arabic URL of the banner at that position. The language
 * code is read once, at construction. Each inflated view is added to the container and also
 * returned as the page key, so isViewFromObject compares by identity and destroyItem removes the
 * view it receives.
 */
package qa.aspirezone.hc.chatassistant.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.Picasso

import qa.aspirezone.hc.chatassistant.R
import qa.aspirezone.hc.chatassistant.models.BannerItems
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager

class HomePagerAdapter(context: Context,bannerList: ArrayList<BannerItems>) : PagerAdapter() {
    val TAG : String = HomePagerAdapter::class.java.simpleName

    // Declare Variables
    var mContext: Context? = null

    /**
     * Captured only in init, so a later change to SharedPreferenceManager.applicationLng takes
     * effect only once the adapter is recreated.
     */
    var lngCode : String? = ""


    var bannerList: ArrayList<BannerItems>? = null
    var mLayoutInflater: LayoutInflater? = null

    init {
        this.mContext = context
        mLayoutInflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.bannerList = bannerList
        lngCode = SharedPreferenceManager.applicationLng

    }


    /***
     *
     * Initilize the viewPager page to Container
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // attachToRoot is false because the view is added to the container further down; attaching
        // it twice would throw.
        val itemView = mLayoutInflater!!.inflate(R.layout.home_pager_item, container, false)
        // A null list gives null here; the items!! below then throws inside the try, so the page
        // is still added without an image.
        val items = bannerList?.get(position)

        try {
            // English banner for "en", Arabic banner otherwise
            if(lngCode!!.contentEquals("en")){
                Picasso.with(mContext).load(items!!.bannerurl).into(itemView.findViewById<AppCompatImageView>(R.id.imageView))
            }else{
                Picasso.with(mContext).load(items!!.arbannerurl).into(itemView.findViewById<AppCompatImageView>(R.id.imageView))
            }
        }catch (e : Exception){
            e.printStackTrace()
        }


        container.addView(itemView)

        // This same view is the key that isViewFromObject and destroyItem later receive.
        return itemView
    }

    override fun getCount(): Int {
        return bannerList!!.size
    }



    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {


        // The cast holds because instantiateItem returns the inflated view itself.
        container.removeView(`object` as View)
    }


}
