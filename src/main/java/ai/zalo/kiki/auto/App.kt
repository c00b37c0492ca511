/*
 * Sets up process-wide state when the app process starts: it records start times, publishes the
 * instance for static access, seeds today's date and the first-run values, then starts Koin and
 * passes the configured base URL to two remote clients. The order in onCreate matters because
 * later steps read what earlier ones set. The ready flag and deviceType are mutable state that
 * other code sets and reads after startup.
 */
package ai.zalo.kiki.auto

import ai.zalo.kiki.auto.di.AppModule
import app.di.AppModules
import ai.zalo.kiki.auto.helper.SpeechDeviceUtils
import ai.zalo.kiki.auto.defaultservice.DefaultServiceRemote
import ai.zalo.kiki.auto.device.SupportedModelsFetcher
import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.core.audio.AudioModules
import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.app.logging.system_log.SystemLogManager
import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib
import app.core.network.NetworkModule
import com.quadeno.zalo.assistant.core.data.dataModule
import com.zing.zalo.zalosdk.oauth.ZaloSDKApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class App : Application() {
    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        @JvmStatic
        @JvmName("instanceOf")
        fun getInstance(): App {
            return instance
        }

        @JvmStatic
        fun getApp(): App = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }

    /**
     * Starts false and changes only through setReady; isReady exposes it read-only.
     */
    private var _ready = false
    val isReady get() = _ready
    /** The device type of the last device info (DeviceInfoSynchronizer). */
    var deviceType: String = ""
    fun setReady(ready: Boolean) {
        _ready = ready
    }

    /** When the process started (wall clock and elapsed realtime), for the activation log. */
    var appStartMillis = 0L
        private set
    var appStartElapsed = 0L
        private set

    override fun onCreate() {
        // Taken before anything else runs, so the activation log measures from the earliest point
        // in process startup.
        appStartMillis = System.currentTimeMillis()
        appStartElapsed = SystemClock.elapsedRealtime()
        super.onCreate()
        instance = this
        EffectPlayer.init(this)
        SystemLogManager.init(this)

        // Day, abbreviated month name in the default locale, four-digit year. The month name
        // depends on the locale, so the strings DateStore compares are locale-dependent.
        val dateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val currentDate = dateFormat.format(calendar.time)
        // Must run before FirstTimeStore.getInstalledDay, which stores this value on first run;
        // otherwise the initial empty value would be saved as the install day.
        DateStore.setDateValue(currentDate)
        FirstTimeStore.getInstalledDay(this)
        FirstTimeStore.getDeviceUuid(this)

        val koinApplication = startKoin {
            androidContext(this@App)
            androidLogger(Level.NONE)
            // Loads koin.properties from assets, which is where the kiki_app_url property read
            // below comes from.
            androidFileProperties("koin.properties")
            modules(NetworkModule.getModule(), AudioModules.getModule(), AppModules.getAppModule(), AppModule.getModule(), dataModule)
        }

        ZaloSDKApplication.wrap(this)
        registerActivityLifecycleCallbacks(AppActivityCallbacks())

        // When the property is absent, a fixed default is used; both clients receive the same base
        // URL.
        DefaultServiceRemote.setBaseUrl(
            koinApplication.koin.getProperty<String>("kiki_app_url")
                ?: "https://api.voice-assistant.example/"
        )
        SupportedModelsFetcher.setBaseUrl(
            koinApplication.koin.getProperty<String>("kiki_app_url")
                ?: "https://api.voice-assistant.example/"
        )

        SpeechDeviceUtils.initSpeech(this)
        // The head unit's vendor library (cameras, calls, split screen); a driver with no device elsewhere.
        FenbeNixLib.init(this)
    }


}
