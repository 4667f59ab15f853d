/*
 * Creates the SSL socket factory for fiscal-server connections and keeps the trust manager it
 * made, so a caller can give both to an HTTP client. If CRL checks are to be skipped, call
 * ignoreCrl before build, because build reads the flag when it creates the trust manager.
 * getTrustManager returns null until build has run.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;
import android.os.Build;

import by.peltelin.crypto.conscrypt.AvProvider;
import by.peltelin.crypto.conscrypt.android.NoSSLv3Factory;
import by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust.AvTrustManager;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class SSLSocketFactoryBuilder {
	private final Context context;
    private X509TrustManager trustManager;
    private boolean crlMandatory = true;

    public SSLSocketFactoryBuilder(Context context) {
        this.context = context;
    }

	private X509TrustManager createTrustManager(boolean crlMandatory) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
		return new AvTrustManager(context, null, crlMandatory);
	}

    SSLSocketFactory build() throws Exception {
        this.trustManager = createTrustManager(crlMandatory);
        // Below KitKat a NoSSLv3Factory is returned instead of an SSLContext factory. The trust
        // manager is still created first and can be read through getTrustManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return new NoSSLv3Factory();
        }
        SSLContext sslContext = SSLContext.getInstance("TLS", new AvProvider());
        sslContext.init(null, new TrustManager[] { trustManager }, null);
        return sslContext.getSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return this.trustManager;
    }
    
    public SSLSocketFactoryBuilder ignoreCrl() {
    	this.crlMandatory = false;
    	return this;
    }
}
