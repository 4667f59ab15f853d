package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.IntsBytesCvt;

import java.util.Arrays;

/**
 * Выработка и проверка имитовставки.
 * 
 * Базовый принцип использования данному класс:
 * 
 * <pre>
 * <code>
 *   byte[]       hmac;
 *   BeltHmac     mac = new BeltHmac();
 *   BeltKey      key = new BeltKey(keyBytes);
 *
 *   mac.init(key);
 *   mac.update(data);
 *   hmac = mac.getHmac();
 *
 *   mac.init(key);
 *   mac.update(data, 10, 100);
 *   mac.update(data, 200, 100);
 *
 *   if (mac.hmacEquals(hmac, 0)) {
 *       // проверка пройдена
 *   }
 * 
 *   mac.clean();
 * </code>
 * </pre>
 */
public class BeltHmac {

	/** Размер имитовставки, байт. */
	public static final int SIZE = 8;

	private int[]  keyValue = new int[BeltKey.SIZE/4];
	private int[]  s        = new int[16/4];
	private int[]  r        = new int[16/4];
	private byte[] block    = new byte[16];
	/**
	 * Bytes waiting in block. 16 means a full block is held back for the final step.
	 */
	int blockLen;

	private void doFinalBlock() {
		// A partial last block is padded with 0x80 and zeros and masked with one function of r. A
		// full last block uses a different function of r, so the two cases give different MACs.
		if (this.blockLen < 16) {
			this.block[blockLen] = (byte)0x80;
			blockLen++;
			
			if (blockLen < 16) {
				Arrays.fill(this.block, blockLen, 16, (byte)0);
			}
			
			this.s[0] = this.s[0] ^ IntsBytesCvt.bytesToInt(this.block, 0) ^
			            this.r[0] ^ this.r[3];
			this.s[1] = this.s[1] ^ IntsBytesCvt.bytesToInt(this.block, 4) ^
			            this.r[0];
			this.s[2] = this.s[2] ^ IntsBytesCvt.bytesToInt(this.block, 8) ^
			            this.r[1];
			this.s[3] = this.s[3] ^ IntsBytesCvt.bytesToInt(this.block, 12) ^
			            this.r[2];
		} else {
			this.s[0] = this.s[0] ^ IntsBytesCvt.bytesToInt(this.block, 0) ^
			            this.r[1];
			this.s[1] = this.s[1] ^ IntsBytesCvt.bytesToInt(this.block, 4) ^
			            this.r[2];
			this.s[2] = this.s[2] ^ IntsBytesCvt.bytesToInt(this.block, 8) ^
			            this.r[3];
			this.s[3] = this.s[3] ^ IntsBytesCvt.bytesToInt(this.block, 12) ^
			            this.r[0] ^ this.r[1];
		}
		
		BeltBlock.enc(this.s, this.keyValue);
	}

	private void doUpdate(byte[] p, int pos) {
		this.s[0] = this.s[0] ^ IntsBytesCvt.bytesToInt(p, pos + 0);
		this.s[1] = this.s[1] ^ IntsBytesCvt.bytesToInt(p, pos + 4);
		this.s[2] = this.s[2] ^ IntsBytesCvt.bytesToInt(p, pos + 8);
		this.s[3] = this.s[3] ^ IntsBytesCvt.bytesToInt(p, pos + 12);
		BeltBlock.enc(this.s, this.keyValue);
	}

	/**
	 * Очистка массивов.
	 */
	public void clean() {
		Arrays.fill(this.keyValue, 0);
		Arrays.fill(this.s, 0);
		Arrays.fill(this.r, 0);
		Arrays.fill(this.block, (byte)0);
	}

	/**
	 * Возвращение имитовставки. После этого операция в
	 * объект нельзя будет только после reset().
	 * 
	 * @return имитовставка (8 байт)
	 */
	public byte[] getHmac() {
		byte[] hmac = new byte[SIZE];
		
		this.doFinalBlock();
		// Only the first 8 bytes of the 16-byte state are returned.
		IntsBytesCvt.copyIntsToBytes(this.s, hmac, BeltHmac.SIZE);
		
		return hmac;
	}

	/**
	 * Возвращение имитовставки. После этого операция в
	 * объект нельзя будет только после reset().
	 * 
	 * @param hmac - имитовставка
	 * @param ofs  - смещение <code>hmac</code>
	 */
	public void hmacCopy(byte[] hmac, int ofs) {
		byte[] tmp = this.getHmac();
		
		System.arraycopy(tmp, 0, hmac, ofs, tmp.length);
	}

	/**
	 * Проверка имитовставки. После этого операция в
	 * объект нельзя будет только после reset().
	 * 
	 * @param userHmac - имитовставка для проверки.
	 * @param ofs      - смещение в <code>userHmac</code>
	 * @return {@code true} - если проверка пройдена
	 *         {@code false} - если проверка не пройдена
	 */
	public boolean hmacEquals(byte[] userHmac, int ofs) {
		byte[] hmac = this.getHmac();
		
		// Every byte is compared, whatever the position of a mismatch.
		if (userHmac.length - ofs < SIZE) {
			return false;
		}
		
		int diff = 0;
		for (int i = 0; i < SIZE; i++) {
			diff |= hmac[i] ^ userHmac[ofs + i];
		}
		
		return diff == 0;
	}

	/**
	 * Инициализация класса для выработки и проверки имитовставки.
	 * 
	 * @param key - ключ выработки имитовставки
	 */
	public void init(BeltKey key) {
		key.copyEncoded(this.keyValue);
		this.reset();
	}

	/**
	 * Сбрасывает класс в состояние после <code>init</code>. Может
	 * использоваться для переиспользования имитовставки для проверки
	 * с тем же ключом.
	 */
	public void reset() {
		Arrays.fill(this.s, 0);
		Arrays.fill(this.r, 0);
		// r is the encrypted all-zero block under the key, recomputed on every reset.
		BeltBlock.enc(this.r, this.keyValue);
		Arrays.fill(this.block, (byte)0);
		this.blockLen = 0;
	}

	/**
	 * Добавляет данные для вычисления имитовставки.
	 * 
	 * @param data - данные для обработки
	 */
	public void update(byte[] data) {
		this.update(data, 0, data.length);
	}

	/**
	 * Добавляет данные для вычисления имитовставки.
	 *
	 * @param data - данные для обработки
	 * @param ofs  - смещение в <code>data</code>
	 * @param len  - количество данных для обработки (начинается с
 	 *               ofs)
	 */
	public void update(byte[] data, int ofs, int len) {
		// Up to a full block is only buffered, so the last block always stays available for
		// doFinalBlock.
		if (len <= (16 - this.blockLen)) {
			System.arraycopy(data, ofs, this.block, this.blockLen, len);
			this.blockLen += len;

			return;
		}

		if (this.blockLen > 0) {
			int off = 16 - this.blockLen;

			System.arraycopy(data, ofs, this.block, this.blockLen, off);
			ofs += off;
			len -= off;
		}

		// Example: blockLen 0 and len 32 give nBlocks 2 and nLng 0. These become 1 and 16, so the
		// second block stays buffered.
		int nBlocks = len >> 4;
		int gofs    = nBlocks << 4;

		// последний полный блок оставляется в буфере для doFinalBlock
		int nLng    = len - gofs;
		if ((nLng == 0) && (gofs > 0)) {
			nBlocks--;
			nLng = 16;
		}
		// A buffer topped up above is full here and is absorbed before the new blocks.
		if (this.blockLen > 0) {
			this.doUpdate(this.block, 0);
		}
		for (int i = 0; i < nBlocks; i++) {
			this.doUpdate(data, ofs);
			ofs += 16;
		}

		this.blockLen = nLng;
		if (nLng > 0) {
			System.arraycopy(data, ofs, this.block, 0, nLng);
		}
	}
}
