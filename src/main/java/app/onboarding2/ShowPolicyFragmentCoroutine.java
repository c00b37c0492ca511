package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;
import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.car.R;

import androidx.fragment.app.FragmentManager;

import java.util.Locale;

/**
 * Coroutine body that dismisses any open dialog and then shows the terms-of-use policy page.
 */
@uj.e_2(c = "ai.zalo.kiki.auto.ui.fragment.OnboardingFragment$showPolicyFragment$1", f = "OnboardingFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowPolicyFragmentCoroutine extends uj.i_2 implements ak.p_2 {
    public final OnboardingFragment this$0;

    public ShowPolicyFragmentCoroutine(OnboardingFragment onboardingFragment, sj.d_2<? super ShowPolicyFragmentCoroutine> continuation) {
        super(2, (sj.d_2) continuation);
        this.this$0 = onboardingFragment;
    }

    public static final class NoOpCallback extends bk.o_2 implements ak.a_2 {
        public static final NoOpCallback INSTANCE = new NoOpCallback();

        public NoOpCallback() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> continuation) {
        // Each start creates a fresh instance bound to the same fragment.
        return (sj.d_2<nj.o_2>) (sj.d_2) new ShowPolicyFragmentCoroutine(this.this$0, (sj.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowPolicyFragmentCoroutine) (Object) create((sm.c0_2) scope, (sj.d_2) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        // Any dialog is dismissed before anything else, with a callback that does nothing.
        OnboardingFragment.dismissDialog(this.this$0, NoOpCallback.INSTANCE);
        FragmentManager parentFragmentManager = this.this$0.getParentFragmentManager();
        OnboardingFragment onboardingFragment = this.this$0;
        boolean z = false;
        // The page is added only when D("Policy") returns null. Otherwise the manager is set to
        // null and the steps below are skipped.
        if (parentFragmentManager.D("Policy") == null) {
            z = true;
        }
        if (!z) {
            parentFragmentManager = null;
        }
        FragmentManager fragmentManager = parentFragmentManager;
        if (fragmentManager != null) {
            int i = PolicyFragment.$stable;
            String stringRes = ContextUtilsKt.getStringRes(R.string.setting_policy_title);
            String stringRes2 = ContextUtilsKt.getStringRes(R.string.close);
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps the uppercased close label the same on every device locale; for
            // example, a Turkish locale would change how "i" is uppercased.
            String upperCase = stringRes2.toUpperCase(locale);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            PolicyFragment policyInstance = PolicyFragment.Companion.getPolicyInstance("https://docs.example/terms-of-use", stringRes, upperCase, true);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(R.anim.transalte_from_bottom_to_top, R.anim.translate_from_top_to_bottom, R.anim.transalte_from_bottom_to_top, R.anim.translate_from_top_to_bottom);
            transaction.c(null);
            // This "Policy" tag is the same string the lookup above uses and the listener below is
            // registered with.
            transaction.d(R.id.fragment_onboarding, policyInstance, "Policy", 1);
            transaction.h();
            // The "Policy" key here matches the key both policy click listeners send with d0.
            fragmentManager.e0("Policy", onboardingFragment, new PolicyResultListener(fragmentManager, onboardingFragment));
        }
        return kotlin.Unit.INSTANCE;
    }
}
