// A stand-in for the SYU/FYT head unit's vendor SDK (com.syu.remote), not the real thing.
// The real SDK binds to the head unit's service and posts ConnEvent and Message objects on the
// EventBus. No such unit is present here: the stand-in keeps the commands and observed codes it is
// given and posts nothing.
package com.syu.remote;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Remote {
    private static Remote instance;

    /** Commands sent, each as {module, code}; kept so a run can see what was asked of the unit. */
    public final List<int[]> commands = new ArrayList<>();
    /** Codes observed, each as {module, code...}. */
    public final List<int[]> observed = new ArrayList<>();

    private Remote() {
    }

    public static synchronized Remote getAutoTools(Context context) {
        if (instance == null) {
            instance = new Remote();
        }
        return instance;
    }

    public void command(int module, int code) {
        commands.add(new int[]{module, code});
    }

    public void command(int module, int code, int[] ints) {
        commands.add(new int[]{module, code});
    }

    public void command(int module, int code, int[] ints, float[] flts, String[] strs) {
        commands.add(new int[]{module, code});
    }

    public void observe(int module, int... codes) {
        int[] entry = new int[codes.length + 1];
        entry[0] = module;
        System.arraycopy(codes, 0, entry, 1, codes.length);
        observed.add(entry);
    }
}
