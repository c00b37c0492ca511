/*
 * Shows a logout guide screen whose app bar back button uses GuideLogoutClickListener. It locks
 * the screen orientation from an optional intent flag and restores full-user orientation when
 * destroyed.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.auto.utils.lockScreenOrientation
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import base.FloatingHostActivity
import app.binding.AppBarBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.directive3.GuideLogoutClickListener

class GuideLogoutActivity : FloatingHostActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: AppBarBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Null when the extra is absent, so lockScreenOrientation receives null rather than false.
        val prevOrientation = if (intent != null && intent.hasExtra("previous_landscape_key")) {
            intent.getBooleanExtra("previous_landscape_key", false)
        } else null
        // Dispatched to the main thread, so it runs after this onCreate returns.
        GlobalScope.launch(Dispatchers.Main) {
            lockScreenOrientation(prevOrientation, this@GuideLogoutActivity)
        }
        super.onCreate(savedInstanceState)
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Kept both in a local variable and in the field, so the listener setup below uses the
        // local binding.
        val binding = AppBarBaseBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.appBar.backButton.setOnClickListener(GuideLogoutClickListener(this))
    }

    override fun onDestroy() {
        // Any failure setting the orientation is ignored, so super.onDestroy always runs.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } catch (ex: Exception) {
        }
        super.onDestroy()
    }
}
