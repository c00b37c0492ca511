/*
 * Resolves a type by following either its classifier's expanded type or its supertype recursively
 * until it reaches a type that needs no further resolution. A visited set of constructors, shared
 * across the whole recursion, stops cycles. Each step carries the input's nullability over to the
 * result. Null comes back on a cycle, on a type parameter with no supertype, or when a nested step
 * returns null. getData reads an int from a measurement flag chain.
 */
package app.types;

import com.google.android.gms.internal.measurement.ta_2;

import types.utils.KotlinType;
import types.utils.SimpleType;
import types.utils.TypeConstructor;

import checker.MapHandler;
import checker.TypeChecks;

import java.util.HashSet;
import java.util.List;

import markers.CompoundCommandHandler;
import markers.SimpleCommandHandler;

import descriptors.TypeParameterDescriptor;

import providers.DataProvider;
import providers.IntentLauncher;

public final class TypeResolver implements DataProvider {
    public static final int[] ATTRS_DEFAULT = {16842755, 16842960, 16842961};
    public static final int[] ATTRS_SELECTED = {16842755, 16842961};
    public static final TypeResolver INSTANCE = new TypeResolver();

    @Override
    public Object getData() {
        List contentType = IntentLauncher.items;
        return (int) ta_2.v.a().D();
    }

    /**
     * The caller owns p and should pass a fresh set; constructors are added but never removed, so
     * every constructor on the current resolution path is remembered.
     */
    public static final CompoundCommandHandler popBackStack(CompoundCommandHandler arg, HashSet p) {
        MapHandler handler = MapHandler.INSTANCE;
        TypeConstructor constructor = handler.getTypeConstructor(arg);
        // A constructor that was already visited means a cycle
        if (!p.add(constructor)) {
            return null;
        }
        TypeParameterDescriptor typeParameter = TypeChecks.Utils.getClassifier(constructor);
        CompoundCommandHandler expanded;
        // A classifier means an alias-like type: its expanded type is resolved first, and a null
        // result aborts the whole resolution.
        if (typeParameter != null) {
            KotlinType expandedType = TypeChecks.Utils.getExpandedType(typeParameter);
            expanded = popBackStack(expandedType, p);
            if (expanded == null) {
                arg = null;
                return arg;
            }
            // True when the unresolved expansion is itself a type parameter or a special simple
            // type.
            boolean boundIsSpecial = TypeChecks.Utils.isTypeParameter(handler.getTypeConstructor(expandedType)) || (expandedType instanceof SimpleCommandHandler && TypeChecks.Utils.isSpecial((SimpleCommandHandler) expandedType));
            // When a nullable input expands through a special bound to a special result, the
            // nullable form of the unresolved expansion is returned rather than the resolved type.
            if (expanded instanceof SimpleCommandHandler && TypeChecks.Utils.isSpecial((SimpleCommandHandler) expanded) && TypeChecks.Utils.isNullable(arg) && boundIsSpecial) {
                arg = handler.makeNullable(expandedType);
                return arg;
            }
            // A non-null result from an input that may be nullable is widened, so the input's
            // nullability is not lost.
            if (!TypeChecks.Utils.isNullable(expanded) && handler.canBeNullable(arg)) {
                arg = handler.makeNullable(expanded);
                return arg;
            }
        } else {
            // Base case: a type that is neither classifier-backed nor a type parameter is already
            // resolved and is returned unchanged.
            if (!TypeChecks.Utils.isTypeParameter(constructor)) {
                return arg;
            }
            // A type parameter resolves through its supertype; without one, resolution fails with
            // null.
            SimpleType supertype = TypeChecks.Utils.getSupertype(arg);
            if (supertype == null) {
                return null;
            }
            expanded = popBackStack(supertype, p);
            if (expanded == null) {
                return null;
            }
            // For a nullable parameter whose resolution is already nullable or special, the
            // parameter itself is kept instead of the resolved type.
            if (TypeChecks.Utils.isNullable(arg)) {
                if (TypeChecks.Utils.isNullable(expanded) || expanded instanceof SimpleCommandHandler && TypeChecks.Utils.isSpecial((SimpleCommandHandler) expanded)) {
                    return arg;
                }
                arg = handler.makeNullable(expanded);
                return arg;
            }
        }
        // Every other case returns the resolved type as is.
        arg = expanded;
        return arg;
    }
}
