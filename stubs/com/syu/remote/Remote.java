// A stand-in for the SYU/FYT head unit's vendor SDK (com.syu.remote), not the real thing.
// The real SDK binds to the head unit's service and posts ConnEvent and Message objects on the
// EventBus. Here the unit's service is there only on a car head unit (the device's UI mode is car):
// there getting the tools posts a successful "conn" ConnEvent; elsewhere nothing is posted. The
// stand-in keeps the commands (with their int values) and observed codes it is given and posts no
// Message.
package com.syu.remote;

import android.content.Context;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class Remote {
    private static Remote instance;

    /** Commands sent, each as {module, code, ints...}; kept so a run can see what was asked of the unit. */
    public final List<int[]> commands = new CopyOnWriteArrayList<>();
    /** Codes observed, each as {module, code...}. */
    public final List<int[]> observed = new CopyOnWriteArrayList<>();

    private Remote() {
    }

    public static synchronized Remote getAutoTools(Context context) {
        if (instance == null) {
            instance = new Remote();
        }
        int uiMode = context.getResources().getConfiguration().uiMode;
        if ((uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_CAR) {
            EventBus.getDefault().post(new ConnEvent("conn", true));
        }
        return instance;
    }

    public void command(int module, int code) {
        commands.add(new int[]{module, code});
    }

    public void command(int module, int code, int[] ints) {
        int[] entry = new int[ints.length + 2];
        entry[0] = module;
        entry[1] = code;
        System.arraycopy(ints, 0, entry, 2, ints.length);
        commands.add(entry);
    }

    public void command(int module, int code, int[] ints, float[] flts, String[] strs) {
        command(module, code, ints);
    }

    public void observe(int module, int... codes) {
        int[] entry = new int[codes.length + 1];
        entry[0] = module;
        System.arraycopy(codes, 0, entry, 1, codes.length);
        observed.add(entry);
    }
}
