package ai.zalo.kiki.auto.utils;

import android.os.Build;
import android.os.Bundle;

/**
 * Writes deviceInfo + ":" + Build.MODEL; for example, "abc" on model "X1" gives "abc:X1".
 */
public final
class DeviceInfoLogAction extends bk.o_2 implements ak.p_2 {

    public final String deviceInfo;

    public DeviceInfoLogAction(String str) {
        super(2);
        this.deviceInfo = str;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        bk.m_2.f(firebaseLog, "$this$firebaseLog");
        bk.m_2.f(bundle, "it");
        String str = Build.MODEL;
        firebaseLog.putString("device_info", this.deviceInfo + ":" + str);
        return nj.o_2.a;
    }
}
