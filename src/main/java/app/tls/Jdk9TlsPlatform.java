/*
 * TLS support through the SSLParameters and SSLSocket application-protocol calls. isAlpnSupported
 * is worked out once, from java.specification.version or, if that yields no number, by looking up
 * getApplicationProtocol through reflection. Outgoing protocol lists drop HTTP_1_0.
 */
package app.tls;

import app.net.w_2;

import h8.n_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Jdk9TlsPlatform extends TlsPlatform {
    public static final boolean isAlpnSupported;

    static {
        String property = System.getProperty("java.specification.version");
        Integer specificationVersion = property != null ? n_2.i0(property) : null;
        boolean supported = false;
        // A parsed version decides on its own, with reflection not tried; for example, "11" gives
        // true.
        if (specificationVersion != null) {
            supported = specificationVersion.intValue() >= 9;
        } else {
            try {
                SSLSocket.class.getMethod("getApplicationProtocol", new Class[0]);
                supported = true;
            } catch (NoSuchMethodException noSuchMethodException) {
                // ALPN accessor is missing on this runtime
            }
        }
        isAlpnSupported = supported;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        ArrayList arrayList = new ArrayList();
        // With protocols [HTTP_1_0, A, B], only A and B pass, and their d strings are offered in
        // that order.
        for (Object next : protocols) {
            if ((w_2) next != w_2.HTTP_1_0) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(k7.n_2.h0(arrayList, 10));
        Iterator arrayList3 = arrayList.iterator();
        while (arrayList3.hasNext()) {
            arrayList2.add(((w_2) arrayList3.next()).d);
        }
        sslParameters.setApplicationProtocols((String[]) arrayList2.toArray(new String[0]));
        sslSocket.setSSLParameters(sslParameters);
    }

    @Override
    public final String selectProtocol(SSLSocket sslSocket) {
        try {
            String applicationProtocol = sslSocket.getApplicationProtocol();
            // An empty or null protocol, or a runtime that throws UnsupportedOperationException,
            // all come back as null.
            return (applicationProtocol == null || applicationProtocol.equals("")) ? null : applicationProtocol;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
