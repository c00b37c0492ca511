/*
 * Two unrelated helpers: a recursive test for whether a callable descriptor counts as a builtin
 * override, and a routine that interleaves the characters of two strings. The override test first
 * filters by name against BuiltinNames. It accepts parameterless members of the listed classes
 * outright, and otherwise walks up through the overridden descriptors.
 */
package app.util.bundle;

import kotlin.collections.CollectionsKt;
import app.descriptors.CallableMemberDescriptor;
import app.descriptors.builtins.BuiltinNames;
import app.descriptors.names.DescriptorFqNames;
import app.descriptors.util.DescriptorHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class BuiltinOverrideUtils {

    public static boolean isBuiltinOverride(CallableMemberDescriptor callableMemberDescriptor) {
        Intrinsics.checkNotNullParameter(callableMemberDescriptor, "callableMemberDescriptor");
        if (!BuiltinNames.names.contains(callableMemberDescriptor.getName())) {
            return false;
        }
        // A matching name plus a fully qualified name in BuiltinNames.classes is enough only when
        // the member takes no value parameters.
        if (CollectionsKt.contains(BuiltinNames.classes, DescriptorFqNames.fqNameOf(callableMemberDescriptor))
                && callableMemberDescriptor.getValueParameters().isEmpty()) {
            return true;
        }
        // Members that are not overridable, or that override nothing, cannot inherit the status,
        // so the recursion stops here.
        if (!DescriptorHelper.isOverridable(callableMemberDescriptor)) {
            return false;
        }
        Collection overriddenDescriptors = callableMemberDescriptor.getOverriddenDescriptors();
        Intrinsics.checkNotNullExpressionValue(overriddenDescriptors, "overriddenDescriptors");
        Iterable overriddenDescriptorsIterable = (Iterable) overriddenDescriptors;
        if (((Collection) overriddenDescriptorsIterable).isEmpty()) {
            return false;
        }

        // Any overridden descriptor that is itself a builtin override makes this one count too.
        for (Object element : overriddenDescriptorsIterable) {
            Intrinsics.checkNotNullExpressionValue(element, "it");
            if (isBuiltinOverride((CallableMemberDescriptor)element)) {
                return true;
            }
        }
        return false;
    }

    public static String interleave(String string, String string2) {
        // The first string must be as long as the second or exactly one character longer; any
        // other difference throws.
        int length = string.length() - string2.length();
        if (length < 0 || length > 1) {
            throw new java.lang.IllegalArgumentException("Invalid input received");
        }
        int firstLength = string.length();
        int length2 = string2.length();
        StringBuilder stringBuilder = new StringBuilder(firstLength + length2);
        // Alternates characters, taking from the second string while it lasts. For example, "ace"
        // and "bd" give "abcde", "ab" and "xy" give "axby", and two empty strings give "".
        for (length = 0; length < string.length(); length = length + 1) {
            stringBuilder.append(string.charAt(length));
            if (string2.length() > length) {
                stringBuilder.append(string2.charAt(length));
            }
        }
        return stringBuilder.toString();
    }
}
