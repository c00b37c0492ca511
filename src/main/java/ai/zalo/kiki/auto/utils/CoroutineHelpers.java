package ai.zalo.kiki.auto.utils;

import com.google.android.gms.internal.measurement.ta_2;

import app.deviceinfo.MediaSessionBundles;
import app.place.GeoDistance;
import app.update.StringConcatUtils;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Groups static helpers: argument checks that throw on a bad capacity, parallelism or toIndex;
 * clearing a range of an array; a clamped interpolation; picking an enum from a set; and running a
 * block with coroutine thread-context state installed and then restored. Two shared instances are
 * provided, and the class also implements two interface methods.
 */
public class CoroutineHelpers implements om.b_2.b_3, te.y0_2 {
    public static final CoroutineHelpers INSTANCE = new CoroutineHelpers();
    public static final CoroutineHelpers SECONDARY_INSTANCE = new CoroutineHelpers();

    public static final Object[] createArray(int capacity) {
        // A capacity of 0 is allowed and gives an empty array; only negative values throw.
        if (!(capacity >= 0)) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return new Object[capacity];
    }

    public static final void checkParallelism(int parallelism) {
        // Zero or a negative value throws, and the message ends with the value, for example
        // "Expected positive parallelism level, but got 0".
        if (!(parallelism >= 1)) {
            throw new IllegalArgumentException(StringConcatUtils.concatWithInt("Expected positive parallelism level, but got ", parallelism).toString());
        }
    }

    public static final float clampFloat(float fraction, float start, float end) {
        // The clamp bounds are the min and max of start and end, so a reversed range such as start
        // 10 and end 2 still bounds the result to 2..10.
        return GeoDistance.clamp(MediaSessionBundles.lerp(end, start, fraction, start), Math.min(start, end), Math.max(start, end));
    }

    public static final Object unwrapResult(Object state) {
        return state instanceof sm.s_2 ? fg.f_2.f(((sm.s_2) state).a) : state;
    }

    public static final void fillNulls(int fromIndex, int toIndex, Object[] array) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "<this>");
        // Nulls the half-open range from fromIndex up to toIndex; nothing happens when fromIndex
        // >= toIndex, and indices outside the array throw ArrayIndexOutOfBoundsException.
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    public static final void checkToIndex(int toIndex, int size) {
        // toIndex equal to size is allowed because it is an exclusive end.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final Object selectEnum(Set set, Enum first, Enum second, Object current, boolean exclusive) {
        // Exclusive mode picks first if the set has it, otherwise second, otherwise null. The
        // result is null when first is picked while current is second; otherwise current is kept,
        // falling back to the pick when current is null. For example, set {second} with current
        // null gives second.
        if (exclusive) {
            Enum selected = null;
            if (set.contains(first)) {
                selected = first;
            } else if (set.contains(second)) {
                selected = second;
            }
            return (kotlin.jvm.internal.Intrinsics.areEqual(selected, first) && kotlin.jvm.internal.Intrinsics.areEqual(current, second)) ? null : current == null ? selected : current;
        }
        if (current != null) {
            return oj.s_2.Q(oj.s_2.c0(oj.h0_2.k(current, set)));
        }
        return oj.s_2.Q(set);
    }

    public static final Object withCoroutineContext(kotlin.coroutines.CoroutineContext coroutineContext, Object value, Object countOrElement, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) {
        // Installs the thread context elements for the duration of the call
        Object oldState = kotlinx.coroutines.internal.b0_2.c(coroutineContext, countOrElement);
        Object result;
        try {
            vm.z_2 stackFrame = new vm.z_2<>(continuation, coroutineContext);
            bk.f0_2.c(2, block);
            result = block.invoke(value, stackFrame);
        } finally {
            // The previous state is restored in finally, so it is put back even when block throws.
            kotlinx.coroutines.internal.b0_2.a(coroutineContext, oldState);
        }
        if (result == tj.a_2.COROUTINE_SUSPENDED) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return result;
    }

    @Override
    public Object a() {
        List list = te.b1_2.a_6;
        return Integer.valueOf((int) ta_2.v.a().y());
    }

    @Override
    public Iterable b(Object obj) {
        qk.g_2 classifier = (qk.e_2) obj;
        int i = dl.x_2.p;
        Collection<gm.h0_2> supertypeList = classifier.o().f();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supertypeList, "it.typeConstructor.supertypes");
        pm.e_2 supertypes = pm.u_2.n(oj.s_2.r((Iterable) supertypeList), dl.v_2.e);
        return new pm.r_2(supertypes);
    }
}
