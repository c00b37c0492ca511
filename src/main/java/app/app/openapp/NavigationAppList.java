package app.openapp;

import androidx.lifecycle.j1_2;

import java.util.List;

public final class NavigationAppList {
    /**
     * Fixed list of navigation app package names, read by other code.
     */
    public static final List<String> packageNames = j1_2.e(new String[]{"com.vietmap.s1OBU", "com.vietmap.S2OBU", "vn.vietmap.live", "com.nng.igo.mtxwide"});
}
