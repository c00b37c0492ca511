package ai.zalo.kiki.auto.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.ub_2;

public final class NotificationUtils implements te.y0_2 {
    public static final NotificationUtils instance = new NotificationUtils();

    /**
     * Returns true only if an entry of the secure setting "enabled_notification_listeners" parses
     * as a component of packageName. A missing or empty setting gives false.
     */
    public static boolean isNotificationListenerEnabled(String packageName, ContentResolver contentResolver) {
        String flat = Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flat, "flat");
            // Entries are split on ':'. One that fails to unflatten is skipped, so it never ends
            // the check early.
            for (String name : (String[]) qm.o_2.Z(flat, new String[]{":"}).toArray(new String[0])) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null && TextUtils.equals(packageName, cn.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override // te.y0_2
    public Object a() {
        return ub_2.v.e.a().a();
    }
}
