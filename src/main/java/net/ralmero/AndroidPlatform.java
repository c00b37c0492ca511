/*
 * For each socket or socket factory, picks the first adapter in a fixed list whose support check
 * passes. It then hands that adapter protocol setup, selected-protocol lookup and trust manager
 * extraction. The list is built once in the constructor and filtered by each adapter's b().
 * Certificate handling uses Android's X509TrustManagerExtensions when it accepts the trust
 * manager, and otherwise falls back to the base class. Cleartext permission comes from
 * NetworkSecurityPolicy.
 */
package net.ralmero;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import hn.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public final class AndroidPlatform extends gn.l_2 {
    /**
     * True only when gn.l_2.a_2.c() holds and SDK_INT is at least 29. The constructor repeats this
     * same test to decide whether hn.c_2 goes first.
     */
    public static final boolean supportsNewApi = gn.l_2.a_2.c() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList supportedProviders;

    public AndroidPlatform() {
        // Order matters, because later lookups take the first match. hn.c_2, when present, is
        // tried before the three hn.l_2 adapters. When the test fails, the first slot passed is
        // null.
        ArrayList listOf = oj.k_2.u(new m_2[]{((!gn.l_2.a_2.c() || Build.VERSION.SDK_INT < 29) ? 0 : 1) != 0 ? new hn.c_2() : null, new hn.l_2(hn.h_2.f), new hn.l_2(hn.k_2.a), new hn.l_2(hn.i_2.a)});
        // Keeps only entries whose b() returns true, in their original order.
        ArrayList arrayList = new ArrayList();
        for (Object obj : listOf) {
            Object next = obj;
            if (((m_2) next).b()) {
                arrayList.add(next);
            }
        }
        this.supportedProviders = arrayList;
    }

    @Override
    public final jn.c_2 b(X509TrustManager x509TrustManager) {
        X509TrustManagerExtensions x509TrustManagerExtensions;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(x509TrustManager, "trustManager");
        jn.c_2 certificateCleaner = null;
        try {
            // The Android constructor throws IllegalArgumentException for a trust manager type it
            // does not support. In that case the result falls back to super.b.
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            x509TrustManagerExtensions = null;
        }
        if (x509TrustManagerExtensions != null) {
            certificateCleaner = new hn.d_2(x509TrustManager, x509TrustManagerExtensions);
        }
        return certificateCleaner == null ? super.b(x509TrustManager) : certificateCleaner;
    }

    @Override
    public final void d(SSLSocket sSLSocket, String str, List<? extends Protocol> list) {
        Object next;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "protocols");
        ArrayList arrayList = this.supportedProviders;
        // Finds the first adapter whose a(socket) is true. If none matches, no adapter is called
        // and the socket is left untouched.
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((m_2) next).a(sSLSocket)) {
                break;
            }
        }
        m_2 socketAdapter = (m_2) next;
        if (socketAdapter != null) {
            socketAdapter.f(sSLSocket, str, list);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public final boolean h(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "hostname");
        // Asks the platform network security config whether cleartext traffic is allowed for this
        // host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(str);
    }

    @Override
    public final X509TrustManager o(SSLSocketFactory sSLSocketFactory) {
        Object next;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sSLSocketFactory, "sslSocketFactory");
        ArrayList arrayList = this.supportedProviders;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((m_2) next).e(sSLSocketFactory)) {
                break;
            }
        }
        m_2 socketAdapter = (m_2) next;
        if (socketAdapter != null) {
            return socketAdapter.d(sSLSocketFactory);
        }
        // Null when no adapter's e(factory) returned true.
        return null;
    }

    @Override
    public final String f(SSLSocket sSLSocket) {
        Object next;
        ArrayList arrayList = this.supportedProviders;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((m_2) next).a(sSLSocket)) {
                break;
            }
        }
        m_2 socketAdapter = (m_2) next;
        if (socketAdapter != null) {
            return socketAdapter.c(sSLSocket);
        }
        // Null when no adapter matched the socket.
        return null;
    }
}
