/*
 * Immutable record of one violation held as five strings, with value semantics: equals compares
 * all five fields, hashCode mixes the same five, and toString prints them in declaration order.
 */
package app.violations;

import app.auto.HashCodeUtils;
import app.compound.media.StringAppender;
import kotlin.jvm.internal.Intrinsics;

public final class Violation {
    public final String date;
    public final String place;
    public final String reason;
    public final String amount;
    public final String status;

    public Violation(String date, String place, String reason, String amount, String status) {
        this.date = date;
        this.place = place;
        this.reason = reason;
        this.amount = amount;
        this.status = status;
    }

    @Override
    public final int hashCode() {
        // The hash starts from date and folds in place and reason through HashCodeUtils with
        // multiplier 31. Date and status are dereferenced directly, so they must be non-null,
        // while amount may be null and then contributes 0.
        int hash = this.date.hashCode() * 31;
        int placeHash = HashCodeUtils.combineHash(this.place, hash, 31);
        int reasonHash = HashCodeUtils.combineHash(this.reason, placeHash, 31);
        String amountValue = this.amount;
        int amountHash = (reasonHash + (amountValue == null ? 0 : amountValue.hashCode())) * 31;
        return this.status.hashCode() + amountHash;
    }

    @Override
    public final String toString() {
        // The builder, the status and the closing parenthesis go to StringAppender.append, which
        // returns the final string.
        return StringAppender.append(new StringBuilder("Violation(date=").append(this.date).append(", place=").append(this.place).append(", reason=").append(this.reason).append(", amount=").append(this.amount).append(", status="), this.status, ')');
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared with null-aware equality in declaration order, and the method
        // returns false at the first mismatch.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Violation)) {
            return false;
        }
        Violation violation = (Violation) other;
        String otherDate = violation.date;
        if (!Intrinsics.areEqual(this.date, otherDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.place, violation.place)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, violation.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, violation.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, violation.status)) {
            return false;
        }
        return true;
    }
}
