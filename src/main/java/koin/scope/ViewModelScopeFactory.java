package koin.scope;

import ak.l_2;

import androidx.lifecycle.y_2;

import app.response.c0_2;
import app.response.m_2;
import app.response.o_2;

import bo.c_2;

import cm.f0_2;

/**
 * Builds a scope keyed by the owner's id and qualified by the owner's class. The owner itself is
 * passed as the third argument.
 */
public final class ViewModelScopeFactory extends o_2 implements l_2 {
    public final y_2 owner;

    public ViewModelScopeFactory(y_2 y_2) {
        super(1);
        this.owner = y_2;
    }

    @Override
    public final Object invoke(Object obj) {
        c_2 koin = (c_2) obj;
        m_2.f(koin, "koin");
        String scopeId = f0_2.e(this.owner);
        y_2 owner = this.owner;
        m_2.f(owner, "<this>");
        return koin.a(scopeId, new ko.c_2(c0_2.a(owner.getClass())), this.owner);
    }
}
