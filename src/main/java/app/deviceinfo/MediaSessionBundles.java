/*
 * Ranks codec entries by name, rebuilds an o1_2 from a Bundle with defaults for absent parts, and
 * offers small mapping helpers.
 */
package app.deviceinfo;

import android.os.Bundle;

import java.util.regex.Pattern;

import rc.o_2;
import rc.y_2;

import ud.t0_2;

import yb.o1_2;
import yb.s1_2;

public final class MediaSessionBundles implements yb.i_2.a_2, y_2.f_2 {
  @Override
  public int a(Object obj) {
    o_2 codecInfo = (o_2) obj;
    Pattern pattern = y_2.a;
    String name = codecInfo.a;
    byte score;
    // Examples: "c2.android.aac.decoder" scores 1; "OMX.MTK.AUDIO.DECODER.RAW" scores -1 only
    // while t0_2.a is below 26, otherwise 0, like any other name.
    if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
      if (t0_2.a < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
        score = -1;
      } else {
        score = 0;
      }
    } else {
      score = 1;
    }

    return score;
  }

  @Override
  public yb.i_2 c(Bundle bundle) {
    String id = bundle.getString(o1_2.B, "");
    id.getClass();
    Bundle nested = bundle.getBundle(o1_2.C);
    o1_2.f_2 fEntry;
    // Each absent nested bundle falls back to a shared static default; only the g entry has no
    // default and stays null.
    if (nested == null) {
      fEntry = o1_2.f_2.z;
    } else {
      fEntry = (o1_2.f_2) o1_2.f_2.F.c(nested);
    }

    nested = bundle.getBundle(o1_2.D);
    s1_2 metadata;
    if (nested == null) {
      metadata = s1_2.c0;
    } else {
      metadata = (s1_2) s1_2.K0.c(nested);
    }

    nested = bundle.getBundle(o1_2.E);
    o1_2.d_2 dEntry;
    if (nested == null) {
      dEntry = o1_2.d_2.G;
    } else {
      dEntry = (o1_2.d_2) o1_2.c_2.F.c(nested);
    }

    nested = bundle.getBundle(o1_2.F);
    o1_2.h_2 hEntry;
    if (nested == null) {
      hEntry = o1_2.h_2.w;
    } else {
      hEntry = (o1_2.h_2) o1_2.h_2.A.c(nested);
    }

    nested = bundle.getBundle(o1_2.G);
    o1_2.g_2 gEntry;
    if (nested == null) {
      gEntry = null;
    } else {
      gEntry = (o1_2.g_2) o1_2.g_2.J.c(nested);
    }

    // Constructor order differs from read order: id, d, g, f, metadata, h.
    return new o1_2(id, dEntry, gEntry, fEntry, metadata, hEntry);
  }

  /**
   * Maps 1 to false and 2 to true; any other value throws NullPointerException through throw null.
   */
  public static boolean isEnabledFlag(int value) {
    boolean result;
    if (value != 1) {
      if (value == 2) {
        result = true;
      } else {
        throw null;
      }
    } else {
      result = false;
    }

    return result;
  }

  /**
   * Shifts value by start, scales, then offsets: lerp(5, 1, 2, 3) = (5 - 1) * 2 + 3 = 11.
   */
  public static float lerp(float value, float start, float factor, float offset) {
    return (value - start) * factor + offset;
  }

  /**
   * Unknown modes give the literal four-letter string "null", not a null reference.
   */
  public static String modeName(int mode) {
    String result;
    if (mode != 1) {
      if (mode != 2) {
        result = "null";
      } else {
        result = "EDGE_BASED";
      }
    } else {
      result = "NODE_BASED";
    }

    return result;
  }
}
