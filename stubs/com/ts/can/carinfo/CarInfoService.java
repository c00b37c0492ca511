// A stand-in for the head unit's car-info service (com.ts.can.carinfo/.CarInfoService, the vendor's
// CAN-bus bridge to the air conditioning), not the real thing: it keeps the button frames it is sent
// and its readings follow them as the unit's would (temperature and fan steps, seat-heat levels,
// switches that toggle). The start's host part and the tests bind it as the unit's service.
package com.ts.can.carinfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarInfoService extends ICarInfoService.Stub {
    /** Left temperature in half degrees (17..32 degrees C); below is LO, above is HI. */
    static final int TEMP_MIN = 34, TEMP_MAX = 64, TEMP_LO = 254, TEMP_HI = 255;
    static final int WIND_MAX = 7, SEAT_LEVELS = 4;

    /** Every frame sent, in order. */
    public final List<byte[]> sent = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> readings = new ConcurrentHashMap<>();

    public CarInfoService() {
        readings.put("nLeftTemp", 44);
        readings.put("nWindValue", 3);
        for (String key : new String[]{"PWR", "fgAutoAC", "fgForeWindMode", "fgInnerLoop", "fgAC", "fgACMax",
                "fgWheelHot", "bForeWindHotFlg", "nLtChairHot"}) {
            readings.put(key, 0);
        }
    }

    /** A frame is 5A A5 02 3D, the button, 01 pressed or 00 released, a checksum; a press acts. */
    @Override
    public void sendBytes(byte[] data, int length) {
        sent.add(data);
        if (length < 6 || (data[0] & 0xFF) != 0x5A || (data[1] & 0xFF) != 0xA5 || data[5] != 1) {
            return;
        }
        switch (data[4] & 0xFF) {
            case 0x01: toggle("PWR"); break;
            case 0x02: toggle("fgAC"); break;
            case 0x04: toggle("fgAutoAC"); break;
            case 0x06: toggle("fgACMax"); break;
            case 0x07: toggle("fgInnerLoop"); break;
            case 0x0A: toggle("fgForeWindMode"); break;
            case 0x0B: readings.put("nWindValue", Math.min(WIND_MAX, readValue("nWindValue") + 1)); break;
            case 0x0C: readings.put("nWindValue", Math.max(0, readValue("nWindValue") - 1)); break;
            case 0x0D: readings.put("nLeftTemp", temperatureStep(readValue("nLeftTemp"), 1)); break;
            case 0x0E: readings.put("nLeftTemp", temperatureStep(readValue("nLeftTemp"), -1)); break;
            case 0x11: readings.put("nLtChairHot", (readValue("nLtChairHot") + 1) % SEAT_LEVELS); break;
            case 0x2C: toggle("bForeWindHotFlg"); break;
            case 0x2D: toggle("fgWheelHot"); break;
            default: break;
        }
    }

    private static int temperatureStep(int now, int step) {
        if (now == TEMP_LO) return step > 0 ? TEMP_MIN : TEMP_LO;
        if (now == TEMP_HI) return step < 0 ? TEMP_MAX : TEMP_HI;
        int next = now + step;
        return next < TEMP_MIN ? TEMP_LO : next > TEMP_MAX ? TEMP_HI : next;
    }

    private void toggle(String key) {
        readings.put(key, readValue(key) == 0 ? 1 : 0);
    }

    @Override
    public int readValue(String key) {
        Integer value = readings.get(key);
        return value == null ? 0 : value;
    }
}
