/*
 * Holds one app entry as six required strings and an enabled flag. Identity rests on the package
 * name alone, so equals and hashCode agree and a set or map keeps one entry per package.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {

    public final String category;

    public final String appName;

    public final String packageName;

    public final String displayName;

    public final String marketLink;

    public final String description;

    public final boolean enabled;

    /**
     * Each string is checked before any field is set, so a null argument throws and no half-built
     * entry exists; the flag is a primitive and needs no check.
     */
    public AppInfo(String category, String appName, String packageName, String displayName, String marketLink, String description, boolean enabled) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(packageName, "pkgName");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(marketLink, "marketLink");
        Intrinsics.checkNotNullParameter(description, "description");
        this.category = category;
        this.appName = appName;
        this.packageName = packageName;
        this.displayName = displayName;
        this.marketLink = marketLink;
        this.description = description;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AppInfo)) {
            return false;
        }
        // Only package names are compared; for example two entries for the same package that
        // differ only in enabled or displayName are equal.
        String otherPackageName = ((AppInfo) other).packageName;
        return Intrinsics.areEqual(packageName, otherPackageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    public String toString() {
        // Shows just the display name, so distinct entries may print alike.
        return displayName;
    }
}
