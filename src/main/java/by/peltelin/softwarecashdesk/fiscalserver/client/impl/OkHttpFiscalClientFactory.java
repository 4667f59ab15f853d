/*
 * Builds the fiscal-server client parts from one Android context and one application config that
 * the factory keeps for its whole life: a certificate authority store, a Belt message digest, a
 * revocation service and the HTTP fiscal client. The client is put together in steps: an OkHttp
 * client with TLS settings, then a repository bound to the fiscal server config, then a Jackson
 * marshaller, then the HttpFiscalClient. Failures during building come out as
 * IllegalStateException, so callers never deal with the checked crypto exceptions.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;

import by.peltelin.softwarecashdesk.config.AppConfigInterface;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClient;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientFactory;
import by.peltelin.softwarecashdesk.fiscalserver.client.MessageDigest;
import by.peltelin.softwarecashdesk.fiscalserver.client.ca.CertificateAuthorityStore;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.impl.JacksonObjectMarshaller;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.impl.OkHttpRepository;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationService;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import okhttp3.OkHttpClient;

class OkHttpFiscalClientFactory implements FiscalClientFactory {
    private final AppConfigInterface config;
    private final Context context;

    public OkHttpFiscalClientFactory(Context context, AppConfigInterface config) {
        this.config = config;
        this.context = context;
    }

    @Override
    public CertificateAuthorityStore createCertificateAuthorityStore() throws IllegalStateException {
        return new DefaultCertificateAuthorityStore(context);
    }

    @Override
    public MessageDigest createMessageDigest(String algorithm) throws IllegalStateException {
        // There are two checked failures here: an algorithm other than Belt, or the provider name
        // not being available. Both are rethrown unchecked and keep the original cause.
        try {
            return new MessageDigestIntImpl(algorithm, context);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new IllegalStateException("MessageDigest initialization failed", e);
        }
    }

    @Override
    public RevocationService createRevocationService() {
        return new DefaultRevocationService(config, context);
    }

    @Override
    public FiscalClient createClient() {
        // The catch below takes any exception from the builder, the repository or the marshaller,
        // so each of them reaches the caller as the same TLS initialization failure.
        try {
            OkHttpClient client = new DefaultHttpClient.Builder()
                    .context(context)
                    .cipherSuites("DHT-BIGN-BELT-CTR-HBELT,DHE-BIGN-BELT-CTR-HBELT,AVSTB-BDH-GOST89")
                    .connectTimeout(20)
                    .readTimeout(30)
                    .build()
                    .getHttpClient();

            OkHttpRepository repository = new OkHttpRepository(client, config.getFiscalServerConfig());
            JacksonObjectMarshaller marshaller = new JacksonObjectMarshaller();
            return new HttpFiscalClient(repository, marshaller);
        } catch (Exception e) {
            throw new IllegalStateException("TLS initialization failed", e);
        }
    }
}
