/*
 * Keeps a shared view of car state. Constructing it registers one callback under "Home" for a
 * fixed set of keys, and every change the callback gets is passed to a StateReceiver. initialize
 * builds the static instance, clears the stored current source and seeds the receiver with radio,
 * media and MP4 values through the same handleStateUpdate path. It then adds this instance's
 * listener to the receiver's registry once.
 */
package app.navi

import android.annotation.SuppressLint
import android.app.Application
import app.mediastate.ListenerRegistry
import app.mediastate.StateReceiver
import car.base.CarBaseManager
import car.base.CarCallback
import car.base.KeyList

class HomeStateViewModel(application: Application) : CarBaseManager(application) {

    /**
     * Each instance has its own listener object, which initialize adds to the registry.
     */
    val listener = AppStateListener()
    private val cacheManager: StateReceiver = StateReceiver(this)
    // The registered listener holds its callback weakly (CarCallback.CallbackListener): kept here.
    private var carCallback: CarCallback? = null

    init {
        val callback: CarCallback = object : CarCallback() {
            override fun onDataChanged(`object`: Any?, key: String?) {
                // Null keys or values are dropped. Exceptions from the receiver are printed and
                // swallowed, so they never reach the caller of onDataChanged.
                if (key == null || `object` == null) return
                try {
                    cacheManager.handleStateUpdate(`object`, key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val keyList = KeyList()

        // Source, radio, media, MP4 and video keys, merged with the single addKey calls below into
        // one keyList.
        val powerKeys = arrayOf(
            "state.app.cur_source",
            "data.radio.composite_main_freq",
            "state.radio.curr_select_pos",
            "state.radio.curr_freq_range",
            "media.id3",
            "media.index",
            "media.time",
            "media.is_playing",
            "state.mp4.id3",
            "state.mp4.index",
            "state.mp4.time",
            "state.mp4.is_playing",
            "",
            "state.video.disc_type",
            "state.video.curr_dir",
            "state.video.file_count",
            "state.video.curr_file",
            "state.video.title_info",
            "state.video.curr_play_time",
            "state.video.total_time",

        )
        powerKeys.forEach { keyList.addKey(it) }

        keyList.addKey("data.factory.ui_u853_launcher_icon")
        keyList.addKey("state.main.power")
        keyList.addKey("state.main.acc")
        keyList.addKey("data.set.home_window_app")
        keyList.addKey("data.set.gps_app")
        keyList.addKey("state.bt.")
        keyList.addKey("data.factory.bt_type")


        // One registration under "Home" covers every key added above.
        registerCallback(
            "Home",
            keyList.keys.toTypedArray(),
            callback
        )
        carCallback = callback
    }

    companion object {

        /**
         * Holds the last instance built; each initialize call replaces it with a new one.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: HomeStateViewModel? = null
            private set

        @JvmStatic
        fun initialize(application: Application) {
            instance = HomeStateViewModel(application);
            // let is inline, so if dataSettings is null the return leaves initialize entirely. The
            // instance stays set, but nothing is seeded and no listener is added.
            instance?.let {
                // 1. Xóa giá trị nguồn hiện tại đã lưu
                it?.cacheManager?.dataStore?.store?.remove("state.app.cur_source")

                // 2. Cập nhật trạng thái ban đầu
                val settings = it?.cacheManager?.dataSettings ?: return;

                // RADIO STATE SYNC
                val freq = settings.getIntValue("data.radio.composite_main_freq")
                // Stored values go through handleStateUpdate, the same path live callbacks use, so
                // the receiver holds current values before any change arrives.
                it?.cacheManager?.handleStateUpdate(freq, "data.radio.composite_main_freq")

                val range = settings.getBundleValue("state.radio.curr_freq_range")
                it?.cacheManager?.handleStateUpdate(range, "state.radio.curr_freq_range")

                val posRadio = settings.getIntValue("state.radio.curr_select_pos")
                it?.cacheManager?.handleStateUpdate(posRadio, "state.radio.curr_select_pos")

                // MEDIA STATE SYNC
                val id3 = settings.getBundleValue("media.id3")
                it?.cacheManager?.handleStateUpdate(id3, "media.id3")

                val index = settings.getBundleValue("media.index")
                it?.cacheManager?.handleStateUpdate(index, "media.index")

                val time = settings.getBundleValue("media.time")
                it?.cacheManager?.handleStateUpdate(time, "media.time")

                val playing = settings.getIntValue("media.is_playing")
                it?.cacheManager?.handleStateUpdate(playing, "media.is_playing")

                // MP4 STATE SYNC
                val idMp4 = settings.getBundleValue("state.mp4.id3")
                it?.cacheManager?.handleStateUpdate(idMp4, "state.mp4.id3")

                val indexMp4 = settings.getBundleValue("state.mp4.index")
                it?.cacheManager?.handleStateUpdate(indexMp4, "state.mp4.index")

                val timeMp4 = settings.getBundleValue("state.mp4.time")
                it?.cacheManager?.handleStateUpdate(timeMp4, "state.mp4.time")

                val playingMp4 = settings.getIntValue("state.mp4.is_playing")
                it?.cacheManager?.handleStateUpdate(playingMp4, "state.mp4.is_playing")

                // Unlike the reads above, this bundle is not passed whole; only its "value" string
                // array is handed on.
                val btBundle = settings.requestValue("",16)

                it?.cacheManager?.handleStateUpdate(
                    btBundle.getStringArray("value"), ""
                )

                // 3. Đăng ký listener nếu chưa có trong danh sách
                val registry = it.cacheManager.listenerRegistry
                val listener = it.listener
                // The check and add run under the lock on the entries list, so another holder of
                // that lock cannot change it in between. === compares identity, so only this exact
                // listener object is kept from a second entry.
                synchronized(registry.entries) {
                    if (registry.entries.none { entry -> entry.listener === listener }) {
                        registry.entries.add(ListenerRegistry.Entry(listener))
                    }
                }
            }
        }
    }
}
