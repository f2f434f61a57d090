package qa.aspirezone.hc.chatassistant.application

import android.content.Context
import android.content.res.Configuration
import android.net.Uri

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.app.application.ApplicationLifecycleHandler
import com.squareup.picasso.Picasso

import qa.aspirezone.hc.chatassistant.data.RequestManagerApi
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager

class MyApplication : MultiDexApplication() {

    val TAG : String = MyApplication::class.java.simpleName

    private var context: Context? = null
    lateinit var appPrefs : SharedPreferenceManager

    var localizationDelegate = LocalizationApplicationDelegate(this)

    companion object {
        lateinit var instance: MyApplication
    }

    override fun onCreate() {
        super.onCreate()

        context = this
        instance = this
        appPrefs = SharedPreferenceManager.getInstance()
        // Preferences are initialised here, before any activity or adapter reads the stored
        // language.
        appPrefs.initPrefs(context as MyApplication)

        // The app's Picasso: image URLs on the backend hosts follow the backend setting, as every
        // request does.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(this).requestTransformer { request ->
                if (request.uri == null) request
                else request.buildUpon().setUri(Uri.parse(RequestManagerApi.backendUrl(request.uri.toString()))).build()
            }.build())
        } catch (e: IllegalStateException) {
            // a host that makes the application again in the same process (the tests) keeps the first
        }


        // We need to register the lifecycle receiver to the application so we can track
        // if the app is in foreground or background
        val myAppLifecycleReceiver = ApplicationLifecycleHandler(applicationContext)
        // One handler object gets both activity lifecycle and component callbacks.
        this.registerActivityLifecycleCallbacks(myAppLifecycleReceiver);
        this.registerComponentCallbacks(myAppLifecycleReceiver);
    }

    override fun attachBaseContext(base: Context) {
        // The localization delegate wraps the base context before super gets it. MultiDex is
        // installed only after that base context is attached.
        super.attachBaseContext(localizationDelegate.attachBaseContext(base))
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localizationDelegate.onConfigurationChanged(this)
    }

    override fun getApplicationContext(): Context {
        // Every caller of applicationContext gets the context as wrapped by the localization
        // delegate.
        return localizationDelegate.getApplicationContext(super.getApplicationContext())
    }




}
