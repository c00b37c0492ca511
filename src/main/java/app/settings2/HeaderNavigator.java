/*
 * Moves between settings screens inside one fragment container and keeps an optional header bar in
 * step. performNavigate builds the destination's fragment with createFragment and hooks the
 * caller's create and destroy callbacks to that fragment's lifecycle. It then pushes a title onto
 * the header and commits a replace transaction that is added to the back stack under the
 * destination's route. popToRoot resets the header and pops the back stack down to its first
 * entry. With a null HeaderView, both methods still drive the inherited fragment manager on their
 * own.
 */
package app.settings2;

import ai.zalo.kiki.auto.ui.view.HeaderView;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.compoundcommand.CompoundCommandSetting;
import app.diagnose.MicroDiagnoseFragment;
import app.floatingbutton.FloatingButtonSettingFragment;
import app.onboarding2.FragmentNavigator;
import app.onboarding2.NavDestination;
import app.settings.faq.FaqCommonQuestionSection;
import app.settings.faq.FaqContactSupportSection;
import app.settings.faq.FaqSettingItem;
import app.settings.report.ReportSettingScreen;
import app.speedlimit.SpeedLimitSettingFragment;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentTransaction;

public final class HeaderNavigator extends FragmentNavigator {
    public final HeaderView headerView;

    @Override
    public final boolean performNavigate(NavDestination destination, NavDestination.NavParams params,
        Function0<Unit> onCreate, Function0<Unit> onDestroy) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(onCreate, "onCreate");
        Intrinsics.checkNotNullParameter(onDestroy, "onDestroy");
        // The same route string tags the fragment, names its back-stack entry and is carried in
        // the header title.
        String tag = destination.getRoute();
        String title = UiUtils.getStringRes(destination.getId());
        Function0<Fragment> fragmentFactory = () -> createFragment(destination);
        // params.animated chooses both the header push mode and the slide animations below.
        boolean replace = params.animated;
        HeaderView headerView = this.headerView;
        // While the header is animating, the call is refused and returns false before any fragment
        // is built, so nothing reaches the header or the back stack.
        if (headerView != null && headerView.getAnimating()) {
            return false;
        }
        Fragment fragment = (Fragment) fragmentFactory.invoke();
        // The observer is attached before the transaction commits, so it follows the fragment's
        // lifecycle from the start.
        fragment.getLifecycle().addObserver(new CreateDestroyObserver(onCreate, onDestroy));
        if (headerView != null) {
            HeaderView.Title headerItem = new HeaderView.Title(tag, title);
            headerView.handleAction(new HeaderView.Action.Push(headerItem, replace));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animated: the new screen slides in from the right while the old one slides out. Not
        // animated: enter and exit have no animation. Both cases share the same pop animations, so
        // going back always slides.
        if (replace) {
            transaction.setCustomAnimations(R.anim.translate_slide_right_in, R.anim.translate_slide_left_out_alpha, R.anim.translate_slide_left_in_alpha, R.anim.translate_slide_right_out);
        } else {
            transaction.setCustomAnimations(R.anim.no_animation, R.anim.no_animation, R.anim.translate_slide_left_in_alpha, R.anim.translate_slide_right_out);
        }
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        // commit() is asynchronous, so the new fragment may not be in place yet when this returns
        // true.
        transaction.commit();
        return true;
    }

    public final void popToRoot() {
        HeaderView headerView = this.headerView;
        // The header reset runs first. If it reports failure, or the back stack is empty, nothing
        // is popped. Example: with entries [A, B, C], popping to A's name with flag 0 removes B
        // and C and leaves A showing.
        if ((headerView != null && !headerView.handleAction(HeaderView.Action.Reset.INSTANCE)) || fragmentManager.getBackStackEntryCount() < 1) {
            return;
        }
        FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
        Intrinsics.checkNotNullExpressionValue(entry, "fragmentManager.getBackStackEntryAt(0)");
        fragmentManager.popBackStack(entry.getName(), 0);
    }

    public HeaderNavigator(FragmentManager fragmentManager, HeaderView headerView) {
        super(fragmentManager);
        this.headerView = headerView;
    }

    /**
     * Maps each known destination singleton to a new fragment instance. A wrapped destination is
     * unwrapped and resolved recursively. Any other destination throws
     * NoWhenBranchMatchedException, so a new destination needs a branch here.
     */
    public static Fragment createFragment(NavDestination destination) {
        Fragment fragment;
        if (Intrinsics.areEqual(destination, NavDestination.CompoundCommandSetting.INSTANCE)) {
            fragment = new CompoundCommandSetting();
        } else if (Intrinsics.areEqual(destination, NavDestination.DiagnoseSetting.INSTANCE)) {
            fragment = new MicroDiagnoseFragment();
        } else if (Intrinsics.areEqual(destination, NavDestination.FaqCommonQuestionSetting.INSTANCE)) {
            fragment = new FaqCommonQuestionSection();
        } else if (Intrinsics.areEqual(destination, NavDestination.FaqContactSupportSetting.INSTANCE)) {
            fragment = new FaqContactSupportSection();
        } else if (Intrinsics.areEqual(destination, NavDestination.FaqSetting.INSTANCE)) {
            fragment = new FaqSettingItem();
        } else if (Intrinsics.areEqual(destination, NavDestination.FloatingButtonSetting.INSTANCE)) {
            fragment = new FloatingButtonSettingFragment();
        } else if (Intrinsics.areEqual(destination, NavDestination.ReportSetting.INSTANCE)) {
            fragment = new ReportSettingScreen();
        } else if (Intrinsics.areEqual(destination, NavDestination.SpeedLimitSetting.INSTANCE)) {
            fragment = new SpeedLimitSettingFragment();
        } else {
            if (!(destination instanceof NavDestination.WrappedNavDestination)) {
                throw new NoWhenBranchMatchedException();
            }
            fragment = createFragment(((NavDestination.WrappedNavDestination) destination).destination);
        }
        return fragment;
    }
}
