/*
 * Holds a fixed list of four app package names.
 */
package app.openapp;


import java.util.List;
import kotlin.collections.CollectionsKt;

public final class NavigationAppList {
    /**
     * Immutable list built once when the class loads, in the order shown.
     */
    public static final List<String> packageNames = CollectionsKt.listOf(new String[]{"com.vietmap.s1OBU", "com.vietmap.S2OBU", "vn.vietmap.live", "com.nng.igo.mtxwide"});
}
