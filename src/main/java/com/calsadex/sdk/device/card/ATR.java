/*
 * Holds a card's answer-to-reset bytes and decodes them into ISO 7816 interface, historical and
 * check fields. parseATR checks the first byte, then parse7816 walks T0 and each TDi byte to learn
 * which TA/TB/TC/TD bytes follow. It reads them in order through byteAt, which yields 0 past the
 * data instead of throwing. TA3 feeds parseCardType, getCardType parses on first use, and once a
 * parse succeeds later calls return early.
 */
package com.calsadex.sdk.device.card;

public class ATR {

	public final static int CARD_TYPE_UNKNOWN = 0;
	public final static int CARD_TYPE_A = 0x01;
	public final static int CARD_TYPE_B = 0x10;
	public final static int CARD_TYPE_C = 0x100;

	private boolean mbATRParsed;
	private int mCardType = CARD_TYPE_UNKNOWN;

	public static int ATR_BUFFER_LENGTH = 64;
	public byte[] buffer;
	public int nLength;

	public byte TS;
	public byte T0;

	public byte TA1;
	public byte TA2;
	public byte TA3;
	public byte TA4;


	public byte TB1;
	public byte TB2;
	public byte TB3;
	public byte TB4;

	public byte TC1;
	public byte TC2;
	public byte TC3;
	public byte TC4;

	public byte TD1;
	public byte TD2;
	public byte TD3;
	public byte TD4;

	public byte[] THistory;
	public byte TCK;

	private boolean mbHasTCK = true;

	/**
	 * Leaves an empty 64-byte buffer with length 0; a caller fills the public buffer and nLength,
	 * then calls parseATR.
	 */
	public ATR() {

		buffer = new byte[ATR_BUFFER_LENGTH];
		nLength = 0;
	}

	/**
	 * Clears all four flags, then maps the high nibble of tx: 0x10 sets index 0 (TA), 0x20 sets 1
	 * (TB), 0x40 sets 2 (TC) and 0x80 sets 3 (TD). For tx 0x95, only TA and TD are set.
	 */
	private void checkABCDExist(boolean[] bExist, byte tx) {
		int i, count = bExist.length;
		for (i = 0; i < count; i++) {
			bExist[i] = false;
		}
		byte a = (byte) (tx & 0x80);
		if (a == (byte) 0x80) {
			bExist[3] = true;
		}
		a = (byte) (tx & 0x40);
		if (a == (byte) 0x40) {
			bExist[2] = true;
		}
		a = (byte) (tx & 0x20);
		if (a == (byte) 0x20) {
			bExist[1] = true;
		}
		a = (byte) (tx & 0x10);
		if (a == (byte) 0x10) {
			bExist[0] = true;
		}
	}

	/**
	 * Returns 0 for a null buffer or for an index outside nLength or the array, so a truncated ATR
	 * reads its missing bytes as zero.
	 */
	private byte byteAt(int index) {
		if (buffer == null || index < 0 || index >= nLength
				|| index >= buffer.length) {
			return 0;
		}
		return buffer[index];
	}

	private void parse7816() {

		byte tmpByte;
		int i, historyLength = 0;

		tmpByte = byteAt(1);
		T0 = tmpByte;
		// The low nibble of T0 is the historical byte count. For T0 0x95 that count is 5, and TA1
		// and TD1 sit at indexes 2 and 3.
		historyLength = tmpByte & (byte) 0x0f;
		if (historyLength != 0) {
			THistory = new byte[historyLength];
		}

		boolean[] bExists = new boolean[4];
		checkABCDExist(bExists, tmpByte);

		int index = 2;

		if (bExists[0]) {
			tmpByte = byteAt(index++);
			TA1 = tmpByte;
			bExists[0] = false;
		}

		if (bExists[1]) {
			tmpByte = byteAt(index++);
			TB1 = tmpByte;
			bExists[1] = false;
		}

		if (bExists[2]) {
			tmpByte = byteAt(index++);
			TC1 = tmpByte;
			bExists[2] = false;
		}

		if (bExists[3]) {
			tmpByte = byteAt(index++);
			TD1 = tmpByte;
			bExists[3] = false;

			checkABCDExist(bExists, tmpByte);

		} else {
			mbHasTCK = false;
		}

		if (bExists[0]) {
			tmpByte = byteAt(index++);
			TA2 = tmpByte;
			bExists[0] = false;
		}

		if (bExists[1]) {
			tmpByte = byteAt(index++);
			TB2 = tmpByte;
			bExists[1] = false;
		}

		if (bExists[2]) {
			tmpByte = byteAt(index++);
			TC2 = tmpByte;
			bExists[2] = false;
		}

		if (bExists[3]) {
			tmpByte = byteAt(index++);
			TD2 = tmpByte;
			bExists[3] = false;
			checkABCDExist(bExists, tmpByte);
		}

		if (bExists[0]) {
			tmpByte = byteAt(index++);
			TA3 = tmpByte;
			// The card type comes only from TA3, so it stays unknown unless TD2 announced a TA3
			// byte.
			parseCardType();
			bExists[0] = false;
		}

		if (bExists[1]) {
			tmpByte = byteAt(index++);
			TB3 = tmpByte;
			bExists[1] = false;
		}

		if (bExists[2]) {
			tmpByte = byteAt(index++);
			TC3 = tmpByte;
			bExists[2] = false;
		}

		if (bExists[3]) {
			tmpByte = byteAt(index++);
			TD3 = tmpByte;
			bExists[3] = false;
			checkABCDExist(bExists, tmpByte);
		}

		if (bExists[0]) {
			tmpByte = byteAt(index++);
			TA4 = tmpByte;
			bExists[0] = false;
		}

		if (bExists[1]) {
			tmpByte = byteAt(index++);
			TB4 = tmpByte;
			bExists[1] = false;
		}

		if (bExists[2]) {
			tmpByte = byteAt(index++);
			TC4 = tmpByte;
			bExists[2] = false;
		}

		if (bExists[3]) {
			tmpByte = byteAt(index++);
			TD4 = tmpByte;
			bExists[3] = false;
		}

		// Historical bytes run from index to end inclusive, and the last byte is left out when TCK
		// is present. At most THistory.length bytes are copied, and any shortfall stays zero.
		int end = nLength - 1;
		if (mbHasTCK) {
			TCK = byteAt(nLength - 1);
			end--;
		}

		if (THistory != null && THistory.length != 0) {
			int j = 0;
			for (i = index; i <= end; i++) {
				j = i - index;
				if (j < THistory.length) {
					THistory[j] = byteAt(i);
				}
			}
			parseHistoricalBytes();
		}

	}

	private void parseHistoricalBytes() {
	}

	/**
	 * ORs TA3 bits into the card type: 0x01 adds CARD_TYPE_A, 0x02 adds B and 0x04 adds C, so TA3
	 * 0x03 gives 0x11.
	 */
	private void parseCardType() {
		byte b = TA3;

		if ((b & 0x01) == 0x01) {
			mCardType |= CARD_TYPE_A;
		}

		if ((b & 0x02) == 0x02) {
			mCardType |= CARD_TYPE_B;
		}

		if ((b & 0x04) == 0x04) {
			mCardType |= CARD_TYPE_C;
		}
	}

	public void destroy() {
		buffer = null;
	}

	public int getCardType() {
		if (!mbATRParsed) {
			this.parseATR();
		}

		return mCardType;
	}

	/**
	 * Only a TS of 0x3B or 0x3F is parsed. Any other first byte, including the 0 read from an
	 * empty buffer, leaves mbATRParsed false, so a later call retries.
	 */
	public void parseATR() {
		if (mbATRParsed) {
			return;
		}
		TS = byteAt(0);
		if (TS == 0x3B || TS == 0x3F) {
			parse7816();
			mbATRParsed = true;
		}
	}

	/**
	 * Keeps the caller's array as the buffer without copying it and parses at once; a null array
	 * throws.
	 */
	public ATR(byte[] atr) {
		nLength = atr.length;
		buffer = atr;
		parseATR();
	}

	/**
	 * The raw bytes are always printed; the decoded fields follow only after a successful parse.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("0x");
		for (int i = 0; i < this.nLength; i++) {
			sb.append(String.format("%02X ", this.buffer[i]));
		}

		if (!mbATRParsed) {
			return sb.toString();
		}

		sb.append("\n");
		sb.append("parsed ATR:");
		sb.append("TS=" + String.format("0x%02X ", this.TS));
		sb.append(" T0=" + String.format("0x%02X ", this.T0));

		sb.append(" cardType=" + this.mCardType);
		
		if (THistory != null) {
			sb.append(" History:0x");
			for (int i = 0; i < this.THistory.length; i++) {
				sb.append(String.format("%02X ", this.THistory[i]));
			}
		}

		if (mbHasTCK) {
			sb.append(" TCK=" + String.format("0x%02X ", this.TCK));
		}

		return sb.toString();
	}

}
