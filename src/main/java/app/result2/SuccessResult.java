package app.result2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.c2_2;

public final class SuccessResult<T> extends c2_2 {
    public final T data;

    /**
     * Only Coordinates can be stored; T must be a supertype of Coordinates, or later reads fail
     * with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public SuccessResult(Coordinates data) {
        this.data = (T) data;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, ((SuccessResult) obj).data)) {
            return false;
        }
        return true;
    }

    /**
     * data must be non-null here.
     */
    public int hashCode() {
        return this.data.hashCode();
    }

    public String toString() {
        return "SuccessResult(data=" + this.data + ')';
    }
}
