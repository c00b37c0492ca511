/*
 * Runnable that carries out one of two fragment jobs, chosen by kind, with two untyped payloads.
 * Kind 0 builds and shows the app-version dialog, wiring its buttons to AppVersionFalseLambda and
 * AppVersionTrueLambda. Kind 1 redraws one settings row from a failed result.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import androidx.core.text.HtmlCompat;
import app.ui.settings.LoggedDialog;
import app.update4.AppVersionInfo;
import app.update4.VersionInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentManager;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import ai.zalo.kiki.core.data.type.KResult;
import app.prompt.IndexedItem;

public final class DeferredTask implements Runnable {
    /**
     * 0 means first is AppVersionInfo and second is the fragment. 1 means first is the fragment
     * and second is a KResult.ErrorWithData. Any other value makes run do nothing.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        boolean z = false;
        switch (kind) {
            case 0:
                AppVersionInfo appVersionInfo = (AppVersionInfo) obj2;
                MainSettingFragment mainSettingFragment = (MainSettingFragment) obj;
                int stable = MainSettingFragment.STABLE;
                Intrinsics.checkNotNullParameter(appVersionInfo, "$appVersionInfo");
                Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
                VersionInfo versionInfo = appVersionInfo.versionInfo;
                int dialogId = versionInfo.dialogId;
                // ActionLogV2 comes from the fragment's Koin scope and is handed to the dialog
                // together with the version's dialogId.
                ActionLogV2 actionLogV2 = (ActionLogV2) AndroidKoinScopeExtKt.getKoinScope(mainSettingFragment).get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, null);
                LoggedDialog loggedDialog = new LoggedDialog(actionLogV2, dialogId);
                loggedDialog.setTitle(versionInfo.title);
                loggedDialog.setMessage(HtmlCompat.fromHtml(versionInfo.content, 0));
                String str = versionInfo.secondaryButton;
                String negativeText = null;
                // An empty secondary label is turned into null for the negative button instead of
                // being passed through as "".
                if (!(str.length() == 0)) {
                    negativeText = str;
                }
                loggedDialog.setNegativeButton(negativeText, new AppVersionFalseLambda(mainSettingFragment, appVersionInfo));
                String str2 = versionInfo.primaryButton;
                // An empty primary label falls back to the R.string.understood resource. For
                // example, primaryButton "" sets z to true and selects that string.
                if (str2.length() == 0) {
                    z = true;
                }
                loggedDialog.setPositiveButton(!z ? str2 : UiUtils.getStringRes(R.string.understood), new AppVersionTrueLambda(mainSettingFragment, appVersionInfo));
                // The child fragment manager is used, so the dialog is attached to this fragment
                // rather than to the activity.
                FragmentManager childFragmentManager = mainSettingFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this@MainSettingFragment.childFragmentManager");
                loggedDialog.showDialog(childFragmentManager);
                return;
            case 1:
                // The setting could not be saved: the row is drawn again with the selection that
                // the view model restored.
                MainSettingFragment fragment = (MainSettingFragment) obj2;
                // The cast requires the error to carry an IndexedItem, whose index, total and item
                // locate the row to redraw.
                IndexedItem failed = (IndexedItem) ((KResult.ErrorWithData) obj).getData();
                fragment.getSettingsAdapter().updateChildItem(failed.index, failed.total, failed.item);
                return;
            default:
                return;
        }
    }
}
