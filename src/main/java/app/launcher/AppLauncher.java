/*
 * Static helpers that share no state, for three launcher tasks: opening a package's store listing
 * with a web fallback, reserving a path for a downloaded APK while clearing older downloads, and
 * turning six text fields into a plugin executor. parseDeepLink reads the fourth field as a URI.
 * Its scheme chooses the executor type, its host becomes the intent action and its query becomes
 * extras, while the fifth and sixth fields name the target component.
 */
package app.launcher;


import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import app.update4.ApkInfo;
import app.plugin.BroadcastPluginExecutor;
import app.plugin.DeepLinkSkill;
import app.plugin.PluginExecutor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import app.update.TextFormatUtils;


import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlinx.coroutines.internal.Symbol;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

public final class AppLauncher {
    public static final Symbol removedTaskMarker = new Symbol("REMOVED_TASK");
    public static final Symbol closedEmptyMarker = new Symbol("CLOSED_EMPTY");
    /**
     * Single instance built in the static block; every method shown is static and does not touch
     * it.
     */
    public static final AppLauncher INSTANCE;
    static {
        AppLauncher obj = new AppLauncher();
        INSTANCE = obj;
    }
    /**
     * Tries the market URI for fakePackageName2 first. The web URL is tried only when that first
     * call throws, because a thrown Throwable is the only thing wrapped into a Result.Failure
     * here. Any returned value is cast to Boolean and discarded, so nothing is reported to the
     * caller. A null fakePackageName2 makes concat throw inside the try, which takes the fallback
     * path, where it throws again and becomes false.
     */
    public static final void openPlayStore(Context context, String fakePackageName2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            Pattern pattern = ai.zalo.kiki.auto.utils.AppLauncher.SPOTIFY_TRACK_PATTERN;
            result = ai.zalo.kiki.auto.utils.AppLauncher.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(fakePackageName2))));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Falls back to the web store page when the market intent fails.
        if (result instanceof Result.Failure) {
            Object fallBack;
            try {
                Pattern pattern = ai.zalo.kiki.auto.utils.AppLauncher.SPOTIFY_TRACK_PATTERN;
                fallBack = ai.zalo.kiki.auto.utils.AppLauncher.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=".concat(fakePackageName2))));
            } catch (Throwable th) {
                fallBack = ResultKt.createFailure(th);
            }
            // A failed fallback becomes false; a successful one keeps the value
            // startActivitySafely returned.
            result = ((Boolean) (fallBack instanceof Result.Failure ? Boolean.FALSE : fallBack)).booleanValue();
        }
        ((Boolean) result).booleanValue();
    }

    /**
     * Returns the target path inside filesDir/DownloadedApk without creating the file itself; the
     * name joins a fixed prefix, apkInfo.version and ".apk". apkInfo must be non-null because its
     * version is read directly. A file already at the target path is kept, so an earlier download
     * of the same version survives.
     */
    public static final File prepareApkFile(ApkInfo apkInfo, Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        File folderToStore = new File(context2.getFilesDir(), "DownloadedApk");
        if (!folderToStore.exists()) {
            folderToStore.mkdirs();
        }
        File file2 = new File(folderToStore, TextFormatUtils.appendIntAndText(new StringBuilder("Kiki_Auto_"), apkInfo.version, ".apk"));
        File parentFile = folderToStore;
        if (parentFile != null) {
            // Walks the download folder and deletes every entry it yields except the folder itself
            // and the target path. File.delete leaves non-empty directories in place.
            Iterator<File> iterator = FilesKt.walk(parentFile, FileWalkDirection.TOP_DOWN).iterator();
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                if (!Intrinsics.areEqual(file, file2) && !Intrinsics.areEqual(file, folderToStore)) {
                    file.delete();
                }
            }
        }
        return file2;
    }

    public static PluginExecutor parseDeepLink(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, CharSequence charSequence5, CharSequence charSequence6, String deviceType) {
        String deepLink;
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        List nullList = CollectionsKt.listOf(new CharSequence[]{charSequence, charSequence2, charSequence3, charSequence4, charSequence5, charSequence6});
        // Every field is required; a single missing one yields no executor.
        boolean hasNull = false;
        if (!nullList.isEmpty()) {
            Iterator iterator = nullList.iterator();
            while (iterator.hasNext()) {
                if ((CharSequence) iterator.next() == null) {
                    hasNull = true;
                    break;
                }
            }
        }
        if (hasNull) {
            return null;
        }
        try {
            final String string = charSequence.toString();
            String charSequence8 = charSequence2.toString();
            String string3 = charSequence3.toString();
            String string5 = charSequence4.toString();
            String string7 = charSequence5.toString();
            String string9 = charSequence6.toString();
            Uri parse = Uri.parse(string5);
            deepLink = parse.getScheme();
            final String action = parse.getHost();
            Set<String> queryParameterNames = parse.getQueryParameterNames();
            final Intent intent3 = new Intent();
            intent3.setAction(action);
            intent3.setComponent(new ComponentName(string7, string9));
            // Flag 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, letting the intent reach packages
            // in the stopped state.
            intent3.addFlags(32);
            Intrinsics.checkNotNullExpressionValue(queryParameterNames, "params");
            Iterator iterator = queryParameterNames.iterator();
            while (iterator.hasNext()) {
                String string13 = (String)iterator.next();
                // Each query parameter becomes a String extra; for a repeated name
                // getQueryParameter gives the first value.
                intent3.putExtra(string13, parse.getQueryParameter(string13));
            }
            if (Intrinsics.areEqual(deepLink, "activity")) {
                final String str2 = string;
                final String str3 = charSequence8;
                final String str4 = string3;
                return new DeepLinkSkill(str2, str3, str4, deviceType, intent3);
            }
            if (Intrinsics.areEqual(deepLink, "broadcast")) {
                final String str5 = string;
                final String str6 = charSequence8;
                final String str7 = string3;
                return new BroadcastPluginExecutor(str5, str6, str7, deviceType, intent3);
            }
        } catch (Exception unused) {
        }
        return null;
    }
}
