/*
 * Wraps a CallSkill as a one-argument function that dials its number on a given Bluetooth service
 * and turns the outcome into a SkillResult.
 */
package app.fenbenix;

import android.microntek.mtcser.BTServiceInf;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import skill.SkillResult;
import skill.Skill;

public final class DialOutFunction extends Lambda implements Function1 {
    public final Skill.CallSkill skill;

    public DialOutFunction(Skill.CallSkill skillDial) {
        super(1);
        this.skill = skillDial;
    }

    @Override
    public Object invoke(Object obj) {
        SkillResult result;
        BTServiceInf bTServiceInf = (BTServiceInf) obj;
        Intrinsics.checkNotNullParameter(bTServiceInf, "it");
        // Exceptions from dialOut become a Failure that carries the exception, so this never
        // returns null and invokeBtService passes the result through unchanged.
        try {
            bTServiceInf.dialOut(this.skill.number);
            result = new SkillResult.Success(Boolean.TRUE);
        } catch (Exception e) {
            result = new SkillResult.Failure(e);
        }
        return result;
    }
}
