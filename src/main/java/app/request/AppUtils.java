/*
 * Static helpers with no shared state: mapping collection class models through CollectionClassMap
 * and a built-ins lookup, testing whether a type unwraps to an ErrorType, wrapping a6_2 values,
 * reading and writing Bundle entries, and building or intercepting Kotlin coroutine continuations.
 * Each helper works only on its arguments and static maps, so they can be called in any order. The
 * two instances carry no fields, so provideData behaves the same through either.
 */
package app.request;

import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import builtins.BuiltIns;

import com.google.android.gms.internal.measurement.a6_2;
import com.google.android.gms.internal.measurement.b6_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.fd_2;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import errors.ErrorType;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;
import java.util.List;

import lookup.BuiltInsLookup;

import mapping.CollectionClassMap;

import model.ClassModel;

import names.ClassIdentifier;
import names.QualifiedName;
import names.UnsafeName;

import providers.DataProvider;
import providers.IntentLauncher;

import resolve.DescriptorNames;

import startup.RestrictedStartContinuation;
import startup.StartContinuation;

import types.utils.ParserFetchCoroutine;
import types.utils.ResolvedType;
import types.utils.TypeRef;

public class AppUtils implements DataProvider {
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils SECONDARY_INSTANCE = new AppUtils();

    /**
     * Looks up the class's descriptor name in readOnlyToMutable and returns the class that name
     * maps to, taken from the same built-ins the input class belongs to. Any class whose name is
     * not a key in that map gets an IllegalArgumentException rather than a null result.
     */
    public static final ClassModel toReadOnlyClass(ClassModel classModel) {
        UnsafeName unsafeName = DescriptorNames.nameOf(classModel);
        String prefix = CollectionClassMap.prefix;
        QualifiedName mutableName = CollectionClassMap.readOnlyToMutable.get(unsafeName);
        if (mutableName != null) {
            return BuiltInsLookup.builtInsOf(classModel).classByName(mutableName);
        }
        throw new IllegalArgumentException("Given class " + classModel + " is not a read-only collection");
    }

    /**
     * True when the unwrapped type is an ErrorType, or is a ParserFetchCoroutine whose direct
     * delegate is an ErrorType. Only one level of delegate is checked, so a delegate that is
     * itself a wrapper around an ErrorType gives false.
     */
    public static final boolean isInlineClassType(TypeRef typeRef) {
        Intrinsics.checkNotNullParameter(typeRef, "<this>");
        ResolvedType unwrapped = typeRef.unwrap();
        return (unwrapped instanceof ErrorType) || ((unwrapped instanceof ParserFetchCoroutine) && (((ParserFetchCoroutine) unwrapped).getDelegate() instanceof ErrorType));
    }

    /**
     * Returns null when CollectionClassMap has no ClassIdentifier for the name. Otherwise it
     * returns the builtIns class for that identifier's qualified name, which may be a different
     * name from the one passed in.
     */
    public static ClassModel findBuiltInClass(AppUtils appUtils, QualifiedName qualifiedName, BuiltIns builtIns) {
        Intrinsics.checkNotNullParameter(builtIns, "builtIns");
        String prefix = CollectionClassMap.prefix;
        ClassIdentifier classIdentifier = CollectionClassMap.classIdentifierOf(qualifiedName);
        if (classIdentifier != null) {
            return builtIns.classByName(classIdentifier.toQualifiedName());
        }
        return null;
    }

    /**
     * Values that are already c6_2 or b6_2 come back unchanged, so calling this twice never nests
     * one wrapper inside another. Other values are wrapped in b6_2 when they are Serializable and
     * in c6_2 when they are not.
     */
    public static a6_2 wrapAsSafeValue(a6_2 a6_2) {
        if ((a6_2 instanceof c6_2) || (a6_2 instanceof b6_2)) {
            return a6_2;
        }
        if (a6_2 instanceof Serializable) {
            return new b6_2(a6_2);
        }
        return new c6_2(a6_2);
    }

    /**
     * Always writes under the key "value". Double and Long keep their numeric types, but every
     * other type, Integer and Float included, is stored as its toString text, so an Integer 3
     * becomes the string "3". A null obj throws NullPointerException at toString.
     */
    public static void putValueInBundle(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    /**
     * A missing key or a stored null returns the default obj unchanged. A present value must be an
     * instance of cls or a subclass of it, else IllegalStateException names the key and both class
     * names. For example, a Long stored where cls is String fails, while an Integer read with cls
     * Number passes.
     */
    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (cls.isAssignableFrom(obj2.getClass())) {
            return obj2;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{str, cls.getCanonicalName(), obj2.getClass().getCanonicalName()}));
    }

    @Override
    public Object provideData() {
        List list = IntentLauncher.items;
        return fd_2.v.e.a().a();
    }

    /**
     * Suspend lambdas compiled to BaseContinuationImpl build their own continuation through
     * create. Any other function is wrapped instead: RestrictedStartContinuation when the
     * completion's context is the EmptyCoroutineContext singleton (compared by identity),
     * StartContinuation carrying that context otherwise.
     */
    public static final Continuation createCoroutine(Object receiver, Continuation continuation, Function2 function2) {
        Continuation collection;
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(continuation, "completion");
        if (function2 instanceof BaseContinuationImpl) {
            collection = ((BaseContinuationImpl) function2).create(receiver, continuation);
        } else {
            CoroutineContext context = continuation.getContext();
            if (context == EmptyCoroutineContext.INSTANCE) {
                collection = new RestrictedStartContinuation(receiver, continuation, function2);
            } else {
                collection = new StartContinuation(continuation, context, function2, receiver);
            }
        }
        return collection;
    }

    /**
     * Only ContinuationImpl instances can be intercepted. Any other continuation, or an
     * intercepted() that returns null, falls back to the continuation passed in, so the result is
     * never null.
     */
    public static final Continuation intercepted(Continuation<?> continuation) {
        Continuation continuation2;
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl continuationImpl = (ContinuationImpl) (!(continuation instanceof ContinuationImpl) ? null : continuation);
        return (continuationImpl == null || (continuation2 = continuationImpl.intercepted()) == null) ? continuation : continuation2;
    }
}
