// A stand-in for the TS head unit's vendor speech SDK (com.ts.tsspeechlib), not the real thing.
// No unit is present: a call is only remembered, and the phone book is empty.
package com.ts.tsspeechlib.bt;

import java.util.ArrayList;
import java.util.List;

public class TsBtManager {
    private static final TsBtManager INSTANCE = new TsBtManager();

    /** The last number asked to be called, or null. */
    public String lastCalledNumber;

    public static TsBtManager getInstance() {
        return INSTANCE;
    }

    public void onCallPhone(String number) {
        lastCalledNumber = number;
    }

    public List<ITsSpeechBtPbInfo> onBtPbListChange() {
        return new ArrayList<>();
    }
}
