package app.update4;

import kotlin.jvm.internal.Intrinsics;

/**
 * Full update decision passed around as one value. Every reference field may be null. Equality
 * covers all seven fields.
 */
public final class AppUpdateInfo
{
    public final boolean backgroundDownload;
    public final ProgressDialog2 progressDialog;
    public final boolean force;
    public final ApkInfo newVersion;
    public final RedDot redDot;
    public final UpdateDialogSetting updateDialogSetting;
    public final UpdateShortcut updateShortcut;

    public AppUpdateInfo(final boolean force, final ApkInfo newVersion, final UpdateDialogSetting updateDialogSetting, final RedDot redDot, final UpdateShortcut updateShortcut, final boolean backgroundDownload, final ProgressDialog2 progressDialog) {
        this.force = force;
        this.newVersion = newVersion;
        this.updateDialogSetting = updateDialogSetting;
        this.redDot = redDot;
        this.updateShortcut = updateShortcut;
        this.backgroundDownload = backgroundDownload;
        this.progressDialog = progressDialog;
    }

    @Override
    public final int hashCode() {
        // Builds the hash by multiplying by 31 before each field is added. Each null field and
        // each false flag adds 0. With force true and everything else null or false, the result is
        // 1*31^6 = 887503681.
        int n2;
        if (this.force) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        final int n3 = n2 * 31;
        final ApkInfo newVersion = this.newVersion;
        int hashCode = 0;
        int hashCode2;
        if (newVersion == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = newVersion.hashCode();
        }
        final int n4 = (n3 + hashCode2) * 31;
        final UpdateDialogSetting updateDialogSetting = this.updateDialogSetting;
        int hashCode3;
        if (updateDialogSetting == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = updateDialogSetting.hashCode();
        }
        final int n5 = (n4 + hashCode3) * 31;
        final RedDot redDot = this.redDot;
        int hashCode4;
        if (redDot == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = redDot.hashCode();
        }
        final int n6 = (n5 + hashCode4) * 31;
        final UpdateShortcut updateShortcut = this.updateShortcut;
        int hashCode5;
        if (updateShortcut == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = updateShortcut.hashCode();
        }
        final int n7 = (n6 + hashCode5) * 31;
        int n8;
        if (this.backgroundDownload) {
            n8 = 1;
        }
        else {
            n8 = 0;
        }
        final int n9 = (n7 + n8) * 31;
        final ProgressDialog2 progressDialog = this.progressDialog;
        // Adds 1 only for a cancelable dialog, the same value ProgressDialog2.hashCode gives.
        // Equal objects therefore still hash equally.
        if (progressDialog != null) {
            if (progressDialog.cancelable) {
                hashCode = 1;
            }
        }
        return n9 + hashCode;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppUpdateInfo)) {
            return false;
        }
        final AppUpdateInfo appUpdateInfo = (AppUpdateInfo)o;
        return this.force == appUpdateInfo.force && Intrinsics.areEqual((Object)this.newVersion, (Object)appUpdateInfo.newVersion) && Intrinsics.areEqual((Object)this.updateDialogSetting, (Object)appUpdateInfo.updateDialogSetting) && Intrinsics.areEqual((Object)this.redDot, (Object)appUpdateInfo.redDot) && Intrinsics.areEqual((Object)this.updateShortcut, (Object)appUpdateInfo.updateShortcut) && this.backgroundDownload == appUpdateInfo.backgroundDownload && Intrinsics.areEqual((Object)this.progressDialog, (Object)appUpdateInfo.progressDialog);
    }

    @Override
    public final String toString() {
        final boolean force = this.force;
        final ApkInfo newVersion = this.newVersion;
        final UpdateDialogSetting updateDialogSetting = this.updateDialogSetting;
        final RedDot redDot = this.redDot;
        final UpdateShortcut updateShortcut = this.updateShortcut;
        final boolean backgroundDownload = this.backgroundDownload;
        final ProgressDialog2 progressDialog = this.progressDialog;
        // Log labels differ from field names: force prints as "required", newVersion as "apk" and
        // updateDialogSetting as "dialogSetting".
        final StringBuilder sb = new StringBuilder("AppUpdateInfo(required=");
        sb.append(force);
        sb.append(", apk=");
        sb.append((Object)newVersion);
        sb.append(", dialogSetting=");
        sb.append((Object)updateDialogSetting);
        sb.append(", redDot=");
        sb.append((Object)redDot);
        sb.append(", updateShortcut=");
        sb.append((Object)updateShortcut);
        sb.append(", backgroundDownload=");
        sb.append(backgroundDownload);
        sb.append(", progressDialog=");
        sb.append((Object)progressDialog);
        sb.append(")");
        return sb.toString();
    }
}
