// A stand-in for the TS head unit's vendor speech SDK (com.ts.tsspeechlib), not the real thing.
// No unit is present: the stand-in counts the volume steps asked of it.
package com.ts.tsspeechlib.function;

public class TsFunctionManager {
    public static final TsFunctionManager functionManager = new TsFunctionManager();

    public int volumeSteps;
    public String lastVolumeCommand;

    public void onVolumeMax() {
        lastVolumeCommand = "max";
    }

    public void onVolumeMin() {
        lastVolumeCommand = "min";
    }

    public void onVolumeUp() {
        volumeSteps++;
        lastVolumeCommand = "up";
    }

    public void onVolumeDown() {
        volumeSteps--;
        lastVolumeCommand = "down";
    }
}
