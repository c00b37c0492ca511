package app.setting.logic

import app.settings.AppInfo
import sm.o0_2

class SettingInteractor {
    private val CONTEXT_PROVIDER: () -> Any = { o0_2.b }

    /**
     * Turns append on the interactor into a function over AppInfo.
     */
    private class AppMapper(private val delegate: SettingInteractor) : (AppInfo) -> Any? {
        override fun invoke(app: AppInfo): Any? = delegate.append(app)
    }

    /**
     * Each provider builds a new AppInfo on every call. Every built-in entry is flagged
     * isDefaultApp.
     */
    private val MAP_APP_PROVIDER: () -> Any =
        { AppInfo("map", "google maps", "com.google.android.apps.maps", "Google Map", "", "",
            isDefaultApp = true) }

    private val RADIO_APP_PROVIDER: () -> Any =
        { AppInfo("radio", "radio", "", "Radio của thiết bị", "", "", isDefaultApp = true) }

    private val VTV_GO_APP_PROVIDER: () -> Any =
        { AppInfo("tv", "vtv go", "vn.vtv.vtvgo", "VTV Go", "", "", isDefaultApp = true) }

    /**
     * Unlike the other entries, this one sets the last text field and leaves the package empty.
     */
    private val AUTO_APP_PROVIDER: () -> Any =
        { AppInfo("youtube", "__auto__", "", "Tự động", "",
            "Ưu tiên ứng dụng phù hợp nhất", isDefaultApp = true) }

}
