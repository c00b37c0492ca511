/*
 * Returns (str.hashCode() + hash) * prime, one step of a field-by-field hash.
 */
package app.auto;

public final class HashCodeUtils {
   public static int combineHash(String str, int hash, int prime) {
      return (str.hashCode() + hash) * prime;
   }
}
