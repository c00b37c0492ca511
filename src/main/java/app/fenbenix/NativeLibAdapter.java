/*
 * Wraps an optional device library, forwarding init, the debug callback and skills to it. It adds
 * split-screen launching on API 28 and above when the delegate does not handle that skill. getMeta
 * takes the delegate's JSON metadata, or an empty object, and adds an is_support_split_screen
 * flag. performSkill uses its own split-screen path only when there is no delegate or the delegate
 * returns Unsupported. toString names the delegate's class.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import skill.SkillResult;
import skill.Skill;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import app.launcher2.SplitScreenLaunchCoroutine;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import device.DeviceNativeLib;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import json.JsonObject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;

public final class NativeLibAdapter implements FactoryFenbeNixLib {

    /**
     * May be null when no device library is given; every method checks it before use.
     */
    public final FactoryFenbeNixLib delegate;
    public Function1<? super String, Unit> debugCallback;

    public NativeLibAdapter(DeviceNativeLib delegate) {
        this.delegate = delegate;
    }

    @Override
    public void assignDebugCallback(Function1<? super String, Unit> callback) {
        this.debugCallback = callback;
        if (this.delegate != null) {
            this.delegate.assignDebugCallback(callback);
        }
    }

    @Override
    public String getMeta() {
        Object nullValue = JSONObject.NULL;
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        String str;
        // Falls back to "{}" when there is no delegate or it returns null, so the JSON parse
        // always gets valid input.
        if (factoryFenbeNixLib == null || (str = factoryFenbeNixLib.getMeta()) == null) {
            str = "{}";
        }
        JsonObject metaJson = new JsonObject(str);
        // Example: on API 30 with delegate metadata {"a":1}, the output holds both "a":1 and
        // "is_support_split_screen":true.
        metaJson.put("is_support_split_screen", Build.VERSION.SDK_INT >= 28);
        String string = metaJson.toString();
        Intrinsics.checkNotNullExpressionValue(string, "baseNativeLibMeta.toString()");
        return string;
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        if (this.delegate != null) {
            this.delegate.init(context);
        }
    }

    @Override
    public SkillResult performSkill(Skill skill) {
        Intrinsics.checkNotNullParameter(skill, "skill");
        // A null delegate or a null result is treated as Unsupported, so the split-screen fallback
        // below can still apply.
        SkillResult skillResult = this.delegate != null ? this.delegate.performSkill(skill) : null;
        if (skillResult == null) {
            skillResult = SkillResult.Unsupported.INSTANCE;
        }
        // The adapter acts only when the delegate declined the skill, which lets a device library
        // supply its own split-screen handling.
        if ((skillResult instanceof SkillResult.Unsupported)
                && (skill instanceof Skill.SplitScreenSkill)
                && Build.VERSION.SDK_INT >= 28) {
            Skill.SplitScreenSkill splitScreenSkill = (Skill.SplitScreenSkill) skill;
            Intent intent = splitScreenSkill.topLeftIntent;
            Context context = splitScreenSkill.activity;
            Intrinsics.checkNotNullParameter(context, "activity");
            Intrinsics.checkNotNullParameter(intent, "topLeftIntent");
            Intent intent2 = splitScreenSkill.bottomRightIntent;
            Intrinsics.checkNotNullParameter(intent2, "bottomRightIntent");
            // From API 32 both activities are started directly from here; older releases hand the
            // launch to a coroutine started on the main dispatcher.
            if (Build.VERSION.SDK_INT >= 32) {
                // new task, multiple task and launch-adjacent flags
                intent2.addFlags(402657280);
                // The array order depends on the API level: from 34 the flagged bottom-right
                // intent comes first, and below 34 the top-left one does.
                if (Build.VERSION.SDK_INT >= 34) {
                    context.startActivities(new Intent[]{intent2, intent});
                } else {
                    context.startActivities(new Intent[]{intent, intent2});
                }
            } else {
                CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SplitScreenLaunchCoroutine.block(intent, context, intent2));
            }
            // On the coroutine path this Success is returned as soon as the coroutine is launched,
            // before the activities have started.
            skillResult = new SkillResult.Success(Unit.INSTANCE);
        }
        return skillResult;
    }

    @Override
    public String toString() {
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        Class<?> cls = factoryFenbeNixLib != null ? factoryFenbeNixLib.getClass() : null;
        String simpleName = cls != null ? cls.getSimpleName() : null;
        // Without a delegate this returns a fixed message instead of a class name.
        return simpleName == null ? "No device detected!" : simpleName;
    }
}
