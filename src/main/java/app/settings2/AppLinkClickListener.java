/*
 * Opens an app's store page on click. It first fires a VIEW intent for the app's market link. Only
 * when AppLauncher reports that launch failed does it fire a second VIEW intent, for the store's
 * web details page built from the package name.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.AppLauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.settings.AppInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AppLinkClickListener implements View.OnClickListener {
    public final Context context;
    public final AppInfo appInfo;

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        AppInfo appInfo = this.appInfo;
        Intrinsics.checkNotNullParameter(appInfo, "$appInfo");
        // The boolean from startActivitySafely chooses the branch. The fallback's own result is
        // ignored, so if both launches fail the click does nothing.
        if (!AppLauncher.startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(appInfo.marketLink)))) {
            AppLauncher.startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.packageName)));
        }
    }

    public AppLinkClickListener(AppInfo appInfo, Context context) {
        this.context = context;
        this.appInfo = appInfo;
    }
}
