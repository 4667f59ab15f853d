/*
 * Generates DSTU 4145 key pairs through a PKCS#11-backed native call configured by an
 * OpenSSLAvAlgorithmParameter. initialize(AlgorithmParameterSpec) stores the library type, label,
 * password and optional parameter set. generateKeyPair combines these values into native option
 * strings and wraps the resulting handle as a public and private key.
 */
package by.peltelin.crypto.conscrypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class OpenSSLDSTU4145KeyPairGenerator extends KeyPairGeneratorSpi {
	
	String     pwd;
	String     algType;
	String     paramset;
	String     libType;
	String 	   label;
	boolean    initialized;

	@Override
	public KeyPair generateKeyPair() {
		long key;
		if (!initialized)
			throw new IllegalStateException("Key pair generator not initialized with OpenSSLAvAlgorithmParameter");
		
		// Builds the attribute string, for example "pkcs11_attrs:prov=dstu_mt, label=k1", and
		// passes it with the fixed "dstu-sgn" type, the password string and the parameter set
		// string.
		key = NativeCrypto.PKEY_Gen_Pair( "pkcs11_attrs:prov=" + libType + ", label=" + label, this.algType, pwd, paramset);
			
        OpenSSLKey okey = new OpenSSLKey(key);
		// Both keys wrap the same OpenSSLKey and therefore share one native handle.
		return new KeyPair( new OpenSSLDSTUPublicKey(okey), new OpenSSLDstuPrivateKey(okey));
	}

	@Override
	public void initialize(int keysize, SecureRandom random) {		
		
		// Initializing by key size alone leaves the generator unusable until a parameter spec is
		// supplied.
		this.initialized = false;
	}
	
	@Override
	public void initialize(AlgorithmParameterSpec params,SecureRandom random) throws InvalidAlgorithmParameterException {
		
	    if (params instanceof OpenSSLAvAlgorithmParameter) {
	        OpenSSLAvAlgorithmParameter avParams = (OpenSSLAvAlgorithmParameter)params;
	        
	        this.libType = avParams.getLibraryType();
	        this.algType = "dstu-sgn";
	        this.label   = avParams.getLabel();
	        // A non-empty password gets the "pkcs11_password:" prefix; otherwise a fixed default
	        // is used, and it is prefixed only for the bign_mt and dstu_mt library types.
	        if( avParams.getPassword() !=null  && avParams.getPassword().length() > 0 )
	            this.pwd = "pkcs11_password:" + avParams.getPassword();
	        else
	        	if( avParams.getLibraryType().equalsIgnoreCase("bign_mt")  || 
	        		avParams.getLibraryType().equalsIgnoreCase("dstu_mt") 	)
	        		this.pwd = "pkcs11_password:12345678";
	        	else
	        		this.pwd ="12345678"; 
	        // The parameter set stays empty unless the spec is the DSTU subtype and supplies a
	        // non-null value.
	        this.paramset = "";
	        
	        if(params instanceof OpenSSLAvAlgorithmParameterDstu) {
	        	OpenSSLAvAlgorithmParameterDstu dstuParams = (OpenSSLAvAlgorithmParameterDstu)params;
	        	if(dstuParams.getParamset() != null){
	        		this.paramset = "paramset:" + dstuParams.getParamset();
	        	}
	        }
	        
	    } else throw new InvalidAlgorithmParameterException("Only OpenSSLAvAlgorithmParametr supported");

	    this.initialized = true;
	}
}
