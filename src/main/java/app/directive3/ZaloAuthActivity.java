package app.directive3;

import ai.zalo.kiki.core.app.authen.AuthenticateContract;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import base.FloatingHostActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Hosts the login flow. The name of each auth callback is appended to eventLog as it arrives.
 */
public class ZaloAuthActivity extends FloatingHostActivity implements org.koin.core.component.KoinComponent {

    public String clientState = "";
    public final ArrayList<String> eventLog = new ArrayList<>();
    public String oauthToken = "";
    public AuthenticateContract.Presenter presenter;
    public ZaloAuthView callback = null;
    /**
     * Restored in onCreate and saved in onSaveInstanceState so it survives activity recreation.
     */
    public kotlin.Pair<String, String> lastCode;

    public final kotlin.Lazy idProvider =
        kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new IdProviderLazy(this));

    /**
     * Any exception while getting the id yields "0" instead of propagating.
     */
    public final String currentUserId() {
        try {
            return ((IDProviderService) idProvider.getValue()).getUserId();
        } catch (Exception e) {
            return "0";
        }
    }

    public final jj.f_2 authCallback = new jj.f_2() {
        @Override
        public final void b(jj.g_2 oAuthResponse) {
            eventLog.add("onGetOAuthComplete");
            String oauth = oAuthResponse.a;
            // A null token is treated the same as an empty one.
            if (oauth == null) {
                oauth = "";
            }
            oauthToken = oauth;
            boolean isEmpty = oauthToken.length() == 0;
            // An empty token reports -2 and returns without calling hideLoading.
            if (isEmpty) {
                if (callback != null) {
                    callback.onError(-2, "Empty oauth", clientState, null);
                }
                return;
            }
            if (callback != null) {
                callback.hideLoading();
            }
            // A non-empty second half of lastCode starts ZaloOauthLoginCoroutine in the activity's
            // lifecycle scope. An empty one reports -3 instead.
            if (!(lastCode.v.length() == 0)) {
                sm.f_2.c(LifecycleOwnerKt.getLifecycleScope(ZaloAuthActivity.this),
                    sm.o0_2.b, 0,
                    new ZaloOauthLoginCoroutine(ZaloAuthActivity.this, null), 2);
            } else {
                if (callback != null) {
                    callback.onError(-3, "Empty code challenge", clientState, null);
                }
            }
        }

        @Override
        public final void c(Context context) {
            // super runs first, then the event is recorded.
            super.c(context);
            eventLog.add("onZaloNotInstalled");
        }

        @Override
        public final void d(Context context) {
            super.d(context);
            eventLog.add("onZaloOutOfDate");
        }

        @Override
        public final void a(final kj.a_2 error) {
            // hideLoading runs before the error is forwarded. A null message is sent as "Unknown
            // error".
            eventLog.add("onAuthenError");
            if (callback != null) {
                callback.hideLoading();
            }
            boolean cannotReachCallback = false;
            try {
                if (callback != null) {
                    callback.onError(error.b,
                        error.a == null ? "Unknown error" : error.a,
                        clientState, null);
                } else {
                    cannotReachCallback = true;
                }
            } catch (Exception e) {
                cannotReachCallback = true;
            }
            if (cannotReachCallback) {
                if (callback != null) {
                    callback.onError(error.b, error.a == null ? "Unknown error" :
                        error.a, clientState, null);
                }
            }
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jj.i_2 authSdk = jj.i_2.d;
        jj.a_2 callbackHolder = authSdk.b;
        // The callback is registered before authSdk.a handles the result so the result reaches
        // authCallback. It is held weakly, and the field keeps it alive as long as the activity.
        callbackHolder.a = new WeakReference<>(authCallback);
        authSdk.a(this, requestCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lastCode is restored only when both halves were saved. Otherwise it keeps its current
        // value.
        if (savedInstanceState != null) {
            String first = savedInstanceState.getString("extra:last_code_first");
            String second = savedInstanceState.getString("extra:last_code_second");
            if (first != null && second != null) {
                lastCode = new kotlin.Pair<>(first, second);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while lastCode is null, which matches the both-or-nothing restore.
        if (lastCode != null) {
            outState.putString("extra:last_code_first", lastCode.e);
            outState.putString("extra:last_code_second", lastCode.v);
        }
    }

    @Override
    public final bo.c_2 getKoin() {
        return org.koin.core.component.KoinComponent.a_3.a();
    }

    /**
     * Receives the outcome of the auth flow. statusCode in onError is either the auth error's code
     * or -2/-3 from this class.
     */
    public interface ZaloAuthView {
        void onLoginSuccess(long userId, String token, json.JsonObject response);

        void hideLoading();

        void onError(int statusCode, String errorMessage, String clientState, json.JsonObject response);
    }
}
