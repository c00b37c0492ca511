package koin.scope;

import ak.l_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.r_2;

import app.response.c0_2;
import app.response.m_2;
import app.response.o_2;

import cm.f0_2;

import mo.i_2;

import org.koin.androidx.scope.LifecycleScopeDelegate;

import r6.c_2;

public final class FragmentScopeKt {
    /**
     * Returns a lifecycle-bound scope delegate for the fragment. The factory below builds the
     * scope from the koin instance it is given.
     */
    public static final LifecycleScopeDelegate<Fragment> fragmentScope(final Fragment fragment) {
        m_2.f(fragment, "<this>");

        // Creates the fragment's scope and links it to the scope of its activity, when there is one
        final class FragmentScopeFactory extends o_2 implements l_2 {
            FragmentScopeFactory() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                bo.c_2 koin = (bo.c_2) obj;
                m_2.f(koin, "koin");
                String scopeId = f0_2.e(fragment);
                m_2.f(fragment, "<this>");
                i_2 scope = koin.a(scopeId, new ko.c_2(c0_2.a(fragment.getClass())), null);
                r_2 activity = fragment.getActivity();
                // A fragment with no activity gets its scope back with no parent link.
                if (activity != null) {
                    bo.c_2 activityKoin = c_2.b(activity);
                    String scopeId2 = f0_2.e(activity);
                    activityKoin.getClass();
                    m_2.f(scopeId2, "scopeId");
                    lo.b_2 registry = activityKoin.a;
                    i_2 scope2 = (i_2) registry.c.get(scopeId2);
                    // An activity scope is linked only if one is already registered under the
                    // activity's id. None is created here.
                    if (scope2 != null) {
                        i_2[] parents = {scope2};
                        // A root scope cannot take links, so this throws instead of skipping the
                        // link.
                        if (scope.c) {
                            throw new IllegalStateException("Can't add scope link to a root scope");
                        }
                        oj.o_2.p(scope.e, parents);
                    }
                }
                return scope;
            }
        }
        return new LifecycleScopeDelegate<>(fragment, c_2.b(fragment), new FragmentScopeFactory());
    }
}
