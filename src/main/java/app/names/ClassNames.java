package app.names;

import app.jvm.JvmClassMappingKt;
import app.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassNames {

    /* Cache of Java class names keyed by KClass */
    public static final ConcurrentHashMap<KClass<?>, String> nameCache = new ConcurrentHashMap<>();

    /**
     * Gets the Java class name for this KClass, caching the result.
     *
     * @return class name
     */
    public static final String className(KClass<?> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // The lookup and put are not atomic. Concurrent misses may each compute the name, and the
        // last put wins.
        String name = (String) nameCache.get(receiver);

        if (name != null) return name;

        Class<?> cls = JvmClassMappingKt.getJavaClass(receiver);

        String name2 = cls.getName();
        nameCache.put(receiver, name2);

        return name2;

    }
}
