package by.peltelin.crypto.conscrypt.android;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's default socket factory with SSLv3 taken out of every socket's enabled protocols.
 */
public class NoSSLv3Factory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public NoSSLv3Factory() {
        this.delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    private static Socket noSSLv3(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            List<String> protocols = new ArrayList<String>();
            for (String protocol : ssl.getEnabledProtocols()) {
                if (!"SSLv3".equals(protocol)) {
                    protocols.add(protocol);
                }
            }
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return noSSLv3(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return noSSLv3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return noSSLv3(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return noSSLv3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return noSSLv3(delegate.createSocket(address, port, localAddress, localPort));
    }
}
