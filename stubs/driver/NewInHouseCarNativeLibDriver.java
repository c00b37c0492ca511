// A stand-in for the head-unit vendor SDK's in-house driver, not the real thing. With no vendor
// device it reports no capabilities and answers every skill with Unsupported. On a head unit (the
// vendor channel open) it reports the 360 cameras and carries out the camera views it is asked
// for: it keeps each one in order, as the unit's screen would switch to it.
package driver;

import android.content.Context;

import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View;
import broadcast.Mp3BroadcastBlock;
import device.DeviceNativeLib;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import skill.Skill;
import skill.SkillResult;

public final class NewInHouseCarNativeLibDriver implements DeviceNativeLib {
    /** The camera views the unit was asked to show, in order. */
    public static final List<Camera360View> shownViews = new CopyOnWriteArrayList<>();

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
        return block == null ? "{}" : "{\"is_support_cam_360\":true}";
    }

    @Override
    public SkillResult performSkill(Skill skill) {
        if (block != null && skill instanceof Skill.CameraState) {
            shownViews.add(((Skill.CameraState) skill).view);
            return new SkillResult.Success(true);
        }
        return SkillResult.Unsupported.INSTANCE;
    }

    @Override
    public void assignDebugCallback(Function1<? super String, Unit> callback) {
        this.debugCallback = callback;
    }
}
