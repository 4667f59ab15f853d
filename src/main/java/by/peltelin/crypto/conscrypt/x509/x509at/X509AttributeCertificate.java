/*
 * Wraps a native X.509 attribute certificate handle, held as a long pointer, and exposes its
 * fields, attributes, validity check and signature verification through NativeCrypto calls.
 * Instances come from the DER or PEM stream readers or from a pointer passed to a constructor. The
 * instance owns the handle until close or the registered finalizer frees it. Accessors read
 * through the handle and then call dummyTouch, so the object stays reachable while the native call
 * runs. Attribute values arrive as DER and are walked by hand to reach the contents of the
 * attribute's value SET.
 */
package by.peltelin.crypto.conscrypt.x509.x509at;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLBIOInputStream;
import by.peltelin.crypto.conscrypt.OpenSSLKey;
import by.peltelin.crypto.conscrypt.OpenSSLKeyHolder;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateFactory;
import by.peltelin.crypto.conscrypt.Platform;
import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceReaper;
import by.peltelin.crypto.conscrypt.x500.AvX500Principal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

public class X509AttributeCertificate implements OpenSSLContext, AutoCloseable {
    /**
     * Native handle, set to zero by close; free skips zero, so a second close frees nothing.
     */
    private transient long mContext;

    /**
     * Null when constructed with wrapRref false; then only an explicit close frees the handle.
     */
    private MyResourceFinalizer fin;
    /**
     * Finalizer bound to one instance that releases its handle through free; close disarms it with
     * clearFinalizer so the pointer is not freed twice.
     */
    private static class MyResourceFinalizer
          extends OpenSSLNativeResourceFinalizer
    {
      public MyResourceFinalizer(X509AttributeCertificate ctx)
      {
        super(ctx);
      }
      @Override
      public void resourceFree(long ctx) throws Throwable
      {
        free(ctx);
      }
    }

    /**
     * Zero means no handle, which makes free safe to reach from an already closed instance.
     */
    private static void free(long ctx)
    {
      if (ctx != 0)
      {
        NativeCrypto.X509AT_free(ctx);
      }
    }
/**
 * Creates X509AttributeCertificate from a native pointer.
 */
public X509AttributeCertificate(long ctx)
{
    this(ctx, true);
}
public X509AttributeCertificate(long ctx, boolean wrapRref)
{
    OpenSSLNativeResourceReaper.reap();
    mContext = ctx;
    // With wrapRref false no finalizer is registered, so the caller must call close to release the
    // pointer.
    if (wrapRref) fin = new MyResourceFinalizer (this);
}

/**
 * Reads one DER-encoded attribute certificate through a native BIO over the stream. A zero handle
 * from the parser gives null instead of an exception, and any exception thrown while parsing is
 * wrapped in ParsingException. The BIO is released on every path.
 */
public static X509AttributeCertificate fromX509DerInputStream(InputStream is) throws OpenSSLX509CertificateFactory.ParsingException
{
    OpenSSLBIOInputStream bis = new OpenSSLBIOInputStream(is, true);
    try
    {
        long ctx = NativeCrypto.d2i_X509AT_bio(bis.getBioContext());
        if (ctx == 0) return null;
        return new X509AttributeCertificate (ctx);
    }
    catch (Exception e)
    {
        throw new OpenSSLX509CertificateFactory.ParsingException (e);
    }
	finally 
	{
        bis.release();  
    }
}

/**
 * Same flow as the DER reader, but the native side reads a PEM block.
 */
public static X509AttributeCertificate fromX509PemInputStream(InputStream is) throws OpenSSLX509CertificateFactory.ParsingException
{
    OpenSSLBIOInputStream bis = new OpenSSLBIOInputStream(is, true);
    try
    {
        long ctx = NativeCrypto.PEM_read_bio_X509AT(bis.getBioContext());
        if (ctx == 0) return null;
        return new X509AttributeCertificate (ctx);
    } 
    catch (Exception e)
    {
        throw new OpenSSLX509CertificateFactory.ParsingException (e);
    }
	finally 
	{
        bis.release();
    }
}

public byte[] getAttributeDER(String oid)
{
    return NativeCrypto.X509AT_get_attr_oid(mContext, oid);
}
/**
 * Walks the DER Attribute structure SEQUENCE { OID, SET { values } } in three passes of one loop.
 * Tag 48 (SEQUENCE) is entered without skipping its content, tag 6 (OID) is read and its content
 * skipped, and tag 49 (SET) has its content copied and returned. The result is the whole SET
 * content, so it begins with the first value's own tag. Null comes back when the attribute is
 * absent or the SEQUENCE or OID has length zero; an empty SET gives an empty array.
 */
private byte[] getFirstAttributeValue_int(String oid) throws CertificateException
{
    int pos = 0;
    int skip_tag = 48;
    boolean wait_data = false;
    boolean skip_data = false;
    byte[] attr = getAttributeDER(oid);
    if (attr == null) return null;
    while (true)
    {
        // At least a tag byte and one length byte must remain at pos.
        if (attr.length <= pos+1)
            throw new CertificateException ("Error parse der encoded Attribute");
        if (attr[pos] != skip_tag)
            throw new CertificateException ("Error parse der encoded Attribute: expectd "+skip_tag+" recieved "+attr[pos]);
        pos++;
        int len = 0;
        // Short-form length: bit 7 is clear, so the byte is the length itself. For example, 0x30
        // 0x0A gives len = 10, and pos then points at the first content byte.
        if ((attr[pos] & 0x80) == 0)
            len = attr[pos++];
        else
        {
            // Long form: the low seven bits count the length bytes that follow, big-endian. For
            // example, 0x82 0x01 0x00 gives len_len = 2 and len = 0x0100 = 256.
            int len_len = (attr[pos++] & 0xFF) ^ 0x80;
            for (int kk=0;kk<len_len;kk++)
            {
                if (attr.length <= pos)
                    throw new CertificateException ("Error parse der encoded Attribute");
                len = len*256 + (attr[pos++] & 0xFF);
            }
        }
        // Checked before copying or skipping, so a length running past the array is rejected
        // rather than read.
        if ((pos + len) > attr.length)
            throw new CertificateException ("Error parse der encoded Attribute");
        if (wait_data)
        {
            byte[] values = new byte[len];
            System.arraycopy(attr, pos, values, 0, len);
            return values;
        }
        // the outer SEQUENCE is entered, the OID that follows is skipped
        if (skip_data) pos += len;
        // The expected tag advances only after the current element is handled, so the passes check
        // SEQUENCE, then OID, then SET.
        if (skip_tag == 48)
        {
            skip_tag = 6;
            skip_data = true;
        }
        else if (skip_tag == 6)
        {
            skip_tag = 49;
            wait_data = true;
        }
        if (len == 0) return null;
    }
}

public byte[] getExtensionValue(String oid)
{
    byte[] ret = NativeCrypto.X509AT_get_ext_oid(mContext, oid);
    dummyTouch();
    return ret;
}
/**
 * Decodes the first attribute value, which must carry tag 30 (BMPString), as UTF-16 text; Java's
 * UTF-16 decoder reads big-endian when no byte-order mark is present. A missing attribute or
 * content shorter than two bytes gives null, and any other tag throws. Length parsing repeats the
 * short and long forms of getFirstAttributeValue_int.
 */
public String getFirstAttributeValueAsString(String oid) throws CertificateException, UnsupportedEncodingException
{
    int pos = 0;
    int skip_tag = 30;
    byte[] attr = getFirstAttributeValue_int(oid);
    if (attr == null) return null;
    if (attr.length < 2)
        return null;
    if (attr[pos++] != skip_tag)
        throw new CertificateException ("Only BMPString supported");
    int len = 0;
    if ((attr[pos] & 0x80) == 0)
        len = attr[pos++];
    else
    {
        int len_len = (attr[pos++] & 0xFF) ^ 0x80;
        for (int kk=0;kk<len_len;kk++)
        {
            if (attr.length <= pos)
                throw new CertificateException ("Error parse der encoded Attribute");
            len = len*256 + (attr[pos++] & 0xFF);
        }
    }
    if ((pos + len) > attr.length)
        throw new CertificateException ("Error parse der encoded Attribute");
    byte[] bmpBytes = new byte[len];
    System.arraycopy(attr, pos, bmpBytes, 0, len);
    return new String(bmpBytes, "UTF-16");
}

public byte[] getEncoded() throws CertificateEncodingException
{
    return NativeCrypto.i2d_X509AT(mContext);
}
/**
 * Unlike getIssuerDN, which wraps the native DER name directly, this passes the name through
 * AvX500Principal and builds the principal from its getReversedName result.
 */
public X500Principal getIssuerX500Principal()
{
    byte[] derName = NativeCrypto.X509AT_get_issuer_name(mContext);
    dummyTouch();
    if (derName == null) return null;  
    AvX500Principal principal = new AvX500Principal(derName);
    return new X500Principal(principal.getReversedName());
}
public Principal getIssuerDN()
{
    byte[] derName = NativeCrypto.X509AT_get_issuer_name(mContext);
    dummyTouch();
    if (derName == null) return null;
    return new X500Principal(derName);
}
public Date getNotAfter()
{
    // The Calendar is fixed to UTC with milliseconds cleared before the native time is written
    // into it, so no millisecond of the current time taken by getInstance remains in the result.
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    cal.set(Calendar.MILLISECOND, 0);
    NativeCrypto.ASN1_GENERALIZEDTIME_to_Calendar(NativeCrypto.X509AT_get_notAfter(mContext), cal);
    dummyTouch();
    return cal.getTime();
}
public Date getNotBefore()
{
    // Same conversion as getNotAfter, applied to the start of the validity period.
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    cal.set(Calendar.MILLISECOND, 0);
    NativeCrypto.ASN1_GENERALIZEDTIME_to_Calendar(NativeCrypto.X509AT_get_notBefore(mContext), cal);
    dummyTouch();
    return cal.getTime();
}
public BigInteger getSerialNumber()
{
    byte[] serialNum = NativeCrypto.X509AT_get_serialNumber(mContext);
    dummyTouch();
    // BigInteger reads the bytes as big-endian two's complement, so a leading byte of 0x80 or more
    // gives a negative value unless a zero byte precedes it.
    return new BigInteger(serialNum);
}
public String getSigAlgName()
{
    String oid = getSigAlgOID();
    String algName = Platform.oidToAlgorithmName(oid);
    // Falls back to the dotted OID when Platform knows no name for it; verifyInternal then passes
    // that string to Signature.getInstance.
    return algName != null ? algName : oid;
    
}
public String getSigAlgOID()
{
    String rv = NativeCrypto.get_X509_sig_alg_oid(mContext);
    dummyTouch();
    return rv;
}
public byte[] getSignature()
{
    byte[] rv = NativeCrypto.get_X509AT_signature(mContext);
    dummyTouch();
    return rv;
}
public byte[] getTBSCertificate() throws CertificateEncodingException
{
    byte[] rv = NativeCrypto.get_X509AT_cert_info_enc(mContext);
    dummyTouch();
    return rv;
}

public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
{
    checkValidity(new Date());
}
/**
 * Both bounds are inclusive. For example, with notAfter at 12:00:00 UTC, a date of 12:00:00.000
 * passes and 12:00:00.001 throws CertificateExpiredException.
 */
public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException
{
    if (getNotBefore().compareTo(date) > 0)
        throw new CertificateNotYetValidException("Attribute Certificate not valid until "+getNotBefore().toString()+" (compared to "+date.toString()+")");
        
    if (getNotAfter().compareTo(date) < 0)
        throw new CertificateExpiredException("Attribute Certificate expired at "+getNotAfter().toString()+" (compared to "+date.toString()+")");
}
/**
 * Keys that carry a native OpenSSL key go to the native verifier. Any other key is checked by a
 * JCA Signature over the TBS bytes, using the default provider order because verifyInternal gets a
 * null provider.
 */
public void verify(PublicKey pk) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException
{
    if (pk instanceof OpenSSLKeyHolder)
    {
        OpenSSLKey opk = ((OpenSSLKeyHolder)pk).getOpenSSLKey();
        verifyOpenSSL(opk);
    }
    else verifyInternal(pk, null);
}

private void verifyInternal(PublicKey key, String sigProvider)
    throws CertificateException, NoSuchAlgorithmException,
           InvalidKeyException, NoSuchProviderException, SignatureException
{
    Signature sig;
    if (sigProvider == null)
        sig = Signature.getInstance(getSigAlgName());
    else
        sig = Signature.getInstance(getSigAlgName(), sigProvider);

    sig.initVerify(key);
    sig.update(getTBSCertificate());

    // A false result becomes an exception, so a normal return means the signature matched.
    if(!sig.verify(getSignature()))
        throw new SignatureException("signature did not verify");
}
private void verifyOpenSSL(OpenSSLKey pkey) throws CertificateException, NoSuchAlgorithmException,
           InvalidKeyException, NoSuchProviderException, SignatureException
{
    // A RuntimeException from the native verify is rethrown as CertificateException. The key's
    // native reference and this object are both touched afterwards, so neither is freed while the
    // call runs.
    try {
	    NativeCrypto.X509AT_verify(mContext, pkey.getNativeRef());
	    pkey.getNativeRef().dummyTouch();
	    dummyTouch();
    }
    catch (RuntimeException e)
    {
	throw new CertificateException (e);
    }
}

/**
 * Frees the handle, zeroes it, then disarms the finalizer so it cannot free the same pointer
 * again. A second close passes zero to free and does nothing.
 */
public void close() throws Exception
{
    free(mContext);
    mContext = 0;
    if (fin != null) fin.clearFinalizer();
}
@Override
public long getContext() {
    return mContext;
}
public void dummyTouch()
{
    // Reads and rewrites mContext through a native call. Each accessor calls this after its native
    // work, so the object stays reachable, and its finalizer cannot run, until that work has
    // returned.
    mContext = NativeCrypto.DUMMY_touch(mContext);
}

    /**
     * X.509 attribute certificates are compared by the native X509AT_cmp.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof X509AttributeCertificate)
        {
            X509AttributeCertificate ac = (X509AttributeCertificate) o;
            boolean same = NativeCrypto.X509AT_cmp(mContext, ac.mContext)==0;
	    dummyTouch();
            return same;
        }
        // For any other type this is Object.equals, an identity check, so the result is false.
        return super.equals(o);
    }

    /**
     * Hash of the DER encoding, filled in on the first hashCode call and not serialized.
     */
    private transient Integer mHashCode;
    @Override
    public int hashCode()
    {
        Integer result = mHashCode;
        if (result == null)
        {
            try
            {
                result = Arrays.hashCode(getEncoded());
            }
            catch (CertificateEncodingException e)
            {
                // An encoding failure hashes as 0, and that 0 is cached too, so later calls do not
                // retry.
                result = 0;
            }
            mHashCode = result;
        }
        return result;
    }

    @Override
    public String toString()
    {
	// The native printer writes into a BIO backed by this stream. The BIO is freed in finally even
	// if printing throws, and the bytes are decoded with the platform default charset.
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	long bio_ctx = NativeCrypto.create_BIO_OutputStream(bos);
	try
	{
	    NativeCrypto.X509AT_print_ex(bio_ctx, mContext, 0, 0);
	    dummyTouch();
	    return bos.toString();
	}
	finally
	{
	    NativeCrypto.BIO_free_all(bio_ctx);
	}        
    }
}
