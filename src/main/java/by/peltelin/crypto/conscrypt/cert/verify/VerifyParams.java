/*
 * Wraps one native X509_VERIFY_PARAM handle, which the constructor allocates and a resource
 * finalizer releases through free. Each setter or getter passes the handle straight to the
 * matching NativeCrypto call. Afterwards it routes the handle through dummyTouch, so the object is
 * still in use after the native call has returned. getContext hands the handle to code working
 * against OpenSSLContext.
 */
package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

import java.util.Date;

public class VerifyParams implements OpenSSLContext {
	/**
	 * Bit flags for setFlags and clearFlags. They are distinct single bits, so they combine with
	 * bitwise OR; for example, CRL_CHECK | CRL_CHECK_ALL gives 0xC.
	 */
	public static class VerifyFlags {
		public static final int ALLOW_PROXY_CERTS = 0x40;
		public static final int CB_ISSUER_CHECK = 0x1;
		public static final int CHECK_SS_SIGNATURE = 0x4000;
		public static final int CRL_CHECK = 0x4;
		public static final int CRL_CHECK_ALL = 0x8;
		public static final int EXPLICIT_POLICY = 0x100;
		public static final int EXTENDED_CRL_SUPPORT = 0x1000;
		public static final int IGNORE_CRITICAL = 0x10;
		public static final int INHIBIT_ANY = 0x200;
		public static final int INHIBIT_MAP = 0x400;
		public static final int NOTIFY_POLICY = 0x800;
		public static final int POLICY_CHECK = 0x80;
		public static final int USE_CHECK_TIME = 0x2;
		public static final int USE_DELTAS = 0x2000;
		public static final int X509_STRICT = 0x20;
	}

	private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
		public MyResourceFinalizer(VerifyParams params) {
			super(params);
		}

		@Override
		public void resourceFree(long handle) throws Throwable {
			VerifyParams.free(handle);
		}
	}

	/**
	 * A zero handle means nothing was allocated, so it is skipped rather than passed to the native
	 * free.
	 */
	private static void free(long ctx) throws Throwable {
		if (ctx != 0) {
			NativeCrypto.X509_VERIFY_PARAM_free(ctx);
		}
	}

	public VerifyParams() {
		this.ctx = NativeCrypto.X509_VERIFY_PARAM_new();
		// The finalizer is not kept in a field. It receives this instance, and its resourceFree
		// frees whatever handle it is given through free.
		new MyResourceFinalizer(this);
	}

	long ctx;

	public void addPolicy(String policy) {
		NativeCrypto.X509_VERIFY_PARAM_add0_policy_str(ctx, policy);
		dummyTouch();
	}

	public void clearFlags(long flags) {
		NativeCrypto.X509_VERIFY_PARAM_clear_flags(ctx, flags);
		dummyTouch();
	}

	public void dummyTouch() {
		// Stores back whatever DUMMY_touch returns, so ctx is both read and written after every
		// native call on this object.
		ctx = NativeCrypto.DUMMY_touch(ctx);
	}

	@Override
	public long getContext() {
		return ctx;
	}

	public int getDepth() {
		int res = NativeCrypto.X509_VERIFY_PARAM_get_depth(ctx);
		dummyTouch();
		return res;
	}

	public long getFlags() {
		long res = NativeCrypto.X509_VERIFY_PARAM_get_flags(ctx);
		dummyTouch();
		return res;
	}

	public void setDate(Date date) {
		NativeCrypto.X509_VERIFY_PARAM_set_time(ctx, date);
		dummyTouch();
	}

	public void setDepth(int depth) {
		NativeCrypto.X509_VERIFY_PARAM_set_depth(ctx, depth);
		dummyTouch();
	}

	public void setFlags(long flags) {
		NativeCrypto.X509_VERIFY_PARAM_set_flags(ctx, flags);
		dummyTouch();
	}

	public void setHostname(String hostname) {
		NativeCrypto.X509_VERIFY_PARAM_set1_host(ctx, hostname);
		dummyTouch();
	}

	public void setIP(String ip) {
		NativeCrypto.X509_VERIFY_PARAM_set1_ip(ctx, ip);
		dummyTouch();
	}

	public void setName(String name) {
		NativeCrypto.X509_VERIFY_PARAM_set1_name(ctx, name);
		dummyTouch();
	}

	public void setPurpose(int purpose) {
		NativeCrypto.X509_VERIFY_PARAM_set_purpose(ctx, purpose);
		dummyTouch();
	}

	public void setTrust(int trust) {
		NativeCrypto.X509_VERIFY_PARAM_set_trust(ctx, trust);
		dummyTouch();
	}
}
