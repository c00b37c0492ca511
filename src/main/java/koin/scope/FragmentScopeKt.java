/*
 * Builds a Koin lifecycle scope delegate for a fragment from the fragment, its Koin instance and a
 * factory. When the factory runs, it creates a scope whose id comes from f0_2.e of the fragment
 * and whose qualifier is the fragment's runtime class. If the fragment has an activity and that
 * activity's id is already in the registry, the activity's scope is added to the new scope's
 * links. Otherwise the new scope is returned without a link.
 */
package koin.scope;

import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;
import org.koin.core.Koin;
import org.koin.core.qualifier.TypeQualifier;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import cm.f0_2;

import org.koin.core.scope.Scope;

import org.koin.androidx.scope.LifecycleScopeDelegate;

import r6.c_2;

public final class FragmentScopeKt {
    public static final LifecycleScopeDelegate<Fragment> fragmentScope(final Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");

        // Creates the fragment's scope and links it to the scope of its activity, when there is one
        final class FragmentScopeFactory extends Lambda implements Function1 {
            FragmentScopeFactory() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                Koin koin = (Koin) obj;
                Intrinsics.checkNotNullParameter(koin, "koin");
                String scopeId = f0_2.e(fragment);
                Intrinsics.checkNotNullParameter(fragment, "<this>");
                // koin.a gets null as its third argument here, whereas ViewModelScopeFactory
                // passes its owner.
                Scope scope = koin.a(scopeId, new TypeQualifier(Reflection.getOrCreateKotlinClass(fragment.getClass())), null);
                r_2 activity = fragment.getActivity();
                // A fragment with no activity gets an unlinked scope.
                if (activity != null) {
                    Koin activityKoin = c_2.b(activity);
                    String scopeId2 = f0_2.e(activity);
                    activityKoin.getClass();
                    Intrinsics.checkNotNullParameter(scopeId2, "scopeId");
                    lo.b_2 registry = activityKoin.a;
                    Scope scope2 = (Scope) registry.c.get(scopeId2);
                    // If no scope is registered under the activity's id, the fragment scope is
                    // returned without a parent.
                    if (scope2 != null) {
                        Scope[] parents = {scope2};
                        // A root scope cannot take links, so this throws before anything is added.
                        if (scope.c) {
                            throw new IllegalStateException("Can't add scope link to a root scope");
                        }
                        // The activity's scope is appended to the list held in scope.e.
                        CollectionsKt.addAll(scope.e, parents);
                    }
                }
                return scope;
            }
        }
        return new LifecycleScopeDelegate<>(fragment, c_2.b(fragment), new FragmentScopeFactory());
    }
}
