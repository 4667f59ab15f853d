/*
 * Immutable holder for a document's id, body, signature and counter; the arrays are shared with
 * the caller, not copied.
 */
package by.peltelin.fiscal.hidapi.token;

class TokenDocument implements ITokenDocument {

	private final long counter;
	private final byte[] document;
	private final byte[] id;
	private final byte[] sign;

	public TokenDocument(final byte[] id, final byte[] document, final byte[] sign, final long counter) {
		super();
		this.id = id;
		this.document = document;
		this.sign = sign;
		this.counter = counter;
	}

	@Override
	public long getCounter() {
		return counter;
	}

	@Override
	public byte[] getDocument() {
		return document;
	}

	@Override
	public byte[] getId() {
		return id;
	}

	@Override
	public byte[] getSign() {
		return sign;
	}

}
