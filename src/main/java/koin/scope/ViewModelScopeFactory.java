/*
 * When invoked with a Koin instance, creates a Koin scope for the owner. The scope id comes from
 * f0_2.e of the owner, the qualifier is the owner's runtime class, and the owner itself is passed
 * to koin.a. The scope is returned as is, with no parent link, unlike the fragment factory.
 */
package koin.scope;

import org.koin.core.qualifier.TypeQualifier;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.y_2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;

import cm.f0_2;

public final class ViewModelScopeFactory extends Lambda implements Function1 {
    public final y_2 owner;

    public ViewModelScopeFactory(y_2 y_2) {
        super(1);
        this.owner = y_2;
    }

    @Override
    public final Object invoke(Object obj) {
        Koin koin = (Koin) obj;
        Intrinsics.checkNotNullParameter(koin, "koin");
        String scopeId = f0_2.e(this.owner);
        y_2 owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "<this>");
        return koin.a(scopeId, new TypeQualifier(Reflection.getOrCreateKotlinClass(owner.getClass())), this.owner);
    }
}
