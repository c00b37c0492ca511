/*
 * Models the rows of the settings list as one class tree. The base class holds a setting key plus
 * expanded and selected flags that every row shares. Subclasses add what each kind of row shows:
 * toggles with an optional warning, single-choice groups of child options, app pickers that check
 * the device for installed packages, and account, version, update, license, terms and warning
 * rows. Several subclasses keep their own copy of the key or the enabled state and override the
 * getters, so read through getSettingKey, isEnabled and getTitle rather than the raw fields.
 * App-related code fetches an Android Context from the Koin root scope on each call.
 */
package app.settings2;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.data.system.PackageUtilsKt;

import android.content.Context;

import app.list.ListItem;
import app.settings.AppInfo;
import app.ui.model.SpeedLimitConfigData;
import db.KeyNames;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingItem2 {
    public boolean expanded;
    /**
     * Mutable view state; ClearHolderBackgroundRunnable sets this to true when a row is tapped.
     */
    public boolean selected;
    /**
     * Returned by the base getSettingKey. Subclasses that keep their own key field return that
     * field instead.
     */
    public final String settingKey;

    /**
     * Account row with a fixed key. Unlike the other rows, it has value equality over key,
     * anonymous flag, name and avatar, so two instances with the same data compare equal.
     */
    public static final class AccountItem extends SettingItem2 {
        public final String settingKey6;
        public final boolean anonymous;
        public final String name;
        public final String avatar;

        @Override
        public final boolean equals(Object otherObj) {
            if (this == otherObj) {
                return true;
            }
            if (!(otherObj instanceof AccountItem)) {
                return false;
            }
            AccountItem other = (AccountItem) otherObj;
            if (!Intrinsics.areEqual(this.settingKey6, other.settingKey6)) {
                return false;
            }
            if (this.anonymous != other.anonymous) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.avatar, other.avatar)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the same fields as equals, combined with 31 as the multiplier: ((key*31 +
            // anonymous)*31 + name)*31 + avatar, where anonymous counts as 1 or 0. Equal accounts
            // therefore hash alike.
            int result = this.settingKey6.hashCode();
            int result2 = result * 31;
            int anonymousHash = this.anonymous ? 1 : 0;
            int result3 = result2 + anonymousHash;
            int result4 = ((result3 * 31) + this.name.hashCode()) * 31;
            return this.avatar.hashCode() + result4;
        }

        @Override
        public final String toString() {
            return "ZaloAccount(settingKeys=" + this.settingKey6 + ", isAnonymousUser=" + this.anonymous + ", name=" + this.name + ", avatar=" + this.avatar + ')';
        }

        @Override
        public final String getSettingKey() {
            return this.settingKey6;
        }

        public AccountItem(String name, String avatarUrl, boolean isAnonymous) {
            super("login_zalo");
            this.settingKey6 = "login_zalo";
            this.anonymous = isAnonymous;
            this.name = name;
            this.avatar = avatarUrl;
        }
    }

    public static class AppGroupItem extends GroupItem {

        /**
         * Option standing for one app. Its id is the hash of the display name, so two apps with
         * the same display name get the same id.
         */
        public static final class AppChildItem extends ChildItem {
            public final AppInfo appInfo;

            @Override
            public final String getSettingKey() {
                // Returns subtitle text, not a key. If the app has a package name that is not
                // installed, it returns the short not-installed label. Otherwise it returns the
                // description, or null when the description is empty. An app with an empty package
                // name is never reported as missing.
                Context context = (Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                String description = null;
                AppInfo info = this.appInfo;
                if (info.packageName.length() > 0 && !PackageUtilsKt.checkAppInstalled(context, info.packageName)) {
                    description = context.getString(R.string.not_install_app_short);
                } else if (info.description.length() > 0) {
                    description = info.description;
                }
                return description;
            }

            public AppChildItem(AppInfo appInfo) {
                super(appInfo.displayName.hashCode(), appInfo.displayName);
                this.appInfo = appInfo;
            }
        }

        /**
         * Returns a warning naming the selected app when that app has a package name that is not
         * installed. It returns null otherwise, including when nothing is selected. selectedChild
         * must be an AppChildItem here, or the cast fails.
         */
        public String getInstallWarning() {
            Context context = (Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            AppChildItem currentItem = (AppChildItem) this.selectedChild;
            String warning = null;
            if (currentItem != null) {
                AppInfo currentApp = currentItem.appInfo;
                boolean hasPackage;
                if (currentApp.packageName.length() <= 0) {
                    hasPackage = false;
                } else {
                    hasPackage = true;
                }
                if (hasPackage && !PackageUtilsKt.checkAppInstalled(context, currentApp.packageName)) {
                    warning = context.getString(R.string.not_install_app, currentApp.displayName);
                }
            }
            return warning;
        }

        public AppGroupItem(String settingKeys, String title, List<AppChildItem> items, AppChildItem selected) {
            super(settingKeys, title, items, selected);
        }
    }

    /**
     * Row holding a list of options with at most one selected child. selectedChild is mutable and
     * may be null, and expandable is always true.
     */
    public static class GroupItem extends SettingItem2 {
        public final String settingKey2;
        public final String title;
        public final List<ChildItem> childItems;
        public ChildItem selectedChild;
        public final boolean expandable;

        /**
         * Returns the selected child's name, or null when nothing is selected. InstalledAppsItem
         * overrides this with a default label.
         */
        public String getSelectedName() {
            ChildItem item2 = this.selectedChild;
            return item2 != null ? item2.name : null;
        }

        @Override
        public final String getSettingKey() {
            return this.settingKey2;
        }

        public List<ChildItem> getChildItems() {
            return this.childItems;
        }

        public GroupItem(String settingKeys, String title, List childItems, ChildItem selectedChild) {
            super(settingKeys);
            this.settingKey2 = settingKeys;
            this.title = title;
            this.childItems = childItems;
            this.selectedChild = selectedChild;
            this.expandable = true;
        }

        public static class ChildItem {
            public final int id;
            public final String name;

            public ChildItem(int id, String name) {
                this.id = id;
                this.name = name;
            }

            /**
             * Plain options have no subtitle text; AppChildItem overrides this.
             */
            public String getSettingKey() {
                return null;
            }
        }
    }

    /**
     * App picker under a fixed key whose option list is re-checked against the device on every
     * read.
     */
    public static final class InstalledAppsItem extends AppGroupItem {
        @Override
        public final List<ChildItem> getChildItems() {
            // Builds a new list on each call and leaves the stored childItems unchanged. An
            // AppChildItem is kept when its package is installed or its AppInfo is marked enabled;
            // a non-app child is dropped. Example: given three apps where only the first is
            // installed and only the second is enabled, the first two are returned.
            Context context = (Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            ArrayList result = new ArrayList();
            for (ChildItem item : this.childItems) {
                boolean keep;
                if (item instanceof AppChildItem) {
                    AppChildItem appItem = (AppChildItem) item;
                    keep = PackageUtilsKt.checkAppInstalled(context, appItem.appInfo.packageName) || appItem.appInfo.enabled;
                } else {
                    keep = false;
                }
                if (keep) {
                    result.add(item);
                }
            }
            return result;
        }

        @Override
        public final String getInstallWarning() {
            Context context = (Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            // With no selection, this returns the not-supported text instead of the null the base
            // method would give.
            if (this.selectedChild == null) {
                return context.getString(R.string.not_support_app);
            }
            return super.getInstallWarning();
        }

        @Override
        public final String getSelectedName() {
            Context context = (Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            // No selection is shown as the default-app label rather than null.
            if (this.selectedChild == null) {
                return context.getString(R.string.default_app_item);
            }
            return super.getSelectedName();
        }

        public InstalledAppsItem(String title, List childItems, AppChildItem selected) {
            super("video_app", title, childItems, selected);
        }
    }

    public static final class LicenseItem extends SettingItem2 {
        public final ListItem info;

        public LicenseItem(ListItem info, String settingKey) {
            super(settingKey);
            this.info = info;
        }
    }

    public static final class QrCodeItem extends ToggleWarningItemBase {
        public final SpeedLimitConfigData configData;
        public final String qrCodeUrl;

        /**
         * Toggle-with-warning row that also carries speed-limit configuration and a QR code URL.
         * It passes 0 as the title resource.
         */
        public QrCodeItem(String settingKeys, String title, boolean isEnable, boolean isEnabled, WarningItem warningItem, boolean isEnabled2, SpeedLimitConfigData configData, String qrCodeUrl) {
            super(settingKeys, title, isEnable, isEnabled, warningItem, isEnabled2, 0);
            this.configData = configData;
            this.qrCodeUrl = qrCodeUrl;
        }
    }

    public static class ResourceItem extends SettingItem2 {
        public final String title;
        public final String summary;
        public final Integer iconRes;

        // The setting key is derived from the name of the given key id.
        public ResourceItem(String title, String summary, Integer iconRes, int key) {
            super(KeyNames.nameOf(key));
            this.title = title;
            this.summary = summary;
            this.iconRes = iconRes;
        }
    }

    public static final class TermsItem extends ResourceItem {
        public final String termsUrl;

        public TermsItem(String title) {
            // Uses key id 8 for its setting key and has no summary or icon. The terms URL is a
            // fixed constant.
            super(title, null, null, 8);
            this.termsUrl = "https://assistant.example/terms-of-use";
        }
    }

    public static final class ToggleWarningItem extends ToggleWarningItemBase {

        // Bit 0x20 of the mask falls back to false for isEnable3.
        public ToggleWarningItem(String settingKeys, String title, boolean isEnable, boolean isEnable2, WarningItem warningItem, boolean isEnable3, int mask, int marker) {
            // This form always passes 0 as the title resource.
            this(settingKeys, title, isEnable, isEnable2, warningItem, (mask & 0x20) != 0 ? false : isEnable3, 0);
        }

        public ToggleWarningItem(String settingKeys, String title, boolean isEnable, boolean isEnable2, WarningItem warningItem, boolean isEnable3, int titleResId) {
            super(settingKeys, title, isEnable, isEnable2, warningItem, isEnable3, titleResId);
        }
    }

    /**
     * Toggle that also carries a warning row. Its enabled state lives in isEnabled3 behind the
     * overridden isEnabled and setEnabled, so ToggleItem.isEnabled2 keeps its initial value after
     * construction.
     */
    public abstract static class ToggleWarningItemBase extends ToggleItem {
        public final String settingKey4;
        public final String title2;
        public boolean isEnabled3;
        public final WarningItem warningItem;

        @Override
        public final String getSettingKey() {
            return this.settingKey4;
        }

        @Override
        public final boolean isEnabled() {
            return this.isEnabled3;
        }

        @Override
        public final String getTitle() {
            return this.title2;
        }

        @Override
        public final void setEnabled(boolean z) {
            this.isEnabled3 = z;
        }

        /**
         * isMainSetting is passed through as ToggleItem's main-setting flag, which also sets its
         * initial visible state.
         */
        public ToggleWarningItemBase(String settingKey, String title, boolean isEnable, boolean isEnable2, WarningItem warningItem, boolean isMainSetting, int titleResId) {
            super(settingKey, title, isEnable, isEnable2, isMainSetting, titleResId);
            this.settingKey4 = settingKey;
            this.title2 = title;
            this.isEnabled3 = isEnable;
            this.warningItem = warningItem;
        }
    }

    /**
     * On/off setting row. isCheckable and isMainSetting come from the second and third boolean
     * arguments, and titleResId is 0 when none is given.
     */
    public static class ToggleItem extends SettingItem2 {
        public final String settingKey3;
        public final String title;
        public boolean isEnabled2;
        public boolean isCheckable;
        public final boolean isMainSetting;
        public int titleResId;
        /** Set while the row shows its on/off label instead of the option group (a tap opens its page). */
        public boolean visible;

        public boolean isEnabled() {
            return this.isEnabled2;
        }

        public String getTitle() {
            return this.title;
        }

        public void setEnabled(boolean z) {
            this.isEnabled2 = z;
        }

        @Override
        public String getSettingKey() {
            return this.settingKey3;
        }

        public ToggleItem(String settingKeys, String title, boolean isEnable, boolean isEnable2, boolean isEnable3, int titleResId) {
            super(settingKeys);
            this.settingKey3 = settingKeys;
            this.title = title;
            this.isEnabled2 = isEnable;
            this.isCheckable = isEnable2;
            this.isMainSetting = isEnable3;
            this.titleResId = titleResId;
            // A main setting (a page of its own) shows its state as a label, not as options.
            this.visible = isEnable3;
        }

        /**
         * Short form: the row is checkable, is not a main setting (so visible starts false) and
         * has title resource 0.
         */
        public ToggleItem(String settingKeys, String title, boolean isEnable) {
            this(settingKeys, title, isEnable, true, false, 0);
        }
    }

    public static final class UpdateItem extends SettingItem2 {
        /**
         * Mutable, so the same row can change after construction.
         */
        public boolean updateAvailable;

        public UpdateItem(boolean updateAvailable) {
            super("app_update");
            this.updateAvailable = updateAvailable;
        }
    }

    public static final class VersionItem extends SettingItem2 {
        public final String settingKey5;
        public final CharSequence versionName;
        /**
         * A fixed constant string, not derived from versionName.
         */
        public final CharSequence versionLabel;

        @Override
        public final String getSettingKey() {
            return this.settingKey5;
        }

        public VersionItem(String versionName) {
            super("version");
            this.settingKey5 = "version";
            this.versionName = versionName;
            this.versionLabel = "24.06.04.02-Partner";
        }
    }

    /**
     * Warning content tied to a setting key. detail is always null, and the icon is always the
     * warning-circle drawable.
     */
    public static final class WarningItem extends SettingItem2 {
        public final String title;
        public final String message;
        public final String actionText;
        public final String detail;
        public final int iconRes;

        public WarningItem(String settingKey, String title, String message, String actionText) {
            super(settingKey);
            this.title = title;
            this.message = message;
            this.actionText = actionText;
            this.detail = null;
            this.iconRes = R.drawable.ic_warning_circle;
        }
    }

    public SettingItem2(String settingKey) {
        this.settingKey = settingKey;
    }

    /**
     * Subclasses that keep their own key field override this.
     */
    public String getSettingKey() {
        return this.settingKey;
    }
}
