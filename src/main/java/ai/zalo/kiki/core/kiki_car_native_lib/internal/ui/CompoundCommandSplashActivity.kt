package ai.zalo.kiki.core.kiki_car_native_lib.internal.ui

import android.app.Activity
import android.os.Bundle

/**
 * A blank screen put in front between the steps of a compound command (for example after closing
 * an app), so the next step starts from a known foreground. It closes itself once shown.
 */
class CompoundCommandSplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.post { finish() }
    }
}
