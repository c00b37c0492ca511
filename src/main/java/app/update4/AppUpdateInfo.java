/*
 * Holds one update decision as seven final fields: whether the update is required, the apk to
 * fetch, dialog texts, a red-dot marker, a shortcut, a background-download flag and
 * progress-dialog options. Nothing is validated, so every object field may be null. equals,
 * hashCode and toString each walk the fields in the same order as the constructor. They pass the
 * object fields to their own equals, hashCode and toString, so two instances match only when all
 * seven parts match.
 */
package app.update4;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateInfo
{
    public final boolean backgroundDownload;
    public final ProgressDialogSetting progressDialog;
    public final boolean required;
    public final ApkInfo apk;
    public final RedDot redDot;
    public final UpdateDialogSetting dialogSetting;
    public final UpdateShortcut shortcut;

    /**
     * Takes the values as given with no null checks; equals and hashCode below treat a null field
     * as a value of its own rather than failing.
     */
    public AppUpdateInfo(final boolean required, final ApkInfo apk, final UpdateDialogSetting dialogSetting, final RedDot redDot, final UpdateShortcut shortcut, final boolean backgroundDownload, final ProgressDialogSetting progressDialog) {
        this.required = required;
        this.apk = apk;
        this.dialogSetting = dialogSetting;
        this.redDot = redDot;
        this.shortcut = shortcut;
        this.backgroundDownload = backgroundDownload;
        this.progressDialog = progressDialog;
    }

    @Override
    public final int hashCode() {
        // Builds the hash by multiplying by 31 before each field is added. Each null field and
        // each false flag adds 0. With required true and everything else null or false, the result is
        // 1*31^6 = 887503681.
        int n2;
        // Booleans count as 1 or 0 here, not the values Boolean.hashCode would give.
        if (this.required) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        final int n3 = n2 * 31;
        final ApkInfo apk = this.apk;
        // hashCode starts at 0 and is set again only for the last field, so it stays 0 when
        // progressDialog is null or not cancelable.
        int hashCode = 0;
        int hashCode2;
        if (apk == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = apk.hashCode();
        }
        // Each step adds a field's hash and then multiplies by 31; the int math may overflow and
        // wrap, which does not break hashing.
        final int n4 = (n3 + hashCode2) * 31;
        final UpdateDialogSetting dialogSetting = this.dialogSetting;
        int hashCode3;
        if (dialogSetting == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = dialogSetting.hashCode();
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
        final UpdateShortcut shortcut = this.shortcut;
        int hashCode5;
        if (shortcut == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = shortcut.hashCode();
        }
        final int n7 = (n6 + hashCode5) * 31;
        int n8;
        if (this.backgroundDownload) {
            n8 = 1;
        }
        else {
            n8 = 0;
        }
        // Example: with required false, every object field null except a cancelable
        // progressDialog, and backgroundDownload true, n9 is (0+1)*31 = 31 and the result is 32.
        final int n9 = (n7 + n8) * 31;
        final ProgressDialogSetting progressDialog = this.progressDialog;
        // Adds 1 only for a cancelable dialog, the same value ProgressDialogSetting.hashCode gives.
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
        // Compares the two booleans with == and the five object fields with Intrinsics.areEqual,
        // which counts two nulls as equal and otherwise calls equals on this side's value; the &&
        // chain stops at the first mismatch.
        return this.required == appUpdateInfo.required && Intrinsics.areEqual((Object)this.apk, (Object)appUpdateInfo.apk) && Intrinsics.areEqual((Object)this.dialogSetting, (Object)appUpdateInfo.dialogSetting) && Intrinsics.areEqual((Object)this.redDot, (Object)appUpdateInfo.redDot) && Intrinsics.areEqual((Object)this.shortcut, (Object)appUpdateInfo.shortcut) && this.backgroundDownload == appUpdateInfo.backgroundDownload && Intrinsics.areEqual((Object)this.progressDialog, (Object)appUpdateInfo.progressDialog);
    }

    @Override
    public final String toString() {
        final boolean required = this.required;
        final ApkInfo apk = this.apk;
        final UpdateDialogSetting dialogSetting = this.dialogSetting;
        final RedDot redDot = this.redDot;
        final UpdateShortcut shortcut = this.shortcut;
        final boolean backgroundDownload = this.backgroundDownload;
        final ProgressDialogSetting progressDialog = this.progressDialog;
        // Log labels are the field names.
        final StringBuilder sb = new StringBuilder("AppUpdateInfo(required=");
        sb.append(required);
        sb.append(", apk=");
        // The Object cast selects append(Object), which prints a null field as the text null
        // instead of failing.
        sb.append((Object)apk);
        sb.append(", dialogSetting=");
        sb.append((Object)dialogSetting);
        sb.append(", redDot=");
        sb.append((Object)redDot);
        sb.append(", shortcut=");
        sb.append((Object)shortcut);
        sb.append(", backgroundDownload=");
        sb.append(backgroundDownload);
        sb.append(", progressDialog=");
        sb.append((Object)progressDialog);
        sb.append(")");
        return sb.toString();
    }
}
