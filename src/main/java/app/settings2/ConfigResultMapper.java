package app.settings2;

import ai.zalo.kiki.core.data.type.KResult;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigResultMapper implements Observer, ub.p_2.a_2, we.h_2 {
    public final Object target;

    public ConfigResultMapper(Object obj) {
        this.target = obj;
    }

    @Override
    public final we.i_2 a(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        vh.e_2 result = (vh.e_2) obj;
        int[] backoffTable = com.google.firebase.remoteconfig.internal.a_2.j;
        return we.l_2.e(fetchResponse);
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        lb.b_2 encoding = ub.p_2.y;
        while (cursor.moveToNext()) {
            long rowId = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(rowId));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(rowId), set);
            }
            set.add(new ub.p_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void onChanged(Object obj) {
        MainSettingFragment mainSettingFragment = (MainSettingFragment) this.target;
        KResult kResult = (KResult) obj;
        int stable = MainSettingFragment.STABLE;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(kResult, "it");
        BuildersKt.c(androidx.lifecycle.z_2.c(mainSettingFragment), null, 0, new LogoutResultCollector(kResult, mainSettingFragment, null), 3);
    }
}
