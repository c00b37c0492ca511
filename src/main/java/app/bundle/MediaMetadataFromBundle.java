package app.bundle;

/**
 * String and bit helpers. (A copy of a media library's metadata-from-bundle reader, which nothing
 * of the program called, has been taken out.)
 */
public final class MediaMetadataFromBundle {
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

  /** The form DataBinderMapperImpl calls: key followed by the value. */
  public static String concat(String key, Object obj) {
    return appendValue(key, obj);
  }
}
