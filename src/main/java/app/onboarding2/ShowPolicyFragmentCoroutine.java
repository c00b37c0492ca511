/*
 * Coroutine body that opens the policy page over onboarding. It first dismisses the user consent
 * pop-up. Then, unless a fragment tagged "Policy" is already present, it adds a PolicyFragment
 * with the policy title and an upper-cased close label, slides it in, puts it on the back stack
 * and registers PolicyResultListener for the "Policy" result key. The policy fragment's buttons
 * send that result, and the listener pops the page and calls onPolicyClosed(true). The body has no
 * suspension points and finishes in one call.
 */
package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentTransaction;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument suspend lambda over a CoroutineScope; each run gets a fresh instance through
 * create.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.OnboardingFragment$showPolicyFragment$1", f = "OnboardingFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowPolicyFragmentCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final OnboardingFragment this$0;

    public ShowPolicyFragmentCoroutine(OnboardingFragment onboardingFragment, Continuation<? super ShowPolicyFragmentCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = onboardingFragment;
    }

    // No-op completion callback handed to dismissUserConsentPopUp.
    public static final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpCallback INSTANCE = new NoOpCallback();

        public NoOpCallback() {
            super(0);
        }

        @Override
        public final Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new instance bound to the same fragment and to the given completion.
        return (Continuation<Unit>) (Continuation) new ShowPolicyFragmentCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Creates a fresh instance and runs its body at once, with Unit as the starting result.
        return ((ShowPolicyFragmentCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        OnboardingFragment.Companion.dismissUserConsentPopUp(this.this$0, NoOpCallback.INSTANCE);
        FragmentManager parentFragmentManager = this.this$0.getParentFragmentManager();
        OnboardingFragment onboardingFragment = this.this$0;
        boolean z = false;
        // The tag check keeps a second policy page from stacking when this runs twice; in that
        // case nothing is added and no listener is registered.
        if (parentFragmentManager.findFragmentByTag("Policy") == null) {
            z = true;
        }
        if (!z) {
            parentFragmentManager = null;
        }
        FragmentManager fragmentManager = parentFragmentManager;
        if (fragmentManager != null) {
            String stringRes = UiUtils.getStringRes(R.string.setting_policy_title);
            String stringRes2 = UiUtils.getStringRes(R.string.close);
            Locale locale = Locale.ROOT;
            // Locale.ROOT makes the case mapping independent of the device locale, so a lowercase
            // i always becomes I, including on devices set to Turkish.
            String upperCase = stringRes2.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            PolicyFragment policyInstance = PolicyFragment.Companion.newInstance("https://docs.example/terms-of-use", stringRes, upperCase, true);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The same two slide animations serve for enter, exit, pop-enter and pop-exit.
            transaction.setCustomAnimations(R.anim.transalte_from_bottom_to_top, R.anim.translate_from_top_to_bottom, R.anim.transalte_from_bottom_to_top, R.anim.translate_from_top_to_bottom);
            // Putting the page on the back stack lets PolicyResultListener remove it with
            // popBackStack.
            transaction.addToBackStack(null);
            // The "Policy" tag set here is what the findFragmentByTag check above looks for.
            transaction.add(R.id.fragment_onboarding, policyInstance, "Policy");
            transaction.commit();
            // Registered with the onboarding fragment as lifecycle owner, so results arrive only
            // while it is at least started, and the listener is removed when the fragment is
            // destroyed. A later registration for "Policy" replaces this one.
            fragmentManager.setFragmentResultListener("Policy", onboardingFragment, new PolicyResultListener(fragmentManager, onboardingFragment));
        }
        return Unit.INSTANCE;
    }
}
