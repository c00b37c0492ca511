/*
 * When run as a two-bundle log function, writes the captured skill name under skill_name in the
 * receiver bundle only.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach the current skill name to a bundle.
 */
public final class SkillNameLogger extends Lambda implements Function2 {

    public final String skillName;

    public SkillNameLogger(String skillName) {
        super(2);
        this.skillName = skillName;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // The second bundle is ignored, and a null name is stored as null.
        receiver.putString("skill_name", this.skillName);
        return Unit.INSTANCE;
    }
}
