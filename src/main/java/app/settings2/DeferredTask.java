package app.settings2;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import app.bidi.HtmlFormat;
import app.ui.settings.LoggedDialog;
import app.update4.AppVersionInfo;
import app.update4.VersionInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentManager;

public final class DeferredTask implements Runnable {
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
                ActionLogV2 actionLogV2 = (ActionLogV2) n6.a_2.e(mainSettingFragment).a(null, Reflection.a(ActionLogV2.class), null);
                LoggedDialog loggedDialog = new LoggedDialog(actionLogV2, dialogId);
                loggedDialog.setTitleText(versionInfo.title);
                loggedDialog.message = HtmlFormat.fromHtml(versionInfo.content, 0);
                String str = versionInfo.secondaryButton;
                String negativeText = null;
                if (!(str.length() == 0)) {
                    negativeText = str;
                }
                loggedDialog.setNegativeButton(negativeText, new AppVersionFalseLambda(mainSettingFragment, appVersionInfo));
                String str2 = versionInfo.primaryButton;
                if (str2.length() == 0) {
                    z = true;
                }
                loggedDialog.setPositiveButton(!z ? str2 : ContextUtilsKt.getString(R.string.understood), new AppVersionTrueLambda(mainSettingFragment, appVersionInfo));
                FragmentManager childFragmentManager = mainSettingFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this@MainSettingFragment.childFragmentManager");
                loggedDialog.showDialog(childFragmentManager);
                return;
            default:
                cd.f0_2 periodState = (cd.f0_2) obj2;
                fc.w_2 seekInfo = (fc.w_2) obj;
                periodState.S = periodState.L == null ? seekInfo : new fc.w_2.b_2(-9223372036854775807L);
                periodState.T = seekInfo.j();
                periodState.U = !periodState.Z && seekInfo.j() == -9223372036854775807L;
                periodState.V = periodState.U ? 7 : 1;
                ((cd.g0_2) periodState.A).u(periodState.T, seekInfo.e(), periodState.U);
                if (!periodState.P) {
                    periodState.z();
                    return;
                }
                return;
        }
    }
}
