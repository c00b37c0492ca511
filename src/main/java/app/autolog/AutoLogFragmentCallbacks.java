/*
 * Watches fragment starts and gives each started fragment that implements Named a
 * FragmentAutoLogObserver on its lifecycle. The observer gets the fragment, a new empty reference
 * for its ScreenSessionLog, the log manager and the screen name given to the constructor.
 * Fragments that are not Named are passed over.
 */
package app.autolog;

import ai.zalo.kiki.auto.log.autolog.AutoLogManagerImpl;
import ai.zalo.kiki.auto.log.autolog.FragmentAutoLogObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AutoLogFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public final AutoLogManagerImpl autoLogManager;
    public final String screenName;

    public AutoLogFragmentCallbacks(AutoLogManagerImpl autoLogManagerImpl, String screenName) {
        this.autoLogManager = autoLogManagerImpl;
        this.screenName = screenName;
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        AutoLogManagerImpl autoLogManagerImpl = this.autoLogManager;
        // A null manager from the constructor is only caught here, with a NullPointerException
        // when a fragment first starts, not when the callbacks are built.
        Objects.requireNonNull(autoLogManagerImpl);
        // Only fragments that expose a name get an automatic screen log.
        if (fragment instanceof Named) {
            // A new reference for each fragment, so fragments never share one ScreenSessionLog slot.
            Ref.ObjectRef<ScreenSessionLog> objectRef = new Ref.ObjectRef<>();
            fragment.getLifecycle().addObserver(new FragmentAutoLogObserver(fragment, objectRef, autoLogManagerImpl, this.screenName));
        }
    }
}
