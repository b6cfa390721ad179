/*
 * An Apache HttpClient SSL socket factory that makes its sockets from its own TLS SSLContext. The
 * constructor passes the given trust store to the parent class. It then initialises the context
 * with the platform's default trust managers and no client keys. A socket layered over an existing
 * connection is checked with the parent's hostname verifier before it is returned.
 */
package com.hs.business_circle.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

class SSLSocketFactoryEx extends SSLSocketFactory {

	/**
	 * Initialised in the constructor; both createSocket methods depend on that init having run.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Validate server certificates against the platform's default trust store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Null makes the factory load the platform default trust store, so the truststore argument
        // reaches only the parent.
        tmf.init((KeyStore) null);

        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws an IOException when the certificate does not match host, so the caller
        // never receives that socket.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
	public Socket createSocket() throws IOException {
        // Returns an unconnected socket; no hostname check is possible here because no host is
        // known yet.
        return sslContext.getSocketFactory().createSocket();
    }
}
