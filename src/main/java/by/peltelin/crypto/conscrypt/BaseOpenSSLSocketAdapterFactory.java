package by.peltelin.crypto.conscrypt;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

/**
 * This class wraps over an actual {@link OpenSSLSocketFactoryImpl}: every
 * socket it creates is passed through {@link #wrap(OpenSSLSocketImpl)}.
 *
 * {@hide} For internal use only.
 */
public abstract class BaseOpenSSLSocketAdapterFactory extends SSLSocketFactory {
	/**
	 * The actual OpenSSL factory that this class will wrap over.
	 */
	private final OpenSSLSocketFactoryImpl delegate;

	/**
	 * Every socket from the delegate must be an OpenSSLSocketImpl; otherwise the casts below throw
	 * ClassCastException.
	 */
	protected BaseOpenSSLSocketAdapterFactory(OpenSSLSocketFactoryImpl delegate) {
		this.delegate = delegate;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Each create method casts the delegate's socket and passes it through wrap, so subclasses
		// control the socket that is returned.
		return wrap((OpenSSLSocketImpl) delegate.createSocket());
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	/*
	 * All the wrapping methods are trivial and only delegate to the actual
	 * implementation, the wrap() method is what changes the results of these
	 * calls.
	 */
	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return wrap((OpenSSLSocketImpl) delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
			UnknownHostException {
		return wrap((OpenSSLSocketImpl) delegate.createSocket(host, port, localHost,
				localPort));
	}

	@Override
	public Socket createSocket(InetAddress address, int port) throws IOException {
		return wrap((OpenSSLSocketImpl) delegate.createSocket(address, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		return wrap((OpenSSLSocketImpl) delegate.createSocket(address, port, localAddress, localPort));
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return wrap((OpenSSLSocketImpl) delegate.createSocket(socket, host, port, autoClose));
	}

	/**
	 * Wraps a socket created by the delegate factory.
	 */
	protected abstract Socket wrap(OpenSSLSocketImpl socket) throws IOException;
}
