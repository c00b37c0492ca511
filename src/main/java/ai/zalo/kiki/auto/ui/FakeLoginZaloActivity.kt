/*
 * Starts a Zalo OAuth login with an authorization code challenge. On first creation it makes a
 * random client state, a code verifier and its SHA-256 challenge, stores them in inherited fields
 * and calls ZaloSDK. On recreation it only reattaches the presenter and callback. Results arrive
 * through the ZaloAuthView callbacks, which post runnables to the UI thread. Errors also send a
 * log on the IO dispatcher.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.AuthenticateContract
import android.os.Bundle
import android.util.Base64
import json.JsonObject
import app.directive3.ActivityRecreateRunnable
import app.directive3.FakeLoginFailRunnable
import app.directive3.FakeLoginSendLogJob
import app.directive3.FakeLoginSuccessRunnable
import app.directive3.ZaloAuthActivity
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class FakeLoginZaloActivity : ZaloAuthActivity(), ZaloAuthActivity.ZaloAuthView, AndroidScopeComponent {
    /**
     * Resolved from the activity scope on first access, which is in onCreate.
     */
    private val authenticatePresenterLazy =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<AuthenticateContract.Presenter>() }
    override val scope: Scope by activityScope()

    /**
     * The log job and the failure UI run independently; the UI runnable is posted right away
     * without waiting for the log.
     */
    override fun onError(errorCode: Int, reason: String, requestId: String, output: JsonObject?) {
        GlobalScope.launch(Dispatchers.IO) {
            FakeLoginSendLogJob(this@FakeLoginZaloActivity, reason, errorCode).execute()
        }
        runOnUiThread(FakeLoginFailRunnable(this, errorCode, reason, requestId, output))
    }

    override fun onLoginSuccess(mszaloId: Long, requestId: String, lastAuthenResult: JsonObject) {
        eventLog.clear()
        runOnUiThread(FakeLoginSuccessRunnable(this, mszaloId, requestId, lastAuthenResult))
    }

    override fun hideLoading() {
        eventLog.clear()
        // Clears eventLog, then recreates the activity on the UI thread.
        runOnUiThread(ActivityRecreateRunnable(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fake_login_activity)
        val authenticatePresenter = authenticatePresenterLazy.value
        // Only a fresh start creates a new state, new codes and a new SDK request. After
        // recreation, just the presenter and callback are reassigned.
        if (savedInstanceState == null) {
            val state = UUID.randomUUID().toString()
            clientState = state

            val random = SecureRandom()
            // 32 random bytes encode to 43 URL-safe Base64 characters without padding or line
            // breaks.
            val bytes = ByteArray(32)
            random.nextBytes(bytes) // This will be your codeVerifier

            // Generate codeChallenge from codeVerifier
            val codeVerifier = Base64.encodeToString(
                bytes,
                Base64.URL_SAFE.or(Base64.NO_PADDING).or(Base64.NO_WRAP)
            )
            // The challenge is the URL-safe, unpadded Base64 of the SHA-256 of the verifier's
            // ASCII bytes, also 43 characters. Any exception yields null, and orEmpty turns it
            // into "".
            val codeChallenge = try {
                val bytes = codeVerifier.toByteArray(Charset.forName("US-ASCII"))
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(bytes, 0, bytes.size)
                val digestBytes = digest.digest()
                Base64.encodeToString(
                    digestBytes,
                    Base64.URL_SAFE.or(Base64.NO_PADDING).or(Base64.NO_WRAP)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }.orEmpty()
            // Stored before the empty check, so lastCode is set even when the error path is taken.
            lastCode = codeVerifier to codeChallenge
            if (codeChallenge.isEmpty()) {
                // An empty challenge reports error -3 using the state just generated, and no SDK
                // call is made.
                onError(
                    -3,
                    "Empty code challenge",
                    clientState,
                    null
                )
            } else {
                // Callback and presenter are assigned before the SDK call is started.
                callback = this
                loginPresenter = authenticatePresenter
                val zaloSdk = ZaloSDK.Instance
                // Throws if ZaloSDK was not initialized, so nothing is sent.
                if (!zaloSdk.isInitialized()) {
                    throw IllegalStateException("Missing call declare com.zing.zalo.zalosdk.oauth.ZaloSDKApplication in Application or call wrap init")
                }
                // Only the challenge, the second element of the pair, goes to the SDK; the
                // verifier stays in lastCode.
                zaloSdk.authenticateZaloWithAuthenCode(
                    this,
                    lastCode.second,
                    authCallback
                )
            }
        } else {
            loginPresenter = authenticatePresenter
            callback = this
        }
    }
}
