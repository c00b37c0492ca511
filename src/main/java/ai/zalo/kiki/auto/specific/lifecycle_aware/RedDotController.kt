/*
 * Keeps the settings button icon in step with a red-dot state. When constructed, the controller
 * adds itself as an observer of the activity's lifecycle, and on create it launches
 * invalidateRedDot with itself, which can reach the lazily resolved version-code and settings
 * services and updateIcon. While iconLocked is set, updateIcon ignores every request.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import app.auto.lifecycle.invalidateRedDot
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import app.quanelio.QuaneLioInteractor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver

import kotlinx.coroutines.launch

import org.koin.core.component.get

import java.util.Locale

class RedDotController constructor(private val carMainActivity: CarMainActivity) : DefaultLifecycleObserver {
    /**
     * The service is resolved through the activity's Koin get on first access, not at
     * construction.
     */
    internal val versionCodeUseCase: VersionCodeUseCase by lazy {
        carMainActivity.get()
    }

    internal val settingsUseCase: QuaneLioInteractor by lazy {
        carMainActivity.get()
    }

    internal var iconLocked: Boolean = false

    init {
        carMainActivity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        carMainActivity.lifecycleScope.launch {
            invalidateRedDot(this@RedDotController)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // no-op
    }

    override fun onPause(owner: LifecycleOwner) {
        // no-op
    }

    override fun onResume(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    /**
     * The icon type is matched after lowercasing with the root locale, so "NEW" maps to
     * ic_setting_new. Null or unknown types give the plain ic_setting.
     */
    internal fun updateIcon(iconType: String?) {
        if (iconLocked) return

        carMainActivity.binding.settingsButton.setIconResource(
            when (iconType?.toLowerCase(Locale.ROOT)) {
                "n" -> R.drawable.ic_setting_n
                "new" -> R.drawable.ic_setting_new
                "suggest" -> R.drawable.ic_setting_suggest
                else -> R.drawable.ic_setting
            }
        )
    }
}
