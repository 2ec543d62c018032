/*
 * Android TLS support built on a list of socket adapters. The constructor keeps only the
 * candidates whose c() is true. configureTlsExtensions and selectProtocol both use the first kept
 * adapter whose a() accepts the socket, and do nothing if none does. Trust roots come from
 * X509TrustManagerExtensions when it can wrap the manager, otherwise from createTrustRoots.
 * Cleartext decisions are left to NetworkSecurityPolicy.
 */
package app.tls;

import android.net.http.X509TrustManagerExtensions;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidTlsPlatform extends TlsPlatform {
    /**
     * Evaluated once, when the class is initialised.
     */
    public static final boolean isSupported = PlatformSupport.isAndroid();
    public final ArrayList providers;

    @Override
    public final a.a_2 buildTrustRootIndex(X509TrustManager trustManager) {
        // When the X509TrustManagerExtensions constructor throws IllegalArgumentException,
        // extensions stays null and the m9.a_2 fallback below is returned.
        j9.b_2 extensionsTrustAdapter = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            // Trust manager cannot be wrapped; the fallback below is used
        }
        if (extensions != null) {
            extensionsTrustAdapter = new j9.b_2(trustManager, extensions);
        }
        if (extensionsTrustAdapter != null) {
            return extensionsTrustAdapter;
        }
        return new m9.a_2(createTrustRoots(trustManager));
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        ArrayList providers = this.providers;
        int size = providers.size();
        int index = 0;
        Object next;
        // Stops at the first adapter whose a() accepts the socket; if none does, next ends as null
        // and the socket is left unchanged.
        do {
            if (index >= size) {
                next = null;
                break;
            }
            next = providers.get(index);
            index++;
        } while (!((j9.m_2) next).a(sslSocket));
        j9.m_2 socketAdapter = (j9.m_2) next;
        if (socketAdapter == null) {
            return;
        }
        socketAdapter.d(sslSocket, hostname, protocols);
    }

    @Override
    public final String selectProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        ArrayList providers = this.providers;
        int size = providers.size();
        int index = 0;
        Object next;
        do {
            if (index >= size) {
                next = null;
                break;
            }
            next = providers.get(index);
            index++;
        } while (!((j9.m_2) next).a(sslSocket));
        j9.m_2 socketAdapter = (j9.m_2) next;
        // No matching adapter means no protocol is reported.
        if (socketAdapter == null) {
            return null;
        }
        return socketAdapter.b(sslSocket);
    }

    @Override
    public final boolean isCleartextPermitted(String hostname) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    public AndroidTlsPlatform() {
        // This slot is null when PlatformSupport.isAndroid() is false.
        j9.a_2 isAndroid = PlatformSupport.isAndroid() ? new j9.a_2() : null;
        j9.l_2 reflectionSocketAdapter = new j9.l_2(j9.f_2.f);
        j9.l_2 reflectionSocketAdapter2 = new j9.l_2(j9.j_2.a);
        j9.l_2 reflectionSocketAdapter3 = new j9.l_2(j9.h_2.a);
        // List order sets priority, because both lookups take the first match.
        ArrayList candidates = k7.l_2.e0(new j9.m_2[]{isAndroid, reflectionSocketAdapter, reflectionSocketAdapter2, reflectionSocketAdapter3});
        ArrayList providers = new ArrayList();
        int size = candidates.size();
        int index = 0;
        while (index < size) {
            Object next = candidates.get(index);
            index++;
            if (((j9.m_2) next).c()) {
                providers.add(next);
            }
        }
        this.providers = providers;
    }
}
