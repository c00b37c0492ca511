/*
 * Holds a FAQ entry's text, sub-text and optional QR code URL, with equals, hashCode and toString
 * written out over all three fields. Text and sub-text are checked non-null when the object is
 * built, while qrCodeUrl may be null. A null URL hashes as 0 and is compared null-safely, so two
 * entries without a URL still count as equal.
 */
package app.ui.model;

import kotlin.jvm.internal.Intrinsics;

import app.auto.HashCodeUtils;

import app.compound.media.StringAppender;

public final class FaqCommonData {
    public final String text;
    public final String subText;

    public FaqCommonData(String text, String subText, String qrCodeUrl) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(subText, "subText");
        this.text = text;
        this.subText = subText;
        this.qrCodeUrl = qrCodeUrl;
    }

    public final int hashCode() {
        // Seeds combineHash with text's hash times 31 and then subText, and adds the URL's hash
        // last, or 0 when it is null.
        return (this.qrCodeUrl == null ? 0 : this.qrCodeUrl.hashCode()) + HashCodeUtils.combineHash(this.subText, this.text.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FAQCommonData(text=");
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
        if (!(obj instanceof FaqCommonData)) {
            return false;
        }
        FaqCommonData faqCommonData = (FaqCommonData) obj;
        return Intrinsics.areEqual(this.text, faqCommonData.text) && Intrinsics.areEqual(this.subText, faqCommonData.subText) && Intrinsics.areEqual(this.qrCodeUrl, faqCommonData.qrCodeUrl);
    }
    public final String qrCodeUrl;
    }
