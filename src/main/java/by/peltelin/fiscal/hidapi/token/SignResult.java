/*
 * Pairs signature bytes with the counter value reported with them; the array is kept by reference.
 */
package by.peltelin.fiscal.hidapi.token;

/**
 * Результат операции создания ЭЦП
 */
public class SignResult {
	private final byte[] sign;
	private final long counter;

	public SignResult(final byte[] sign, final long counter) {
		this.sign = sign;
		this.counter = counter;
	}

	public long getCounter() {
		return counter;
	}

	public byte[] getSign() {
		return sign;
	}
}
