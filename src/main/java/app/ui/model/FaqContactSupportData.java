/*
 * Holds the text, sub-text and optional QR code URL for a contact-support FAQ entry. Text and
 * sub-text must be non-null at construction, while qrCodeUrl may be null. equals, hashCode and
 * toString cover all three fields, and a null URL adds 0 to the hash and compares equal to another
 * null.
 */
package app.ui.model;

import kotlin.jvm.internal.Intrinsics;

import app.auto.HashCodeUtils;

import app.compound.media.StringAppender;

public final class FaqContactSupportData {
    public final String text;
    public final String subText;

    public FaqContactSupportData(String text, String subText, String qrCodeUrl) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(subText, "subText");
        this.text = text;
        this.subText = subText;
        this.qrCodeUrl = qrCodeUrl;
    }

    public final int hashCode() {
        // Same scheme as the other FAQ model: text's hash times 31 seeds combineHash with subText,
        // then the URL hash, or 0, is added.
        return (this.qrCodeUrl == null ? 0 : this.qrCodeUrl.hashCode()) + HashCodeUtils.combineHash(this.subText, this.text.hashCode() * 31, 31);
    }

    public final String toString() {
        // The printed prefix uses the uppercase FAQ spelling, not the class name's spelling.
        StringBuilder sb = new StringBuilder("FAQContactSupportData(text=");
        sb.append(this.text);
        sb.append(", subText=");
        sb.append(this.subText);
        sb.append(", qrCodeUrl=");
        return StringAppender.append(sb, this.qrCodeUrl, ')');
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaqContactSupportData)) {
            return false;
        }
        FaqContactSupportData faqContactSupportData = (FaqContactSupportData) obj;
        return Intrinsics.areEqual(this.text, faqContactSupportData.text) && Intrinsics.areEqual(this.subText, faqContactSupportData.subText) && Intrinsics.areEqual(this.qrCodeUrl, faqContactSupportData.qrCodeUrl);
    }
    public final String qrCodeUrl;
}
