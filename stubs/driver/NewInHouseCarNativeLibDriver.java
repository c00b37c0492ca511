// A stand-in for the head-unit vendor SDK's in-house driver, not the real thing: with no vendor
// device it reports no capabilities and answers every skill with Unsupported.
package driver;

import android.content.Context;

import broadcast.Mp3BroadcastBlock;
import device.DeviceNativeLib;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import skill.Skill;
import skill.SkillResult;

public final class NewInHouseCarNativeLibDriver implements DeviceNativeLib {
    private final Mp3BroadcastBlock block;
    private Function1<? super String, Unit> debugCallback;

    public NewInHouseCarNativeLibDriver(Mp3BroadcastBlock block) {
        this.block = block;
    }

    @Override
    public void init(Context applicationContext) {
        if (debugCallback != null) {
            debugCallback.invoke(block == null ? "driver: no device" : "driver: device opened");
        }
    }

    @Override
    public String getMeta() {
        return "{}";
    }

    @Override
    public SkillResult performSkill(Skill skill) {
        return SkillResult.Unsupported.INSTANCE;
    }

    @Override
    public void assignDebugCallback(Function1<? super String, Unit> callback) {
        this.debugCallback = callback;
    }
}
