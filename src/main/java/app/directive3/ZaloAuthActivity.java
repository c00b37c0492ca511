/*
 * Base activity for the SDK's OAuth sign-in. The SDK's result enters through onActivityResult and
 * reaches authCallback, which records each event name in eventLog and keeps the OAuth code in
 * oauthToken. Once that code and the second part of lastCode are both non-empty, it launches
 * ZaloOauthLogin.zaloOauthLogin on the IO dispatcher in the activity's lifecycle scope; failures
 * go to the optional ZaloAuthView. lastCode survives recreation through the saved instance state.
 */
package app.directive3;

import ai.zalo.kiki.core.app.authen.AuthenticateContract;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.auto.prefs.AccountPrefs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import base.FloatingHostActivity;

import com.zing.zalo.zalosdk.oauth.ErrorResponse;
import com.zing.zalo.zalosdk.oauth.OAuthCompleteListener;
import com.zing.zalo.zalosdk.oauth.OauthResponse;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import json.JsonObject;

public class ZaloAuthActivity extends FloatingHostActivity implements KoinComponent {

    /**
     * Passed unchanged to every onError report.
     */
    public String clientState = "";
    /**
     * Grows by one name per SDK callback, in arrival order.
     */
    public final ArrayList<String> eventLog = new ArrayList<>();
    public String oauthToken = "";
    public AuthenticateContract.Presenter loginPresenter;
    /**
     * The optional receiver of results. Each use checks for null, so with none set the events are
     * only recorded.
     */
    public ZaloAuthView callback = null;
    /**
     * The second part must be non-empty for the login step to start. The pair must be set before a
     * non-empty OAuth code arrives, since it is read without a null check.
     */
    public Pair<String, String> lastCode;

    /**
     * Resolved on the first currentUserId call and kept; NONE means reads from several threads are
     * not synchronised.
     */
    public final Lazy idProvider =
        LazyKt.lazy(LazyThreadSafetyMode.NONE, new IdProviderLazy(this));

    public final String currentUserId() {
        try {
            return ((IDProviderService) idProvider.getValue()).getUserId();
        } catch (Exception e) {
            // Any failure, in resolving the service or in getUserId, yields the placeholder "0"
            // rather than an exception.
            return "0";
        }
    }

    public final OAuthCompleteListener authCallback = new OAuthCompleteListener() {
        @Override
        public final void onGetOAuthComplete(OauthResponse oAuthResponse) {
            eventLog.add("onGetOAuthComplete");
            String oauth = oAuthResponse.getOauthCode();
            if (oauth == null) {
                // A null code becomes empty, so it takes the error path below with code -2.
                oauth = "";
            }
            oauthToken = oauth;
            boolean isEmpty = oauthToken.length() == 0;
            if (isEmpty) {
                if (callback != null) {
                    callback.onError(-2, "Empty oauth", clientState, null);
                }
                return;
            }
            if (callback != null) {
                callback.hideLoading();
            }
            // Example: code "xyz" with lastCode ("a", "") ends in onError(-3, ...). With ("a",
            // "b") the coroutine is launched and no error is reported here.
            if (!(lastCode.getSecond().length() == 0)) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ZaloAuthActivity.this),
                    Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    ZaloOauthLogin.zaloOauthLogin(ZaloAuthActivity.this));
            } else {
                if (callback != null) {
                    callback.onError(-3, "Empty code challenge", clientState, null);
                }
            }
        }

        @Override
        public final void onZaloNotInstalled(Context context) {
            super.onZaloNotInstalled(context);
            eventLog.add("onZaloNotInstalled");
        }

        @Override
        public final void onZaloOutOfDate(Context context) {
            super.onZaloOutOfDate(context);
            eventLog.add("onZaloOutOfDate");
        }

        @Override
        public final void onAuthenError(final ErrorResponse error) {
            eventLog.add("onAuthenError");
            if (callback != null) {
                callback.hideLoading();
            }
            // A report that throws is tried once more, and an exception from that second try is
            // not caught here.
            boolean cannotReachCallback = false;
            try {
                if (callback != null) {
                    // A null message is reported as "Unknown error".
                    callback.onError(error.getErrorCode(),
                        error.getErrorMsg() == null ? "Unknown error" : error.getErrorMsg(),
                        clientState, null);
                } else {
                    cannotReachCallback = true;
                }
            } catch (Exception e) {
                cannotReachCallback = true;
            }
            if (cannotReachCallback) {
                if (callback != null) {
                    callback.onError(error.getErrorCode(), error.getErrorMsg() == null ? "Unknown error" :
                        error.getErrorMsg(), clientState, null);
                }
            }
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK hands the result to the listener given to the login call, authCallback.
        ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both parts must have been saved; if either is missing, lastCode is left as it was.
        if (savedInstanceState != null) {
            String first = savedInstanceState.getString("extra:last_code_first");
            String second = savedInstanceState.getString("extra:last_code_second");
            if (first != null && second != null) {
                lastCode = new Pair<>(first, second);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a set pair is written, matching onCreate, which restores it only when both strings
        // are present.
        if (lastCode != null) {
            outState.putString("extra:last_code_first", lastCode.getFirst());
            outState.putString("extra:last_code_second", lastCode.getSecond());
        }
    }

    /** The signed-in account's name, as the sign-in stored it; empty when nobody is signed in. */
    public String getDisplayName() {
        return AccountPrefs.getInstance(this).getZaloDisplayName();
    }

    /** The signed-in account's avatar link, as the sign-in stored it. */
    public String getAvatarUrl() {
        return AccountPrefs.getInstance(this).getZaloAvatar();
    }

    /** Forgets the signed-in account on this device: its stored profile and tokens and the SDK's session. */
    public void logout() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance(this);
        accountPrefs.clearZaloId();
        accountPrefs.clearZaloProfile();
        accountPrefs.clearAccessToken();
        accountPrefs.clearGuestRefreshToken();
        ZaloSDK.Instance.unauthenticate();
    }

    @Override
    public final Koin getKoin() {
        // The Koin instance from GlobalContext; IdProviderLazy reads it when this activity is not
        // a scope component.
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Receives sign-in results. onError gets a status code: -2 for an empty OAuth code, -3 for an
     * empty second part of lastCode, or the SDK's error code. It also gets a message, the
     * clientState, and a response that the calls here leave null.
     */
    public interface ZaloAuthView {
        void onLoginSuccess(long userId, String token, JsonObject response);

        void hideLoading();

        void onError(int statusCode, String errorMessage, String clientState, JsonObject response);
    }
}
