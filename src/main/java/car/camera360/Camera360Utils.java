/*
 * Detects supported 360-camera apps and opens them on a chosen view. isCameraAppInstalled scans
 * SUPPORTED_PACKAGES in order and writes the first match's position into the static
 * supportedPackageIndex, which callers read after calling it. The two open methods start a fixed
 * activity and report nothing: any Throwable is caught and the result is dropped.
 */
package car.camera360;

import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View;

import android.content.Context;
import android.content.Intent;


import kotlin.jvm.internal.Intrinsics;

import app.launcher2.InstalledPackageChecker;

import kotlin.ResultKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class Camera360Utils {
    /**
     * List order sets priority: the first installed package wins the index.
     */
    public static final List<String> SUPPORTED_PACKAGES = CollectionsKt.listOf(new String[]{"com.autochips.avmplayer", "com.baony.avm360", "com.baony.tw360", "cn.cardoor.zt360"});
    /**
     * Stays -1 until a scan succeeds; a later scan that finds nothing does not reset it, so it
     * keeps the last hit.
     */
    public static int supportedPackageIndex = -1;

    /**
     * Starts the app activity first, then sends the view command. Any Throwable is caught and
     * handed to ResultKt.createFailure.
     */
    public static final void openBaonyCamera( Camera360View view,   Context appContext) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClassName("com.baony.avm360", "com.baony.ui.activity.AVMBVActivity");
            intent.setFlags(268468224);
            appContext.startActivity(intent);
            int command;
            // The view is turned into one of five car360cmd values sent by broadcast; NARROW and
            // FRONT each get their own value here.
            switch (view) {
                case FRONT:
                    command = 54;
                    break;
                case REAR:
                    command = 55;
                    break;
                case LEFT:
                    command = 52;
                    break;
                case RIGHT:
                    command = 53;
                    break;
                case NARROW:
                    command = 56;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Intent intent2 = new Intent();
            intent2.setAction("com.ldfy.car360ctrl.action");
            intent2.putExtra("car360cmd", command);
            // Sent from a new thread three times with pauses, so this method returns before the
            // broadcasts finish.
            new Thread(new SendBroadcastsTask(appContext, intent2)::invoke).start();
        } catch (Throwable th) {
            // The failure value is built and discarded, so the caller sees neither the error nor
            // its cause.
            ResultKt.createFailure(th);
        }
    }

    public static final void openAutochipsCamera( Camera360View view,   Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClassName("com.autochips.avmplayer", "com.autochips.avmplayer.SurroundViewActivity");
            intent.setFlags(268468224);
            // Starts at 1 so REAR keeps it; LEFT gives 2, RIGHT 3, and FRONT and NARROW both fall
            // to 0.
            int port = 1;
            switch (view) {
                case REAR:
                    break;
                case LEFT:
                    port = 2;
                    break;
                case RIGHT:
                    port = 3;
                    break;
                default:
                    port = 0;
                    break;
            }
            intent.putExtra("port", port);
            // Unlike openBaonyCamera, the view goes in the launch intent as an extra rather than
            // in a later broadcast.
            context.startActivity(intent);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public static boolean isCameraAppInstalled( Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        List<String> list = SUPPORTED_PACKAGES;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Returns at the first installed package, so later entries are not checked or
            // recorded.
            if (InstalledPackageChecker.isPackageInstalled(appContext, list.get(i))) {
                supportedPackageIndex = i;
                return true;
            }
        }
        return false;
    }
}
