/*
 * Reports whether any enabled notification listener belongs to the given package. It reads the
 * secure setting that lists the enabled listeners as colon-separated flattened component names.
 */
package ai.zalo.kiki.auto.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;


public final class NotificationUtils {
    public static final NotificationUtils instance = new NotificationUtils();

    public static boolean isNotificationListenerEnabled(String packageName, ContentResolver contentResolver) {
        String flat = Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
        // A null or empty setting means there are no listeners, so the result is false; entries
        // that don't parse as a component are skipped.
        if (!TextUtils.isEmpty(flat)) {
            for (String name : flat.split(":")) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null && TextUtils.equals(packageName, cn.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
