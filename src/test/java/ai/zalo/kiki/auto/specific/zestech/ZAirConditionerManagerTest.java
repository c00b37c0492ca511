package ai.zalo.kiki.auto.specific.zestech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase;
import android.app.Application;
import android.os.Looper;

import app.directive4.AirConditioner;
import ai.zalo.kiki.auto.start.AppStartTest;
import com.ts.can.carinfo.CarInfoService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A voice AC command becomes the hex frames sent to the head unit's car-info service. */
@RunWith(RobolectricTestRunner.class)
public class ZAirConditionerManagerTest {
    @Test
    public void turnOnSendsThePowerFramesWhenTheAcIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CarInfoService carInfo = AppStartTest.bindCarInfoService(); // the air conditioning is off

        ZAirConditionerManager manager = new ZAirConditionerManager(app, new LoggingUseCase() {
            @Override public void logDebug(String tag, String msg) { }
            @Override public void logError(String tag, String msg, Throwable e) { }
        });
        // Drains the main looper so the work the constructor queued there, such as the service
        // connection, has run before the command is sent.
        shadowOf(Looper.getMainLooper()).idle();
        manager.sendAirCommand(AirConditioner.AirCommand.TURN_ON_TEMP);
        // Advances the paused main looper's clock by 100 ms so sends posted with a delay inside
        // that window run; a longer delay would leave a frame unsent and fail the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(2, carInfo.sent.size());
        // Frames are compared byte by byte after hexStringToByteArray, and index order matters.
        assertArrayEquals(AirConditionCommand.hexStringToByteArray(AirConditionCommand.AIR_PW_ONOFF_CMD_1), carInfo.sent.get(0));
        assertArrayEquals(AirConditionCommand.hexStringToByteArray(AirConditionCommand.AIR_PW_ONOFF_CMD_0), carInfo.sent.get(1));
    }
}
