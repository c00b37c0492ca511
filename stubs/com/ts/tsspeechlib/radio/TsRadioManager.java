// A stand-in for the TS head unit's vendor speech SDK (com.ts.tsspeechlib), not the real thing.
// No radio is present: the stand-in remembers the last request.
package com.ts.tsspeechlib.radio;

public class TsRadioManager {
    private static final TsRadioManager INSTANCE = new TsRadioManager();

    public boolean opened;
    public int selectedFreq = -1;

    public static TsRadioManager getInstance() {
        return INSTANCE;
    }

    public void openRadio() {
        opened = true;
    }

    public void onSelectedFreq(int freq) {
        selectedFreq = freq;
    }
}
