// A stand-in for the TS head unit's vendor speech SDK (com.ts.tsspeechlib), not the real thing:
// one entry of the unit's Bluetooth phone book.
package com.ts.tsspeechlib.bt;

public interface ITsSpeechBtPbInfo {
    String getName();

    String getNum();
}
