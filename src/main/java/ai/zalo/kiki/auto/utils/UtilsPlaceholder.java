/*
 * Declares an empty final class with no members or behavior.
 */
package ai.zalo.kiki.auto.utils;

public final class UtilsPlaceholder {
}
