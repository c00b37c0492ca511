/*
 * Decides whether a package counts as present for SkipKeywordMatcher by combining repeated install
 * checks with two secondary signals. init registers a PackageChangeReceiver that writes
 * per-package states into packageAvailability. init also subscribes to a Koin-provided
 * MediaController list whose package names are mirrored into mediaControllerPackages. matches
 * retries the install check as configured in remote settings and logs analytics when the signals
 * disagree. When the package still looks uninstalled, matches launches a recheck coroutine on the
 * IO scope.
 */
package app.openapp;

import ai.zalo.kiki.core.data.firebase.FirebaseAnalyticsKt;
import ai.zalo.kiki.core.data.system.PackageUtilsKt;

import android.content.Context;
import android.content.IntentFilter;
import android.media.session.MediaController;

import app.log.AppLog;
import timber.log.Timber;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import remoteconfig.RemoteConfigProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.JobKt;
import org.koin.core.qualifier.QualifierKt;

public final class PackageMonitor implements SkipKeywordMatcher, KoinComponent, CoroutineScope {
    public final Context context;
    public final RemoteConfigProvider settings;
    /**
     * IO dispatcher plus a fresh Job; coroutines launched from matches run in this context under
     * that one Job.
     */
    public final CoroutineContext scope = Dispatchers.getIO().plus(JobKt.Job(null));
    /**
     * The receiver records broadcasts only for these package names.
     */
    public final HashSet<String> trackedPackages = SetsKt.hashSetOf("com.zing.mp3", "com.zing.mp3.dev");
    /**
     * Access is guarded by synchronizing on the set itself, both when it is rebuilt and when
     * matches reads it.
     */
    public final HashSet<String> mediaControllerPackages = new HashSet<>();
    /**
     * Values may be TRUE, FALSE or null. A stored null marks an unlisted action, and get cannot
     * tell it apart from a missing entry.
     */
    public final HashMap<String, Boolean> packageAvailability = new HashMap<>();

    public static final class PackageException extends Exception {
        public PackageException(String message) {
            super(message);
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }

    public PackageMonitor(Context context, RemoteConfigProvider remoteConfigProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.settings = remoteConfigProvider;
    }

    /**
     * Logs "available" for TRUE, "unavailable" for FALSE and "unknown" otherwise. It then stores
     * the value as given, null included, replacing any earlier state for that name. getClass()
     * throws if the monitor is null.
     */
    public static final void recordPackageState(PackageMonitor packageMonitor, String str, Boolean bool) {
        String str2;
        packageMonitor.getClass();
        StringBuilder sb = new StringBuilder("Package ").append(str).append(" is ");
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            str2 = "available";
        } else {
            str2 = Intrinsics.areEqual(bool, Boolean.FALSE) ? "unavailable" : "unknown";
        }
        sb.append(str2);
        Timber.d(sb.toString());
        packageMonitor.packageAvailability.put(str, bool);
    }

    /**
     * Replaces the whole set with the package names from the given MediaController list while
     * holding the set's lock. A reader in matches therefore never sees a half-built set, and an
     * empty list leaves the set empty.
     */
    public static final void updateMediaControllerPackages(PackageMonitor packageMonitor, List list) {
        HashSet<String> hashSet = packageMonitor.mediaControllerPackages;
        synchronized (hashSet) {
            hashSet.clear();
            Iterable<MediaController> iterable = list;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                arrayList.add(((MediaController) it.next()).getPackageName());
            }
            hashSet.addAll(arrayList);
        }
    }

    /**
     * Returns true when an install check passes. Otherwise it returns whether a media controller
     * belongs to the package; packageAvailability only affects logging.
     */
    @Override // app.openapp.SkipKeywordMatcher
    public final Boolean matches(String str) {
        // i counts failed checks starting from -1. The retry limit is re-read from settings on
        // each pass, and a missing or non-numeric value counts as 0. The loop ends after a failure
        // once i already exceeds the limit, so a limit of N allows N + 3 checks. With a limit of
        // 0, i goes -1, 0, 1 and ends at 2 after three failures.
        int i = -1;
        boolean checkAppInstalled;
        // Re-check the installation until it succeeds or the configured retry count is exceeded
        while (true) {
            checkAppInstalled = PackageUtilsKt.checkAppInstalled(this.context, str);
            if (checkAppInstalled) {
                break;
            }
            int i2 = i + 1;
            Integer intOrNull = StringsKt.toIntOrNull(this.settings.getStrOfKey("check_app_installed_retry", "0"));
            if (i > (intOrNull != null ? intOrNull.intValue() : 0)) {
                i = i2;
                break;
            }
            i = i2;
        }
        // Starting at true lets an installed package return true without reading the
        // media-controller set.
        boolean contains = true;
        // Because i starts at -1, success on the first check leaves -1 and success on the second
        // leaves 0. This event therefore fires only when the check succeeds on the third attempt
        // or later, with i as the logged count.
        if (i > 0 && checkAppInstalled) {
            Pair[] retryParams = new Pair[2];
            retryParams[0] = new Pair("package", str);
            retryParams[1] = new Pair("retryCount", Integer.valueOf(i));
            FirebaseAnalyticsKt.logFirebaseEvent("check_app_install_retry_success", retryParams);
        }
        if (!checkAppInstalled) {
            Boolean packageAdded = this.packageAvailability.get(str);
            HashSet<String> hashSet = this.mediaControllerPackages;
            synchronized (hashSet) {
                contains = hashSet.contains(str);
            }
            // A package marked added by a broadcast, or owned by a media controller, that still
            // fails every install check is reported as an error listing both signals.
            if (Intrinsics.areEqual(packageAdded, Boolean.TRUE) || contains) {
                AppLog.forest.errorMsg("isPackageAdded=" + packageAdded);
                AppLog.forest.errorMsg("isInMediaController=" + contains);
                AppLog.forest.errorThrowable(new PackageException("Package " + str + " check install false but isPackageAdded=" + packageAdded + ", isInMediaController=" + contains));
                FirebaseAnalyticsKt.logFirebaseEvent("check_uninstalled_evaluate_installed", new Pair("package", str), new Pair("check", Boolean.FALSE), new Pair("packageAdded", String.valueOf(packageAdded)), new Pair("isInMediaController", Boolean.valueOf(contains)));
            }
            // Logged for every failed evaluation, whatever the secondary signals say.
            FirebaseAnalyticsKt.logFirebaseEvent("evaluate_package", new Pair("package", str), new Pair("check", Boolean.FALSE), new Pair("packageAdded", String.valueOf(packageAdded)), new Pair("isInMediaController", Boolean.valueOf(contains)));
            // Starts a RecheckPackageCoroutine for the package on this object's IO scope without
            // waiting for it, so matches returns first.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RecheckPackageCoroutine(this.context, str).execute(continuation));
        } else {
            FirebaseAnalyticsKt.logFirebaseEvent("evaluate_package", new Pair("check", Boolean.TRUE));
        }
        return Boolean.valueOf(contains);
    }

    /**
     * Listens for added, removed, changed, replaced and install broadcasts with the package data
     * scheme.
     */
    @Override // app.openapp.SkipKeywordMatcher
    public final void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addDataScheme("package");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        this.context.registerReceiver(new PackageChangeReceiver(this), intentFilter);
        ((ObservableArrayList) KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ObservableArrayList.class), QualifierKt.named("media_controller_observable"), null)).addOnListChangedCallback(new ObservableList.OnListChangedCallback() {
            @Override // androidx.databinding.ObservableList.OnListChangedCallback
            public final void onChanged(ObservableList observable) {
                ObservableArrayList observableList = (ObservableArrayList) observable;
                Intrinsics.checkNotNullParameter(observableList, "sender");
                PackageMonitor.updateMediaControllerPackages(PackageMonitor.this, (List) observableList);
            }

            @Override // androidx.databinding.ObservableList.OnListChangedCallback
            public final void onItemRangeChanged(ObservableList observable, int positionStart, int itemCount) {
                ObservableArrayList observableList = (ObservableArrayList) observable;
                Intrinsics.checkNotNullParameter(observableList, "sender");
                PackageMonitor.updateMediaControllerPackages(PackageMonitor.this, (List) observableList);
            }

            @Override // androidx.databinding.ObservableList.OnListChangedCallback
            public final void onItemRangeInserted(ObservableList observable, int positionStart, int itemCount) {
                ObservableArrayList observableList = (ObservableArrayList) observable;
                Intrinsics.checkNotNullParameter(observableList, "sender");
                PackageMonitor.updateMediaControllerPackages(PackageMonitor.this, (List) observableList);
            }

            @Override // androidx.databinding.ObservableList.OnListChangedCallback
            public final void onItemRangeMoved(ObservableList observable, int fromPosition, int toPosition, int itemCount) {
                ObservableArrayList observableList = (ObservableArrayList) observable;
                Intrinsics.checkNotNullParameter(observableList, "sender");
                PackageMonitor.updateMediaControllerPackages(PackageMonitor.this, (List) observableList);
            }

            @Override // androidx.databinding.ObservableList.OnListChangedCallback
            public final void onItemRangeRemoved(ObservableList observable, int positionStart, int itemCount) {
                ObservableArrayList observableList = (ObservableArrayList) observable;
                Intrinsics.checkNotNullParameter(observableList, "sender");
                PackageMonitor.updateMediaControllerPackages(PackageMonitor.this, (List) observableList);
            }
        });
    }

    /**
     * Coroutines launched from matches use this IO context.
     */
    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.scope;
    }

    /**
     * Delegates to KoinComponent's default implementation.
     */
    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
