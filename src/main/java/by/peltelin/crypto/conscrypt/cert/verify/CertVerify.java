/*
 * Verifies X.509 certificates and attribute certificates through native OpenSSL store calls. A
 * constructor loads its inputs into three native objects: untrusted certificates go onto
 * certStack, while trusted certificates, CRLs, lookup directories and verify parameters go into
 * certStore. verify(X509Certificate, PKCS7) copies certStack plus any PKCS#7 certificates into a
 * per-call stack, runs the reused storeCtx against certStore, turns the built chain into a
 * CertPath and TrustAnchor, and cleans storeCtx afterwards. Attribute certificates are checked by
 * finding their holder and issuer in certStack, verifying both as ordinary certificates, then
 * checking revocation and signature.
 */
package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLCRLHolder;
import by.peltelin.crypto.conscrypt.OpenSSLCertStack;
import by.peltelin.crypto.conscrypt.OpenSSLCertStore;
import by.peltelin.crypto.conscrypt.OpenSSLCertStoreContext;
import by.peltelin.crypto.conscrypt.OpenSSLX509CRL;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateHolder;
import by.peltelin.crypto.conscrypt.pkcs7.PKCS7;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchProviderException;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class CertVerify {
    
    /**
     * Native store that receives trusted certificates, CRLs, lookup directories and verify
     * parameters; every context initialised by verify runs against it.
     */
    private OpenSSLCertStore certStore = new OpenSSLCertStore();
    /**
     * A single native context reused by every verify call on this instance; it is initialised per
     * call and cleaned in finally, so calls on one instance share it.
     */
    private OpenSSLCertStoreContext storeCtx = new OpenSSLCertStoreContext();
    /**
     * Untrusted certificates from setCertificates; verify copies them into a per-call stack, and
     * verifyAttrCertPath searches them for holder and issuer.
     */
    private OpenSSLCertStack certStack = new OpenSSLCertStack();
    
    private VerifyParams verifyParams;
    private DirectoryCertPathParameters dirParameters;
    private PKIXBuilderParameters certPathBuildParams;
    /**
     * Holders only for CRLs that were not already OpenSSLX509CRL instances; those instances are
     * kept in opensslCrls instead.
     */
    private Set<OpenSSLCRLHolder> crls;
    /**
     * Holders for the untrusted certificates, retained so dummyTouch can reach them; null when no
     * collection was given.
     */
    private Set<OpenSSLX509CertificateHolder> certificates;
    private Set<OpenSSLX509CertificateHolder> trustedCertificates;
        
    // This field for dummy call getContext() to prevent GC
    private List<OpenSSLX509CRL> opensslCrls;
    
    /**
     * Read only by verifyAttrCertPath; set by the setter or by the boolean PKIX constructor, which
     * never clears it.
     */
    private boolean revocationEnabled;
    
    /**
     * Calls dummyTouch on every held CRL and certificate wrapper, then on the stack, store and
     * context, so all of them stay referenced up to the point where it is called; null collections
     * are skipped.
     */
    private void dummyTouch() {
        if (opensslCrls != null) {
            for (OpenSSLX509CRL crl : opensslCrls) {
                crl.dummyTouch();
            }
        }
        if (certificates != null) {
            for (OpenSSLX509CertificateHolder cert : certificates) {
                cert.dummyTouch();
            }
        }
        if (trustedCertificates != null) {
            for (OpenSSLX509CertificateHolder cert : trustedCertificates) {
                cert.dummyTouch();
            }
        }
        certStack.dummyTouch();
        certStore.dummyTouch();
        storeCtx.dummyTouch();
    }

    /**
     * Reads the chain left in storeCtx: every element but the last is duplicated into the
     * CertPath, and the last becomes the TrustAnchor. For a chain [leaf, intermediate, root] the
     * path is [leaf, intermediate] with root as anchor; an empty chain gives an empty path and a
     * null anchor. The same object is filled in and returned.
     */
    private CertVerifyResult fillResult(CertVerifyResult result) 
            throws CertificateException, NoSuchProviderException {
        List<Certificate> list = new ArrayList<Certificate>();
        // Build certification path
        long chainX509 = NativeCrypto.X509_STORE_CTX_get_chain(storeCtx.getNativeRef());
        int size = NativeCrypto.sk_X509_num(chainX509);
        TrustAnchor trustAnchor = null;
        if (size > 0) {
            for (int i = 0; i < size-1; i++) {
                long certX509 = NativeCrypto.sk_X509_value(chainX509, i);
                // Elements are duplicated before wrapping so the wrapper does not point into the
                // context's chain, which verify cleans up in finally.
                OpenSSLX509Certificate cert = new OpenSSLX509Certificate(NativeCrypto.X509_dup(certX509));
                cert.dummyTouch();
                list.add(cert);
            }
            long certX509 = NativeCrypto.sk_X509_value(chainX509, size-1);
            OpenSSLX509Certificate cert = new OpenSSLX509Certificate(NativeCrypto.X509_dup(certX509));
            cert.dummyTouch();
            trustAnchor = new TrustAnchor(cert, null);
        }
        // The path comes from a named security provider; if it is not registered,
        // NoSuchProviderException reaches verify and becomes an IllegalArgumentException.
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509", "AvAndroidProvider");
        // A one-element chain gives an empty path here, because its only certificate became the
        // anchor.
        CertPath certPath = certFactory.generateCertPath(list);
        result.setCertPath(certPath);
        result.setTrustAnchor(trustAnchor);
        return result;
    }
	
    /**
     * Adds each CRL to certStore. OpenSSLX509CRL instances supply their native context directly
     * and are kept in opensslCrls. Any other CRL is cast to X509CRL, so a non-X509 CRL throws
     * ClassCastException, and its converted holder goes into crls.
     */
    private void setCRLs(Collection<? extends CRL> crlCollection) {
        if (crlCollection != null) {
            crls = new HashSet<OpenSSLCRLHolder>(crlCollection.size());
            opensslCrls = new LinkedList<OpenSSLX509CRL>();
            for (CRL crl : crlCollection) {
                if (crl instanceof OpenSSLX509CRL) {
                    // This field for dummy call getContext() to prevent GC
                    opensslCrls.add((OpenSSLX509CRL) crl);
                    NativeCrypto.X509_STORE_add_crl(certStore.getNativeRef(), ((OpenSSLX509CRL) crl).getContext());
                } else {
                    OpenSSLCRLHolder crlHolder = OpenSSLCRLHolder.getCRLHolder((X509CRL) crl);
                    crls.add(crlHolder);
                    NativeCrypto.X509_STORE_add_crl(certStore.getNativeRef(), crlHolder.getContext());
                }
            }
        }		
    }
	
    /**
     * Pushes each certificate onto certStack as untrusted chain material and keeps its holder; a
     * certificate that cannot be encoded aborts with IllegalArgumentException, and any earlier
     * ones stay pushed.
     */
    private void setCertificates(Collection<? extends Certificate> certificateCollection) {
        if (certificateCollection != null) {
            certificates = new HashSet<OpenSSLX509CertificateHolder>(certificateCollection.size());
            for (Certificate certificate : certificateCollection) {
                try {
                    OpenSSLX509CertificateHolder certHolder = OpenSSLX509CertificateHolder.getCertificateHolder((X509Certificate) certificate);
                    NativeCrypto.sk_X509_push(certStack.getNativeRef(), certHolder.getContext());
                    certificates.add(certHolder);
                    certHolder.dummyTouch();
                } catch (CertificateEncodingException e) {
                    throw new IllegalArgumentException("Can not parse certificate", e);
                }
            }
        }		
    }
    
    /**
     * Keeps a clone of parameters for the getter and registers each directory as a lookup location
     * on certStore, with no single file given.
     */
    private void setDirectoryCertPathParameters(DirectoryCertPathParameters parameters) {
        dirParameters = parameters.clone();
        if ((dirParameters != null) && (dirParameters.getDirectories() != null)) {
            String[] directories = dirParameters.getDirectories();
            for (String dir : directories) {
                NativeCrypto.X509_STORE_load_locations(certStore.getNativeRef(), null, dir);
            }
        }
    }
	
    /**
     * Adds each certificate to certStore as trusted, so a chain may end there; an encoding failure
     * aborts as in setCertificates.
     */
    private void setTrustedCertificates(Collection<? extends Certificate> trustedCertificateCollection) {
        if (trustedCertificateCollection != null) {
            trustedCertificates = new HashSet<OpenSSLX509CertificateHolder>(trustedCertificateCollection.size());
            for (Certificate trustedCertificate : trustedCertificateCollection) {
                try {
                    OpenSSLX509CertificateHolder certHolder = OpenSSLX509CertificateHolder.getCertificateHolder((X509Certificate) trustedCertificate);
                    trustedCertificates.add(certHolder);
                    NativeCrypto.X509_STORE_add_cert(certStore.getNativeRef(), certHolder.getContext());
                    certHolder.dummyTouch();
                } catch (CertificateEncodingException e) {
                    throw new IllegalArgumentException("Can not parse certificate", e);
                }
            }
        }		
    }
	
    /**
     * Every constructor except the single-certificate one calls this last; a null argument throws.
     * The object is kept by reference, so getVerifyParams returns this same instance.
     */
    private void setVerifyParams(VerifyParams params) {
        if (params == null) {
            throw new IllegalArgumentException("VerifyParams == null");
        }
        // set internal verify processing parameters
        verifyParams = params;
        // Applies the native parameter context to certStore, so contexts initialised later from
        // the store get its flags, depth, policies and date.
        NativeCrypto.X509_STORE_set1_param(certStore.getNativeRef(), verifyParams.ctx);
    }
    
    /**
     * Validity is checked at date first, and a failure returns its code without any search. Holder
     * and issuer are the first matches in certStack only, so trusted certificates are never
     * candidates. Both are then checked by verify(X509Certificate), which does not use date. After
     * that comes revocation if enabled, and last the signature against the issuer's public key.
     */
    private CertVerifyResult verifyAttrCertPath(X509AttributeCertificate attrCert, Date date) 
            throws InvalidAlgorithmParameterException {
        try {
           attrCert.checkValidity(date);
        } catch (CertificateNotYetValidException ex) {
            // certificate is not yet valid
            return new CertVerifyResult(CertVerifyResult.AVCVR_CERT_NOT_YET_VALID, date, ex);
        } catch (CertificateExpiredException ex) {
            // certificate has expired
            return new CertVerifyResult(CertVerifyResult.AVCVR_CERT_EXPIRED, date, ex);
        }
        int size = NativeCrypto.sk_X509_num(certStack.getNativeRef());
        X509CertSelector holder = new X509CertSelector();
        holder.setAttributeCertificate(attrCert);
        OpenSSLX509Certificate userCert = null;
        OpenSSLX509Certificate issuerCert = null;
        for (int i = 0; i < size; i++) {
            long certX509 = NativeCrypto.sk_X509_value(certStack.getNativeRef(), i);
            OpenSSLX509Certificate cert = new OpenSSLX509Certificate(NativeCrypto.X509_dup(certX509));
            // Each copy is tested for both roles, so one certificate can be both holder and
            // issuer.
            if ((userCert==null) && holder.matchAttributeCertificate(cert)) {
                userCert = cert;
            }
            if ((issuerCert==null) && holder.matchAttributeCertificateIssuer(cert)) {
                issuerCert = cert;
            }
        }
        // Both roles must be found among the untrusted certificates; if either is missing, the
        // result is path-not-built.
        if ((userCert == null) || (issuerCert == null)) {
            // unable to get issuer certificate
            return new CertVerifyResult(CertVerifyResult.AVCVR_CERT_PATH_NOT_BUILT, date);
        }
        CertVerifyResult result = verify(userCert);
        if (!result.isCertValid()) { return result; }
        result = verify(issuerCert);
        if (!result.isCertValid()) { return result; }
        if (isRevocationEnabled()) {
            // A positive return means not revoked; otherwise the value is the negated error code,
            // so -n becomes code n and 0 stays 0.
            int res = NativeCrypto.X509AT_isNotRevoked(certStore.getNativeRef(), 
                                            issuerCert.getContext(), attrCert.getContext());
            if (res <= 0) { 
                int errorCode = -res;
                NativeCrypto.X509_verify_cert_error_string(errorCode); 
                return new CertVerifyResult(errorCode, date);
            }
        }
        // Any exception from signature verification, not only SignatureException, is reported with
        // the signature-failure code and attached as cause.
        try {
            attrCert.verify(issuerCert.getPublicKey());
        } catch (Exception ex) {
            // certificate signature failure
            return new CertVerifyResult(7, date, ex);
        }
        issuerCert.dummyTouch();
        dummyTouch();
        verifyParams.dummyTouch();
        // The success result carries the current time, not date.
        return new CertVerifyResult(CertVerifyResult.AVCVR_CERT_VALID, new Date());
    }
    
    /**
     * Returns a read-only view of the converted CRL holders only, or null when no CRLs were given.
     */
    public Collection<? extends X509CRL> getCRLs() {
        return (crls == null) ? null : Collections.unmodifiableCollection(crls);
    }

    /**
     * Returns a clone, so callers cannot change the stored parameters; null unless a PKIX
     * constructor was used.
     */
    public PKIXBuilderParameters getCertPathBuildParams() {
        return (certPathBuildParams == null) ? null : (PKIXBuilderParameters) certPathBuildParams.clone();
    }

    public DirectoryCertPathParameters getDirectoryCertPathParameters() {
        return (dirParameters == null) ? null : dirParameters.clone();
    }
    
    /**
     * Returns a read-only view, or null unless a constructor loaded trusted certificates.
     */
    public Collection<? extends X509Certificate> getTrustedCertificates() {
        return (trustedCertificates == null) ? null : Collections.unmodifiableCollection(trustedCertificates);
    }
    
    public VerifyParams getVerifyParams() {
        return verifyParams;
    }
    
    public boolean isRevocationEnabled() {
        return revocationEnabled;
    }

    /**
     * Affects only attribute-certificate checks; ordinary verification follows the flags in
     * verifyParams.
     */
    public void setRevocationEnabled(boolean enabled) {
        revocationEnabled = enabled;
    }
	
    /**
     * Verifies cert against certStore, using certStack plus any certificates carried by pkcs as
     * untrusted chain material. The result holds a code and, except after an init failure or in
     * the version 999 case, the built path and anchor. Certificate, path and provider errors are
     * wrapped in IllegalArgumentException.
     */
    public CertVerifyResult verify(X509Certificate cert, PKCS7 pkcs) 
                throws InvalidAlgorithmParameterException {
        if (cert == null) {
            throw new IllegalArgumentException("X509Certificate certificate cannot be null.");
        }
        CertVerifyResult out = null;
        // A fresh stack for each call keeps PKCS#7 certificates out of certStack, so they apply to
        // this call only.
        long stackX509 = NativeCrypto.sk_X509_new();
        try {
            OpenSSLX509CertificateHolder certHolder = 
                    OpenSSLX509CertificateHolder.getCertificateHolder(cert);
            int size = NativeCrypto.sk_X509_num(certStack.getNativeRef());
            for (int i = 0; i < size; i++) {
                long xObj = NativeCrypto.sk_X509_value(certStack.getNativeRef(), i);
                NativeCrypto.sk_X509_push(stackX509, xObj);
            }
            if (pkcs != null) {
                long p7X509 = NativeCrypto.PKCS7_get_certificates(pkcs.getPKCS7Context());
                size = NativeCrypto.sk_X509_num(p7X509);
                for (int i = 0; i < size; i++) {
                    long xObj = NativeCrypto.sk_X509_value(p7X509, i);
                    NativeCrypto.sk_X509_push(stackX509, xObj);
                }
            }
            int error = NativeCrypto.X509_STORE_CTX_init(storeCtx.getNativeRef(), certStore.getNativeRef(), 
                                                certHolder.getContext(), stackX509);
            if (error <= 0) {
                // An init failure returns the raw negative result, or the unspecified verify
                // error (1) when the result is zero, without a path.
                return new CertVerifyResult((error == 0) ? 1 : error, new Date());
            }
            // On failure the context's own error code replaces the return value, and fillResult
            // still attaches whatever chain the context holds.
            error = NativeCrypto.X509_verify_cert(storeCtx.getNativeRef());
            if (error <= 0) {
                error = NativeCrypto.X509_STORE_CTX_get_error(storeCtx.getNativeRef());
                NativeCrypto.X509_verify_cert_error_string(error);
                out = fillResult(new CertVerifyResult(error, new Date()));
            } else {
                if (pkcs != null) {
                    pkcs.getPKCS7Context().dummyTouch();
                }
                certHolder.dummyTouch();
                int version = certHolder.getVersion();
                // A holder reporting version 999 yields a result carrying 999 as its code and no
                // path.
                if (version == 999) {
                    out = new CertVerifyResult(999, new Date());
                } else {
                    out = new CertVerifyResult(CertVerifyResult.AVCVR_CERT_VALID, new Date());
                    // fillResult fills this result in place, so its return value is not needed.
                    fillResult(out);
                    verifyParams.dummyTouch();
                }
            }
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException("Can not parse certificate", e);
        } catch (CertificateException e) {
            throw new IllegalArgumentException("Can not prepare certification path", e);
        } catch (NoSuchProviderException e) {
            throw new IllegalArgumentException("Can not find registered AvProvider", e);
        } finally {
            // Runs on every exit, including the early init-failure return, so the shared context
            // keeps nothing from this call; the per-call stack is freed last, after dummyTouch.
            NativeCrypto.X509_STORE_CTX_cleanup(storeCtx.getNativeRef());
            dummyTouch();
            NativeCrypto.sk_X509_free(stackX509);
        }
        return out;
    }
	
    /**
     * Untrusted certificates and CRLs are optional; params is mandatory and applied last.
     */
    public CertVerify(X509Certificate[] certificates, X509CRL[] crls,
                      VerifyParams params) {
        if (certificates != null) {
            setCertificates(Arrays.asList(certificates));
        }
        if (crls != null) {
            setCRLs(Arrays.asList(crls));
        }
        setVerifyParams(params);
    }
    
    /**
     * Like the previous constructor, but also loads trusted certificates into certStore.
     */
    public CertVerify(X509Certificate[] certificates, X509CRL[] crls, 
                      X509Certificate[] trustedCertificates,
                      VerifyParams params) {
        if (certificates != null) {
            setCertificates(Arrays.asList(certificates));
        }
        if (trustedCertificates != null) {
            setTrustedCertificates(Arrays.asList(trustedCertificates));
        }
        if (crls != null) {
            setCRLs(Arrays.asList(crls));
        }
        setVerifyParams(params);
    }

    /**
     * Collection form of the first constructor; null collections are skipped.
     */
    public CertVerify(Collection<? extends X509Certificate> certificates,
                      Collection<? extends X509CRL> crls,
                      VerifyParams params) {
        if (certificates != null) {
            setCertificates(certificates);
        }
        if (crls != null) {
            setCRLs(crls);
        }
        setVerifyParams(params);
    }
    
    /**
     * Clones parameters, gathers every certificate and CRL from its CertStores and the trusted
     * certificate of each anchor, and loads them. The revocation and policy settings of parameters
     * are not read here; behaviour comes from params.
     */
    public CertVerify(PKIXBuilderParameters parameters, VerifyParams params) throws CertStoreException {
        if (parameters == null) {
            throw new IllegalArgumentException("PKIXBuilderParameters "
                                        + "certificate path build parameters cannot be null.");
        }
        this.certPathBuildParams = (PKIXBuilderParameters) parameters.clone();
        Collection<Certificate> certificateCollection = new HashSet<Certificate>();
        Collection<Certificate> trustedCertificateCollection = new HashSet<Certificate>();
        Collection<CRL> crlCollection = new HashSet<CRL>();
        for (CertStore store : certPathBuildParams.getCertStores()) {
            // A null selector makes each CertStore return all of its certificates and CRLs.
            certificateCollection.addAll(store.getCertificates(null));
            crlCollection.addAll(store.getCRLs(null));
        }
        for (TrustAnchor anchor : parameters.getTrustAnchors()) {
            trustedCertificateCollection.add(anchor.getTrustedCert());
        }
        setTrustedCertificates(trustedCertificateCollection);
        setCertificates(certificateCollection);
        setCRLs(crlCollection);
        setVerifyParams(params);
    }
    
    /**
     * Loads only one untrusted certificate and sets no VerifyParams and no trusted store content.
     */
    public CertVerify(X509Certificate authCert) {
        if (authCert == null) {
            throw new IllegalArgumentException("X509Certificate authority certificate cannot be null.");
        }
        setCertificates(Arrays.asList(authCert));
    }

    /**
     * Certificates come only from the lookup directories; no in-memory certificates or CRLs are
     * loaded.
     */
    public CertVerify(DirectoryCertPathParameters parameters, VerifyParams params) {
        if (parameters == null) {
            throw new IllegalArgumentException("DirectoryCertPathParameters "
                                        + "cannot be null");
        }
        setDirectoryCertPathParameters(parameters);
        setVerifyParams(params);
    }
	
    /**
     * Same as verify(cert, null), with no extra PKCS#7 certificates.
     */
    public CertVerifyResult verify(X509Certificate cert) 
            throws InvalidAlgorithmParameterException {
        return verify(cert, null);
    }
	
    /**
     * Checks the attribute certificate's validity at the current time.
     */
    public CertVerifyResult verify(X509AttributeCertificate cert) 
            throws InvalidAlgorithmParameterException {
        Objects.requireNonNull(cert, "X509Certificate certificate cannot be null.");
        return verifyAttrCertPath(cert, new Date());
    }

    public CertVerifyResult verify(X509AttributeCertificate cert, Date date) 
            throws InvalidAlgorithmParameterException {
        Objects.requireNonNull(cert, "X509Certificate certificate cannot be null.");
        return verifyAttrCertPath(cert, date);
    }

    /**
     * Builds VerifyParams from parameters instead of taking them: CRL checking when either
     * revocation source asks for it, maximum path length, the three policy flags, initial
     * policies, and the validation date, which defaults to now.
     */
    public CertVerify(PKIXBuilderParameters parameters, boolean isRevocationEnabled) throws CertStoreException {
        Objects.requireNonNull(parameters, "PKIXBuilderParameters "
                                        + "certificate path build parameters cannot be null.");
        this.certPathBuildParams = (PKIXBuilderParameters) parameters.clone();
        Collection<Certificate> certificateCollection = new HashSet<Certificate>();
        Collection<Certificate> trustedCertificateCollection = new HashSet<Certificate>();
        Collection<CRL> crlCollection = new HashSet<CRL>();
        for (CertStore store : certPathBuildParams.getCertStores()) {
            certificateCollection.addAll(store.getCertificates(null));
            crlCollection.addAll(store.getCRLs(null));
        }
        for (TrustAnchor anchor : parameters.getTrustAnchors()) {
            trustedCertificateCollection.add(anchor.getTrustedCert());
        }
        setTrustedCertificates(trustedCertificateCollection);
        setCertificates(certificateCollection);
        setCRLs(crlCollection);
        VerifyParams pkixParams = new VerifyParams();
        // set verify parameters
        long flags = 0;
        // Revocation from either the boolean or parameters turns on CRL checking and also sets the
        // field used for attribute certificates.
        if (isRevocationEnabled || certPathBuildParams.isRevocationEnabled()) {
            // CRL checking flags (0x4 | 0x8 | 0x1000)
            flags = 4108L;
            revocationEnabled = true;
        }
        int maxPathLength = certPathBuildParams.getMaxPathLength();
        // getMaxPathLength gives -1 for no limit, so depth is set only for a real limit; for
        // example, 0 sets depth 0.
        if (maxPathLength >= 0) {
            pkixParams.setDepth(maxPathLength);
        }
        if (certPathBuildParams.isAnyPolicyInhibited()) {
            flags |= VerifyParams.VerifyFlags.INHIBIT_ANY;
        }
        if (certPathBuildParams.isExplicitPolicyRequired()) {
            flags |= VerifyParams.VerifyFlags.EXPLICIT_POLICY;
        }
        if (certPathBuildParams.isPolicyMappingInhibited()) {
            flags |= VerifyParams.VerifyFlags.INHIBIT_MAP;
        }
        Set<String> initialPolicies = certPathBuildParams.getInitialPolicies();
        // An empty set, meaning any policy, adds no policies.
        for (String policy : initialPolicies) {
            pkixParams.addPolicy(policy);
        }
        Date date = certPathBuildParams.getDate();
        if (date == null) {
            pkixParams.setDate(new Date());
        } else {
            pkixParams.setDate(date);
        }
        // Flags are applied in one call after every bit is combined; the params then go to
        // certStore as in the other constructors.
        pkixParams.setFlags(flags);
        setVerifyParams(pkixParams);
    }
}
