/*
 * Parses an ISO/IEC 7816 answer-to-reset held in buffer into interface bytes, historical bytes and
 * TCK, then checks the historical bytes as compact-TLV data. checkATR copies raw bytes in and
 * calls parseATR, which runs parse7816 only when TS is 0x3B or 0x3F. parseHistoricalBytes then
 * walks THistory through compactTLV, using the shared historyIndex cursor. TA3, when present, sets
 * card-type bits that getCardType returns. Parsing happens once per object, so a second ATR passed
 * to checkATR on the same instance keeps the first parse's results.
 */
package com.selderix.i9000s.api.emv;

public class ATR {

	/**
	 * Not final: the no-argument constructor reads it, so a change affects only instances created
	 * afterward.
	 */
	public static int ATR_BUFFER_LENGTH = 64;

	public static final int CARD_TYPE_UNKNOWN = 0x00;
	public static final int CARD_TYPE_A = 0x01;
	/**
	 * The type values are distinct bits and can be combined: TA3 = 0x05 gives 0x01 | 0x100 =
	 * 0x101.
	 */
	public static final int CARD_TYPE_B = 0x10;
	public static final int CARD_TYPE_C = 0x100;

	public byte TS;
	public byte T0;
	public byte TD1;
	public byte TA1;
	public byte TB1;
	public byte TC1;	
	public byte TD2;
	public byte TA2;
	public byte TB2;
	public byte TC2;
	public byte TD3;
	public byte TA3;
	public byte TB3;
	public byte TC3;
	public byte TD4;
	public byte TA4;
	public byte TB4;
	public byte TC4;	
	public byte[] THistory;
	public byte TCK;
	public byte protocol = 0;
	private int mCardType = CARD_TYPE_UNKNOWN;
	public byte[] buffer;
	public int nLength;
	
	private boolean mbATRParsed;
	/**
	 * Starts true and is cleared only when T0 announces no TD1.
	 */
	private boolean mbHasTCK = true;

	/**
	 * Cursor into THistory, shared by parseHistoricalBytes and compactTLV and reset to 0 at the
	 * start of each walk.
	 */
	int historyIndex = 0;

	public ATR() {
		buffer = new byte[ATR_BUFFER_LENGTH];
		nLength  = 0;
	}

	public static String byteToBit(byte b) {
		// Emits the bits most significant first, for example 0xA5 gives "10100101".
		return ""
				+ ((b >> 7) & 0x1) + ((b >> 6) & 0x1)
				+ ((b >> 5) & 0x1) + ((b >> 4) & 0x1)
				+ ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
				+ ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
	}

	/**
	 * Maps the high nibble of T0 or a TDi byte to presence flags: bit 0x10 sets result[0] (TA),
	 * 0x20 sets TB, 0x40 sets TC and 0x80 sets TD.
	 */
	private void checkABCDExist(boolean[] result, byte bTDi) {
		for (int i = 0; i < result.length; i++) {
			result[i] = false;
		}
		if ((bTDi & 0x80) == 0x80) {
			result[3] = true;
		}
		if ((bTDi & 0x40) == 0x40) {
			result[2] = true;
		}
		if ((bTDi & 0x20) == 0x20) {
			result[1] = true;
		}
		if ((bTDi & 0x10) == 0x10) {
			result[0] = true;
		}
	}

	private boolean compactTLV(int extraBytes){
		// The high nibble is the tag and the low nibble the length. Example with 10 history bytes
		// and extraBytes 3: byte 0x31 at index 1 gives tag 3, len 1, maxIndex 6; 1+1 ≤ 6, so the
		// cursor moves to 3.
		int tlv = THistory[historyIndex] & 0xFF;
		tlv &= 0xFF;
		int tag =(tlv >> 4) & 0x0F;
		int len = (tlv & 0x0f) & 0x0F;
		int maxIndex = THistory.length-1;
		maxIndex -= extraBytes;
		switch(tag){
		// Tags 0x00 and 0x0F advance without a bounds check; the caller's loop condition ends the
		// walk.
		case 0x00:
			historyIndex+= len + 1;
			return true;
		case 0x01:
			if ((historyIndex + len)<=maxIndex) {
				historyIndex+= len + 1;
				return true;
			}
			return false;
		case 0x02:
			if ((historyIndex + len)<=maxIndex) {
				historyIndex+= len + 1;
				return true;
			}
			return false;
		case 0x03:
			if ((historyIndex + len)<=maxIndex) {
				historyIndex+= len + 1;
				return true;
			}
			return false;
		case 0x04:
			if ((historyIndex + len)<=maxIndex) {
				historyIndex+= len + 1;
				return true;
			}
			return false;
		case 0x05:
			if ((historyIndex + len)<=maxIndex) {
				historyIndex+= len + 1;
				return true;
			}
			return false;
		case 0x06:
			if ((historyIndex + len)<=maxIndex) {
				historyIndex+= len + 1;
				return true;
			}
			return false;
		case 0x07:
			// Tags 7 and 8 accept only lengths 1 to 3, and only length 1 is bounds-checked.
			if (len == 1) {
				if ((historyIndex + 1)<=maxIndex) {
					historyIndex+= len + 1;
					return true;
				}
				return false;
			} else if (len == 2) {
				historyIndex+= len + 1;
				return true;
			} else if (len == 3) {
				historyIndex+= len + 1;
				return true;
			} else
				return false;
		case 0x08:
			if (len == 1) {
				if ((historyIndex + 1)<=maxIndex) {
					historyIndex+= len + 1;
					return true;
				}
				return false;
			} else if (len == 2) {
				historyIndex+= len + 1;
				return true;
			} else if (len == 3) {
				historyIndex+= len + 1;
				return true;
			} else
				return false;
		case 0x0F:
			historyIndex+= len + 1;
			return true;
		default:
			return false;
		}
	}

	public static byte decodeBinaryString(String byteStr) {
		int re, len;
		if (null == byteStr) {
			return 0;
		}
		len = byteStr.length();
		// Null or any length other than 4 or 8 yields 0; non-binary characters make parseInt throw
		// NumberFormatException.
		if (len != 4 && len != 8) {
			return 0;
		}
		if (len == 8) {
			if(byteStr.charAt(0)=='0') {
				// 8 bit, char
				re = Integer.parseInt(byteStr, 2);
			}else {
				// 8 bit, interer
				re = Integer.parseInt(byteStr, 2);
				// A leading 1 in 8 bits is read as two's complement, for example "11111111" gives
				// 255 - 256 = -1.
				re = re-256;
			}						
		} else {
			// 4 bit
			re = Integer.parseInt(byteStr, 2);
		}

		return (byte) re;
	}

	public static byte[] getBooleanArray(byte b) {
		byte[] array = new byte[8];
		// Fills from index 7 down, so array[0] is the most significant bit: 0x05 gives
		// 0,0,0,0,0,1,0,1.
		for (int i = 7; i >= 0; i--) {
			array[i] = (byte) (b & 1);
			b = (byte) (b >> 1);
		}
		return array;
	}

	private void parse7816() {
		boolean[] result = new boolean[4];

		T0 = buffer[1];
		// The low nibble of T0 is the number of historical bytes; with zero, THistory stays null.
		int nTH=T0 & 0x0F;
		if (0 != nTH) {
			THistory = new byte[nTH];
		}

		checkABCDExist(result, T0);

		int index = 2;
		if (result[0]) {
			TA1 = buffer[index];
			result[0] = false;
			index++;
		}
		if (result[1]) {
			TB1 = buffer[index];
			result[1] = false;
			index++;
		}
		if (result[2]) {
			TC1 = buffer[index];
			result[2] = false;
			index++;
		}
		if (result[3]) {
			TD1 = buffer[index];
			result[3] = false;
			checkABCDExist(result, TD1);
			index++;
		}else{
			// With no TD1, protocol is 0 and the ATR carries no TCK, so the last byte counts as
			// historical.
			protocol = 0;
			mbHasTCK = false;
		}
			// TD1 still holds 0 if it was not read, so every level-2 flag comes out false.
			checkABCDExist(result, TD1);
		if (result[0]) {
			TA2 = buffer[index];
			result[0] = false;
			index++;
		}
		if (result[1]) {
			TB2 = buffer[index];
			result[1] = false;
			index++;
		}
		if (result[2]) {
			TC2 = buffer[index];
			result[2] = false;
			index++;
		}
		if (result[3]) {
			TD2 = buffer[index];
			result[3] = false;
			checkABCDExist(result, TD2);
			protocol = 1;
			index++;
		}
			checkABCDExist(result, TD2);		
		if (result[0]) {
			TA3 = buffer[index];
			parseCardType();
			result[0] = false;						
			index++;
		}
		if (result[1]) {
			TB3 = buffer[index];
			result[1] = false;
			index++;
		}
		if (result[2]) {
			TC3 = buffer[index];
			result[2] = false;
			index++;
		}
		if (result[3]) {
			TD3 = buffer[index];
			result[3] = false;
			checkABCDExist(result, TD3);
			index++;
		}
		if (result[0]) {
			TA4 = buffer[index];
			result[0] = false;
			index++;
		}
		if (result[1]) {
			TB4 = buffer[index];
			result[1] = false;
			index++;
		}
		if (result[2]) {
			TC4 = buffer[index];
			result[2] = false;
			index++;
		}
		if (result[3]) {
			TD4 = buffer[index];
			result[3] = false;
			index++;
		}
		
		// Historical bytes run from the first byte after the interface bytes up to endIndex; the
		// length check stops the copy at the count announced in T0.
		int endIndex = nLength-1;
		if(mbHasTCK){
			TCK = buffer[nLength-1];
			endIndex -= 1;
		}
		// Copy the remaining bytes (before TCK) into the historical bytes
		if (null != THistory && THistory.length != 0)
			for (int i = index; i <= endIndex; i++) {
				if ((i - index) < THistory.length)
					THistory[i - index] = buffer[i];
			}
	}

	/**
	 * 0bxxx xxx TA3 b0 = 1 Type A Card b1 = 1 Type B Card b2 = 1 Type C Card
	 * ,b3:b7 RFU
	 */
	private void parseCardType() {
		if ((TA3 & 0x01) == 0x01) {
			mCardType |= CARD_TYPE_A;
		}
		if ((TA3 & 0x02) == 0x02) {
			mCardType |= CARD_TYPE_B;
		}
		if ((TA3 & 0x04) == 0x04) {
			mCardType |= CARD_TYPE_C;
		}
	}

	/**
	 * Check ATR (Answer to reset)
	 * 
	 * @param atr
	 * @param nLength
	 * @return 0 check success; -1 check fail; 1 if the historical bytes are too short
	 */
	public int checkATR(byte[] atr, int nLength) {
		
		// Throws if nLength exceeds the buffer, which the no-argument constructor sizes at
		// ATR_BUFFER_LENGTH.
		System.arraycopy(atr, 0, this.buffer, 0, nLength);
		this.nLength = nLength;
		// Step 0: parse ATR
		parseATR();
		if (!mbATRParsed)
			return -1;

		// Check historical bytes
		if (null != THistory)
			return parseHistoricalBytes();
		else {
			return 0;
		}
	}

	public void destroy() {
		// checkATR and toString both read buffer, so neither can be used after this call.
		buffer = null;
	}
	
	/**
	 * 
	 * @return CARD_TYPE_A || CARD_TYPE_B || CARD_TYPE_C || 0
	 */
	public int getCardType() {
		/** return Contact Card Type */
		if (!mbATRParsed)
			parseATR();
		return mCardType;
	}
	
	public void parseATR() {
		
		// Once parsing succeeds, later calls return at once, even after buffer is replaced.
		if(mbATRParsed){
			return;
		}
		
		TS = buffer[0];

		switch (TS) {
		case (byte) 0x3B: {
			// 7816
			parse7816();
		}
			break;
		case (byte) 0x3F: {
			// 7816
			parse7816();
		}
			break;
		default:
			// An unrecognised TS leaves mbATRParsed false, so checkATR returns -1 and getCardType
			// tries again.
			return ;
		}
		
		mbATRParsed = true;
	}

	public int parseHistoricalBytes() {
		// Any nonzero high nibble of TB1 rejects the ATR with -1 before the historical bytes are
		// examined.
		if ((TB1&0xF0)>>4!=0){
			return -1;
		}
		
		historyIndex = 0;
		if (THistory != null){			
			int histLen=THistory.length;
			int fir = THistory[0]&0xFF;
			switch(fir){
			case 0:{
				// Category 0 needs at least four historical bytes. The TLV walk excludes the last
				// three, with or without the trailing 90 00.
				if (histLen-1<3)
				return -1;
				// Historical bytes end with the status bytes 90 00
				if (THistory[histLen-2]==(byte)0x90&&THistory[histLen-1]==(byte)0x00)
					{
					historyIndex++;
					while (historyIndex<histLen-3)
							if (!this.compactTLV(3))
								return -1;
							return 0;
					}
				historyIndex++;
				while (historyIndex<histLen-3)
						if (!this.compactTLV(3))
							return -1;
						return 0;			
			}
			case 0x80:{
				// Category 0x80 treats every byte after the category byte as compact-TLV,
				// reserving nothing at the end.
				historyIndex++;
				while (historyIndex<histLen)
					if (!this.compactTLV(0))
						return -1;
				return 0;
			}
			case 0x10:{
				// Category 0x10 is accepted when at least one byte follows the category byte;
				// otherwise it returns 1.
				if (histLen>=2)
					return 0;
				else
					return 1;
			}
			default:
				return 0;
			}
		}		
		// Reached only when THistory is null, so no historical bytes gives 1.
		return 1;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("0x");
		for (int i = 0; i < nLength; i++) {
			sb.append(String.format("%02X ", buffer[i]));
		}
		// Before a successful parse only the raw hex bytes are shown.
		if(!mbATRParsed){
			return sb.toString();
		}
		sb.append("\n");
		sb.append("parsed ATR:");
		sb.append("TS="+String.format("0x%02X ", TS));
		sb.append(" T0="+String.format("0x%02X ", T0));
		sb.append(" cardType=" + mCardType);
		if(THistory!=null)
		{
			sb.append(" History:0x");
			for(int i =0;i<THistory.length;i++){
				sb.append(String.format("%02X ", THistory[i]));
			}
		}		
		if (mbHasTCK) {
			sb.append(" TCK="+String.format("0x%02X ", TCK));
		}
		
		return sb.toString();
	}
	public ATR(byte[] atr) {
		nLength = atr.length;
		// Keeps the caller's array as buffer and parses it at once; nLength covers the whole
		// array.
		buffer = atr;
		parseATR();
	}
}
