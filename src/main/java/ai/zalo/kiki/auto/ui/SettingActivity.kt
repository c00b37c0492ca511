/*
 * Settings screen shown as an animated dialog that binds the video-warning and voice radio groups
 * to their stored values, shows the signed-in user's name and avatar, and handles close and
 * logout. onCreate sets the initial radio states before attaching listeners, then asks the scoped
 * AuthPresenter for a profile and closes at once if there is none. Every close path goes through
 * the overridden finish, which plays a zoom animation and only then calls the real finish. Logout
 * runs after a confirmation dialog and removes the cached avatar file.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.auto.helper.AvatarUtils
import ai.zalo.kiki.auto.helper.IntentUtils
import ai.zalo.kiki.auto.ui.custom.CircleImageView
import ai.zalo.kiki.car.R
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ai.zalo.kiki.core.app.authen.AuthenticateContract.Presenter as AuthPresenter
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import org.koin.android.ext.android.get
import app.directive3.ZaloAuthActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import org.koin.androidx.scope.activityScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import java.io.File
import kotlin.LazyThreadSafetyMode

class SettingActivity : ZaloAuthActivity(), AndroidScopeComponent, View.OnClickListener {
    override val scope: Scope by activityScope()

    /** Every view this dialog looks up is in dialog_settings. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * This is resolved on first use, which is the getProfile call in onCreate.
     */
    private val session: AuthPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<AuthPresenter>()
    }

    private lateinit var analytics: FirebaseAnalytics

    /**
     * The first finish call sets this flag, so later calls, such as a second tap during the
     * closing animation, return at once instead of restarting it.
     */
    private var finishing = false

    override fun finish() {
        if(finishing) return
        finishing = true
        // Play the closing animation and finish once it has ended
        val container: ConstraintLayout = findViewById(R.id.main_dialog)
        val listener = object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                // The real finish runs only after the zoom-in animation ends.
                finishActivity()
            }
            override fun onAnimationStart(animation: Animation?) {
            }
        }
        container.startAnimation(AnimationUtils.loadAnimation(container.context, R.anim.anim_zoom_in)
                .apply {
                    setAnimationListener(listener)
                })
    }

    /**
     * Calls the base finish directly, because calling finish here would hit the finishing flag and
     * return without closing.
     */
    fun finishActivity() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings)
        // Start the opening animation of the container
        val container: ConstraintLayout = findViewById(R.id.main_dialog)
        // Opening zoom-out animation, paired with the zoom-in played in finish.
        container.startAnimation(AnimationUtils.loadAnimation(container.context, R.anim.anim_zoom_out))
        analytics = Firebase.analytics
        // statusBarColor takes effect only while the window draws system bar backgrounds, so this
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorStatusBar)
        // The off button is set to the negation of the on button, so exactly one is checked. The
        // group listener is attached afterwards, so these initial values never reach
        // VideoWarningListener.
        findViewById<RadioButton>(R.id.setting_video_warning_on).apply {
            isChecked = IntentUtils.isVideoWarningEnabled(this@SettingActivity)
        }
        findViewById<RadioButton>(R.id.setting_video_warning_off).apply {
            isChecked = !this@SettingActivity.findViewById<RadioButton>(R.id.setting_video_warning_on).isChecked
        }
        findViewById<RadioGroup>(R.id.setting_video_warning).apply {
            setOnCheckedChangeListener(VideoWarningListener(this@SettingActivity))
        }

        val speechSettings = get<SettingUseCase>()
        // The voice buttons follow the same pattern: north is the negation of south, and
        // TtsVoiceListener is attached afterwards, so it sees only user changes.
        findViewById<RadioButton>(R.id.setting_tts_voice_south).apply {
            isChecked = speechSettings.isTtsVoiceSouth()
        }
        findViewById<RadioButton>(R.id.setting_tts_voice_north).apply {
            isChecked = !this@SettingActivity.findViewById<RadioButton>(R.id.setting_tts_voice_south).isChecked
        }
        findViewById<RadioGroup>(R.id.setting_tts_voice).apply {
            setOnCheckedChangeListener(TtsVoiceListener(speechSettings))
        }
        findViewById<LinearLayout>(R.id.v_close).setOnClickListener(this)
        // Tapping the outer container closes the dialog, just like the close button.
        findViewById<RelativeLayout>(R.id.dialog_container).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.logout).setOnClickListener(this)
        val profile = this.session.getProfile()
        // Without a profile, the user is told to log in and the animated finish closes the screen,
        // with nothing else bound.
        if(profile == null) {
            Toast.makeText(this, R.string.gotech_login_require, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val displayName = this.displayName
            val avatarUrl = this.avatarUrl
            findViewById<TextView>(R.id.setting_user_name).apply {
                text = displayName
            }

            // A cached avatar.png in filesDir is decoded as ARGB_8888 and used instead of loading
            // avatarUrl.
            if (File(applicationContext.filesDir, "avatar.png").exists()) {
                val f = File(applicationContext.filesDir, "avatar.png")
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                val bitmap = BitmapFactory.decodeFile(f.absolutePath, options)
                findViewById<CircleImageView>(R.id.setting_main_icon).apply {
                    setImageBitmap(bitmap)
                }
            } else {
                Glide.with(this).load(avatarUrl).listener(object: RequestListener<Drawable> {

                    // Returning true stops Glide from setting the drawable on the target itself,
                    // so the view is set here and the drawable is passed to
                    // AvatarUtils.saveAvatar.
                    override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        findViewById<CircleImageView>(R.id.setting_main_icon).apply {
                            setImageDrawable(drawable)
                        }
                        AvatarUtils.saveAvatar(applicationContext, drawable)
                        return true
                    }

                    // Returning true marks the failure as handled, so Glide does not pass it to
                    // the target and the view keeps what it showed before.
                    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return true
                    }
                }).into(findViewById<CircleImageView>(R.id.setting_main_icon))
            }
            // This runs after displayName was assigned above, so the ZaloSDK display name is the
            // text left in the view.
            findViewById<TextView>(R.id.setting_user_name).apply {
                text = ZaloSDK.Instance.getZaloDisplayname()
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // A null view id matches no branch, so the click is ignored.
        if(id != null && id == R.id.v_close) {
            finish()
        } else if(id != null && id == R.id.dialog_container) {
            finish()
        } else if(id != null && id == R.id.logout) {
            // Ask for confirmation before logging out
            val confirm = AlertDialog.Builder(this)
                    .setMessage(R.string.gotech_logout_confirm_msg)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, DismissClickListener)
                    .setPositiveButton(R.string.accept) { di, _ ->
                        di.dismiss()
                        analytics.logEvent("logout", Bundle())
                        session.logout(NoOpBooleanCallback)
                        logout()
                        // Deleting the cached avatar makes the next onCreate load the avatar from
                        // the URL again instead of reusing this file.
                        val f = File(applicationContext.filesDir, "avatar.png")
                        if (f.exists()) {
                            f.delete()
                        }
                        // RESULT_OK lets the caller tell a logout apart from other closes, which
                        // leave the result at its default of RESULT_CANCELED.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    .create()
            confirm.show()
        }
    }
}

// This older dialog's names for the members of the current setting and sign-in classes.
private fun SettingUseCase.isTtsVoiceSouth() = isUsingVoiceSouth()

/** The signed-in account's authentication; null when nobody is signed in. */
private fun AuthPresenter.getProfile() = getAuthenInfo()

/**
 * Adapts the presenter's three-value logout callback to a Boolean callback and passes on only the
 * first value.
 */
private fun AuthPresenter.logout(onCompleted: (Boolean) -> Unit) = logout { needLogout, _, _ -> onCompleted(needLogout) }
