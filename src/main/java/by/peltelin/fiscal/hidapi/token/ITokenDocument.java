/*
 * A document read from the token: counter, body, id and signature.
 */
package by.peltelin.fiscal.hidapi.token;

public interface ITokenDocument {

	long getCounter();

	byte[] getDocument();

	byte[] getId();

	byte[] getSign();
}
