/*
 * Provides calling and phone-book reading through a bound Bluetooth service. init binds to the
 * service's package. onServiceConnected stores the proxy in btService and onServiceDisconnected
 * clears it, so performSkill can reach the service only between those callbacks. performSkill
 * sends a CallSkill to DialOutFunction and a PhoneBookSkill to PhoneBookReader, both through
 * invokeBtService, and returns Unsupported for any other skill. debugCallback, when set, receives
 * progress and error strings.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.microntek.mtcser.BTServiceInf;
import android.os.IBinder;

import app.meta.DiagnoseUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import skill.SkillResult;
import skill.Skill;

import kotlin.Unit;

public final class BluetoothNativeLib implements FactoryFenbeNixLib, ServiceConnection {
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected.
     */
    public BTServiceInf btService;
    public Function1<? super String, Unit> debugCallback;

    /**
     * Returns block's result for the current service, or the given unavailable value when no
     * service is bound or block returns null.
     */
    public final Object invokeBtService(SkillResult.Unavailable unavailable, Function1 block) {
        // Read once into a local, so the value that passed the null check is the one given to
        // block even if the field is cleared meanwhile.
        BTServiceInf bTServiceInf = this.btService;
        if (bTServiceInf != null) {
            Function1<? super String, Unit> function1 = this.debugCallback;
            if (function1 != null) {
                function1.invoke("ensureBTServiceInf " + (this.btService != null));
            }
            Object objInvoke = block.invoke(bTServiceInf);
            if (objInvoke != null) {
                return objInvoke;
            }
        }
        return unavailable;
    }

    @Override
    public void assignDebugCallback(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.debugCallback = callback;
    }

    @Override
    public String getMeta() {
        return DiagnoseUtilsKt.buildSupportConfig(false);
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        try {
            Intent intent = new Intent();
            // Only the package is set on the intent. Flag 1 is BIND_AUTO_CREATE, so the service is
            // created if it is not already running.
            intent.setPackage("android.microntek.mtcser");
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                applicationContext.bindService(intent, this, 1);
            }
            context.bindService(intent, this, 1);
        } catch (Exception e) {
            Function1<? super String, Unit> function1 = this.debugCallback;
            if (function1 != null) {
                String message = e.getMessage();
                if (message == null) {
                    message = "Unknown error";
                }
                function1.invoke(message);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Function1<? super String, Unit> function1 = this.debugCallback;
        if (function1 != null) {
            function1.invoke("onServiceConnected");
        }
        // From here on, invokeBtService runs blocks against this proxy instead of returning
        // Unavailable.
        this.btService = BTServiceInf.Stub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Function1<? super String, Unit> function1 = this.debugCallback;
        if (function1 != null) {
            function1.invoke("onServiceDisconnected");
        }
        this.btService = null;
    }

    @Override
    public SkillResult performSkill(Skill skill) {
        Intrinsics.checkNotNullParameter(skill, "skill");
        // Both service paths yield Unavailable while btService is null; any other skill kind is
        // Unsupported without touching the service.
        return skill instanceof Skill.CallSkill
                ? (SkillResult) invokeBtService(SkillResult.Unavailable.INSTANCE, new DialOutFunction((Skill.CallSkill) skill))
                : skill instanceof Skill.PhoneBookSkill
                ? (SkillResult) invokeBtService(SkillResult.Unavailable.INSTANCE, PhoneBookReader.INSTANCE)
                : SkillResult.Unsupported.INSTANCE;
    }
}
