package app.bundle;

import android.net.Uri;
import android.os.Bundle;

import yb.i_2;
import yb.s1_2;
import yb.w2_2;

/**
 * Rebuilds s1_2 from a Bundle. Keys that are absent leave the builder's own defaults untouched.
 */
public final class MediaMetadataFromBundle implements i_2.a_2 {
  /**
   * Example: appendValue("id=", 5) gives "id=5". A null obj appends "null".
   */
  public static String appendValue(String key, Object obj) {
    return new StringBuilder(key).append(obj).toString();
  }

  /**
   * bit is 1-based: hasBit(3, 0b0110) tests mask & 4 and is true. bit 0 throws
   * NullPointerException. Java masks shift counts to five bits, so bit 33 tests 1 << 0.
   */
  public static final boolean hasBit(int bit, int mask) {
    if (bit != 0) {
      return (mask & (1 << (bit - 1))) != 0;
    }
    throw null;
  }

  /**
   * Returns true only for 1 through 4. Any other mode throws NullPointerException.
   */
  public static boolean isValidMode(int mode) {
    if (mode == 1) {
      return true;
    }
    if (mode == 2) {
      return true;
    }
    if (mode == 3) {
      return true;
    }
    if (mode != 4) {
      throw null;
    }
    return true;
  }

  @Override
  public i_2 c(Bundle bundle) {
    s1_2.a_2 builder = new s1_2.a_2();
    builder.a = bundle.getCharSequence(s1_2.d0);
    builder.b = bundle.getCharSequence(s1_2.e0);
    builder.c = bundle.getCharSequence(s1_2.f0);
    builder.d = bundle.getCharSequence(s1_2.g0);
    builder.e = bundle.getCharSequence(s1_2.h0);
    builder.f = bundle.getCharSequence(s1_2.i0);
    builder.g = bundle.getCharSequence(s1_2.j0);
    byte[] byteArray = bundle.getByteArray(s1_2.m0);
    // Presence is checked first because getInt returns 0 for a missing key. Null keeps "absent"
    // distinct from 0.
    Integer integer = bundle.containsKey(s1_2.F0) ? Integer.valueOf(bundle.getInt(s1_2.F0)) : null;
    // The clone keeps the builder from sharing the bundle's array.
    builder.j = byteArray != null ? (byte[]) byteArray.clone() : null;
    builder.k = integer;
    builder.l = (Uri) bundle.getParcelable(s1_2.n0);
    builder.x = bundle.getCharSequence(s1_2.y0);
    builder.y = bundle.getCharSequence(s1_2.z0);
    builder.z = bundle.getCharSequence(s1_2.A0);
    builder.C = bundle.getCharSequence(s1_2.D0);
    builder.D = bundle.getCharSequence(s1_2.E0);
    builder.E = bundle.getCharSequence(s1_2.G0);
    builder.G = bundle.getBundle(s1_2.J0);
    // An image is decoded only when the key exists and maps to a non-null bundle. Otherwise h
    // stays unset.
    if (bundle.containsKey(s1_2.k0)) {
      Bundle imageBundle = bundle.getBundle(s1_2.k0);
      if (imageBundle != null) {
        builder.h = (w2_2) w2_2.v.c(imageBundle);
      }
    }
    if (bundle.containsKey(s1_2.l0)) {
      Bundle imageBundle = bundle.getBundle(s1_2.l0);
      if (imageBundle != null) {
        builder.i = (w2_2) w2_2.v.c(imageBundle);
      }
    }
    // Each containsKey guard stops a missing key from overwriting the builder default with
    // getInt's 0 or getBoolean's false.
    if (bundle.containsKey(s1_2.o0)) {
      builder.m = bundle.getInt(s1_2.o0);
    }
    if (bundle.containsKey(s1_2.p0)) {
      builder.n = bundle.getInt(s1_2.p0);
    }
    if (bundle.containsKey(s1_2.q0)) {
      builder.o = bundle.getInt(s1_2.q0);
    }
    if (bundle.containsKey(s1_2.I0)) {
      builder.p = bundle.getBoolean(s1_2.I0);
    }
    if (bundle.containsKey(s1_2.r0)) {
      builder.q = bundle.getBoolean(s1_2.r0);
    }
    if (bundle.containsKey(s1_2.s0)) {
      builder.r = bundle.getInt(s1_2.s0);
    }
    if (bundle.containsKey(s1_2.t0)) {
      builder.s = bundle.getInt(s1_2.t0);
    }
    if (bundle.containsKey(s1_2.u0)) {
      builder.t = bundle.getInt(s1_2.u0);
    }
    if (bundle.containsKey(s1_2.v0)) {
      builder.u = bundle.getInt(s1_2.v0);
    }
    if (bundle.containsKey(s1_2.w0)) {
      builder.v = bundle.getInt(s1_2.w0);
    }
    if (bundle.containsKey(s1_2.x0)) {
      builder.w = bundle.getInt(s1_2.x0);
    }
    if (bundle.containsKey(s1_2.B0)) {
      builder.A = bundle.getInt(s1_2.B0);
    }
    if (bundle.containsKey(s1_2.C0)) {
      builder.B = bundle.getInt(s1_2.C0);
    }
    if (bundle.containsKey(s1_2.H0)) {
      builder.F = bundle.getInt(s1_2.H0);
    }
    return new s1_2(builder);
  }
}
