/*
 * Builds an OkHttp client for TLS connections. The build step first registers a cryptographic
 * provider, then takes its socket factory and trust manager from SSLSocketFactoryBuilder. It also
 * limits TLS versions and cipher suites, sets timeouts and turns off redirects. The builder
 * methods set options, and build() must be called last to turn them into a DefaultHttpClient
 * holding the configured OkHttpClient.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;

import by.peltelin.crypto.conscrypt.AvProvider;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class DefaultHttpClient {

	private OkHttpClient httpClient;
	private SSLSocketFactory sslSocketFactory;
	private X509TrustManager trustManager;

	protected DefaultHttpClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, OkHttpClient httpClient) {
		this.sslSocketFactory = sslSocketFactory;
		this.trustManager = trustManager;
		this.httpClient = httpClient;
	}

	public OkHttpClient getHttpClient() {
		return httpClient;
	}

	public static class Builder {
		private Context context;
		private boolean ignoreCrl = false;
		/**
		 * Timeouts are given in seconds. The defaults are 30 seconds to connect and 60 seconds to
		 * read.
		 */
		private int connectTimeout = 30;
		private int readTimeout = 60;
		private String cipherSuites = "DHT-BIGN-BELT-CTR-HBELT,DHE-BIGN-BELT-CTR-HBELT,AVSTB-BDH-GOST89";

		/**
		 * Registration is skipped when a provider with that name is already present. Otherwise the
		 * new provider goes to position 1, ahead of all other providers.
		 */
		private void insertProvider() {
			// Регистрация криптопровайдера, если он ещё не установлен
			if (Security.getProvider("AvAndroidProvider") == null ) {
				Security.insertProviderAt(new AvProvider(), 1);
			}
		}

		public DefaultHttpClient build() throws Exception {
			insertProvider();

			// The context is passed through unchanged, so it is null if context() was never
			// called.
			SSLSocketFactoryBuilder sslSocketFactoryBuilder = new SSLSocketFactoryBuilder(context);
			
			if (ignoreCrl) {
				sslSocketFactoryBuilder.ignoreCrl();
			}

			SSLSocketFactory sslSocketFactory = sslSocketFactoryBuilder.build();
			// The trust manager comes from the same builder that made the socket factory, so
			// OkHttp gets the pair that belongs together.
			X509TrustManager trustManager = sslSocketFactoryBuilder.getTrustManager();

			List<ConnectionSpec> specs = new ArrayList<ConnectionSpec>();

			// The string is split on commas with no trimming. The default string yields three
			// names, but "A, B" would yield "A" and " B" with a leading space.
			String[] cipherSuitesArray = cipherSuites.split(",");

			// Starts from MODERN_TLS but replaces its versions with TLS 1.0–1.2 and its suites
			// with the configured list. This is the only spec given, so the client does not make
			// plain-text connections.
			specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
					.tlsVersions(TlsVersion.TLS_1_0, TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
					.cipherSuites(cipherSuitesArray)
					.build());

			OkHttpClient httpClient = new OkHttpClient.Builder()
					.sslSocketFactory(sslSocketFactory, trustManager)
					.connectTimeout(connectTimeout, TimeUnit.SECONDS)
					.readTimeout(readTimeout,TimeUnit.SECONDS)
					.connectionSpecs(specs)
					.followRedirects(false)
					.followSslRedirects(false)
					.build();
			return new DefaultHttpClient(sslSocketFactory,trustManager,httpClient);
		}

		public Builder cipherSuites(String cipherSuites) {
			this.cipherSuites = cipherSuites;
			return this;
		}

		public Builder connectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		public Builder context(Context ctx) {
			this.context = ctx;
			return this;
		}

		/**
		 * There is no setter to turn this option back off once it is enabled.
		 */
		public Builder ignoreCrl() {
			this.ignoreCrl = true;
			return this;
		}

		public Builder readTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
			return this;
		}
	}

}
