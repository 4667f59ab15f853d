/*
 * Forwards each creation call to an OkHttpFiscalClientFactory, which is built from the stored
 * context and config only when first needed. Construction is deferred until a client, store,
 * digest or revocation service is requested. After that, every call reuses the same delegate.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;

import by.peltelin.softwarecashdesk.config.AppConfig;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClient;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientConfig;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientFactory;
import by.peltelin.softwarecashdesk.fiscalserver.client.MessageDigest;
import by.peltelin.softwarecashdesk.fiscalserver.client.ca.CertificateAuthorityStore;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationService;

public class DefaultFiscalClientFactory implements FiscalClientFactory {

	private final FiscalClientConfig config;
	private final Context context;
	/**
	 * Stays null until the first successful creation.
	 */
	private FiscalClientFactory delegate;

	public DefaultFiscalClientFactory(Context ctx, FiscalClientConfig config) {
		this.context = ctx;
		this.config = config;
	}

	/**
	 * Any exception from building the delegate is wrapped in IllegalStateException. Because the
	 * field stays null in that case, the next call tries the construction again.
	 */
	private FiscalClientFactory getOrCreateFactory() {
		if ( delegate == null ) {
			try {
				// The client config is wrapped in an AppConfig before it is handed to the OkHttp
				// factory.
				delegate = new OkHttpFiscalClientFactory(context,new AppConfig(config));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return delegate;
	}

	@Override
	public CertificateAuthorityStore createCertificateAuthorityStore() throws IllegalStateException {
		return getOrCreateFactory().createCertificateAuthorityStore();
	}

	@Override
	public FiscalClient createClient() {
		return getOrCreateFactory().createClient();
	}

	@Override
	public MessageDigest createMessageDigest(String oid) throws IllegalStateException {
		return getOrCreateFactory().createMessageDigest(oid);
	}

	@Override
	public RevocationService createRevocationService() {
		return getOrCreateFactory().createRevocationService();
	}
}
