/*
 * Carries the texts for the speed limit registration and beta-feature dialogs and warnings, plus a
 * flag for whether the feedback image is visible. It is an immutable value object: the constructor
 * assigns all eight fields once, and equals, hashCode and toString each cover every field. Two
 * instances with the same strings and flag are therefore interchangeable as map keys or in
 * comparisons.
 */
package app.ui.model;

import kotlin.jvm.internal.Intrinsics;

import app.auto.HashCodeUtils;

public final class SpeedLimitConfigData {

    /**
     * No argument is checked here; hashCode calls registrationDialogTitle.hashCode() directly, so
     * that field must be non-null before the object is hashed.
     */
    public SpeedLimitConfigData(String registrationDialogTitle, String registrationDialogContent, String betaFeatureDialogTitle, String betaFeatureDialogContent, String registrationWarningTitle, String registrationWarningAction, String betaFeatureWarningTitle, boolean isFeedbackVisualImageVisible) {

        this.registrationDialogTitle = registrationDialogTitle;
        this.registrationDialogContent = registrationDialogContent;
        this.betaFeatureDialogTitle = betaFeatureDialogTitle;
        this.betaFeatureDialogContent = betaFeatureDialogContent;
        this.registrationWarningTitle = registrationWarningTitle;
        this.registrationWarningAction = registrationWarningAction;
        this.betaFeatureWarningTitle = betaFeatureWarningTitle;
        this.isFeedbackVisualImageVisible = isFeedbackVisualImageVisible;
    }

    public final int hashCode() {
        // Built from the inside out: the first title's hash times 31 seeds combineHash with
        // registrationDialogContent, and each result seeds the next field in declaration order up
        // to betaFeatureWarningTitle. The boolean then adds 1 or 0. Any field added later must
        // join both this chain and equals, or equal objects could hash apart.
        return (this.isFeedbackVisualImageVisible ? 1 : 0) + HashCodeUtils.combineHash(this.betaFeatureWarningTitle, HashCodeUtils.combineHash(this.registrationWarningAction, HashCodeUtils.combineHash(this.registrationWarningTitle, HashCodeUtils.combineHash(this.betaFeatureDialogContent, HashCodeUtils.combineHash(this.betaFeatureDialogTitle, HashCodeUtils.combineHash(this.registrationDialogContent, this.registrationDialogTitle.hashCode() * 31, 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SpeedLimitConfigData(registrationDialogTitle=");
        sb.append(this.registrationDialogTitle);
        sb.append(", registrationDialogContent=");
        sb.append(this.registrationDialogContent);
        sb.append(", betaFeatureDialogTitle=");
        sb.append(this.betaFeatureDialogTitle);
        sb.append(", betaFeatureDialogContent=");
        sb.append(this.betaFeatureDialogContent);
        sb.append(", registrationWarningTitle=");
        sb.append(this.registrationWarningTitle);
        sb.append(", registrationWarningAction=");
        sb.append(this.registrationWarningAction);
        sb.append(", betaFeatureWarningTitle=");
        sb.append(this.betaFeatureWarningTitle);
        sb.append(", isFeedbackVisualImageVisible=");
        // The flag prints as true or false just before the closing parenthesis.
        return sb.append(this.isFeedbackVisualImageVisible).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedLimitConfigData)) {
            return false;
        }
        SpeedLimitConfigData speedLimitConfigData = (SpeedLimitConfigData) obj;
        // Compares the seven strings null-safely and the flag by value, the same inputs hashCode
        // uses, so equal objects always hash alike.
        return Intrinsics.areEqual(this.registrationDialogTitle, speedLimitConfigData.registrationDialogTitle) && Intrinsics.areEqual(this.registrationDialogContent, speedLimitConfigData.registrationDialogContent) && Intrinsics.areEqual(this.betaFeatureDialogTitle, speedLimitConfigData.betaFeatureDialogTitle) && Intrinsics.areEqual(this.betaFeatureDialogContent, speedLimitConfigData.betaFeatureDialogContent) && Intrinsics.areEqual(this.registrationWarningTitle, speedLimitConfigData.registrationWarningTitle) && Intrinsics.areEqual(this.registrationWarningAction, speedLimitConfigData.registrationWarningAction) && Intrinsics.areEqual(this.betaFeatureWarningTitle, speedLimitConfigData.betaFeatureWarningTitle) && this.isFeedbackVisualImageVisible == speedLimitConfigData.isFeedbackVisualImageVisible;
    }
    public final String registrationDialogTitle;
    public final String registrationDialogContent;
    public final String betaFeatureDialogTitle;
    public final String betaFeatureDialogContent;
    public final String registrationWarningTitle;
    public final String registrationWarningAction;
    public final String betaFeatureWarningTitle;
    /**
     * The only non-string field; it adds exactly 1 or 0 to the hash.
     */
    public final boolean isFeedbackVisualImageVisible;
}
