package by.peltelin.crypto.avcj.belt;

/**
 * Режим простой замены. Базовый принцип использования данному класс:
 * 
 * <code>
 *   BeltECB   cipher = new BeltECB();
 *
 *   BeltKey   key    = new BeltKey(key);
 *	
 *   cipher.init(BeltECB.ENCRYPT_MODE, key);
 *   cipher.update(data);
 *  
 *   cipher.init(BeltECB.DECRYPT_MODE, key);
 *   cipher.update(data);
 *	
 *   key.clean();
 * </code>
 */
public class BeltECB
{
	/** Константа выбора режима шифрования. */
	public static final int ENCRYPT_MODE = 1;

	/** Константа выбора режима расшифрования. */
	public static final int DECRYPT_MODE = 2;

	private int[] keyValue;
	private int   opmode;

	/**
	 * Инициализация класса для зашифрования/расшифрования.
	 * 
	 * @param opmode    - выбор режима обработки данных
	 * @param key       - ключ шифрования
	 */
	public void init(int opmode, BeltKey key) {
		// A copy of the extended key is kept, so cleaning the BeltKey later does not affect this
		// object.
		this.keyValue = key.getEncoded();
		this.opmode   = opmode;
	}

	/**
	 * Зашифрование/расшифрования блока данных (на месте).
	 * 
	 * @param p     - блок входных данных
	 */
	public void update(byte[] p) {
		int len = p.length;
		if (len == 0) {
			return;
		}
		// Only inputs shorter than 16 bytes that are not a multiple of 16 are rejected. Lengths
		// over 16 with a tail are handled by the partial-block step.
		if ((len % 16 != 0) && 
		    (len < 16)) {
			throw new IllegalArgumentException("Illegal input length");
		}
		byte[] s = new byte[16];
		int pos = 0;
		if (this.opmode == ENCRYPT_MODE) {
			// Цикл по полным блокам
			while (len >= 16) {
				System.arraycopy(p, pos, s, 0, 16);
				BeltBlock.enc(s, this.keyValue);
				System.arraycopy(s, 0, p, pos, 16);
				pos += 16;
				len -= 16;
			}
			// Ciphertext stealing: the tail is swapped with the first len bytes of the last full
			// block, and the last 16 bytes starting at pos-16 are processed again. Example: 20
			// bytes gives one full block and a 4-byte tail, and the output length equals the input
			// length.
			if (len > 0) {
				// работа с неполным блоком
				System.arraycopy(p, pos - 16, s, 0, len);
				System.arraycopy(p, pos, p, pos - 16, len);
				System.arraycopy(s, 0, p, pos, len);
				System.arraycopy(p, pos - 16, s, 0, 16);
				BeltBlock.enc(s, this.keyValue);
				System.arraycopy(s, 0, p, pos - 16, 16);
			}
		} else {
			// расшифрование, полные блоки
			while (len >= 16) {
				System.arraycopy(p, pos, s, 0, 16);
				BeltBlock.dec(s, this.keyValue);
				System.arraycopy(s, 0, p, pos, 16);
				pos += 16;
				len -= 16;
			}
			// Decryption mirrors the stealing step above, in the same byte order.
			if (len > 0) {
				// работа с неполным блоком
				System.arraycopy(p, pos - 16, s, 0, len);
				System.arraycopy(p, pos, p, pos - 16, len);
				System.arraycopy(s, 0, p, pos, len);
				System.arraycopy(p, pos - 16, s, 0, 16);
				BeltBlock.dec(s, this.keyValue);
				System.arraycopy(s, 0, p, pos - 16, 16);
			}
		}
	}
}
