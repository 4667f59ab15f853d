/*
 * Abstract contact smart card reader, device type 3, whose operations address a numbered slot. A
 * caller opens a slot with a listener, powers it on with a ResetData buffer, transmits commands,
 * then powers it off and closes it. Card presence can be polled, waited for, or delivered through
 * SmartCardReaderForCardListener. Memory cards use area-based verify, read, write, lock and
 * unlock, with areas chosen from the MemoryCardArea codes.
 */
package com.calsadex.sdk.device.card;

import com.calsadex.sdk.device.Device;

public abstract class SmartCardReader extends Device {

	public static final int EVENT_SMARTCARD_READY = 1;
	public static final int EVENT_SMARTCARD_NOT_READY = 2;
	/**
	 * The CPU card types match the contactless codes, 0 for type A and 0x100 for type B, while the
	 * memory card types run from 1 to 6.
	 */
	public static final int CONTACT_CARD_TYPE_A_CPU = 0;
	public static final int CONTACT_CARD_TYPE_B_CPU = 0x0100;

	public static final int CONTACT_CARD_TYPE_4442 = 0x01;
	public static final int CONTACT_CARD_TYPE_4428 = 0x02;
	public static final int CONTACT_CARD_TYPE_AT24C02 = 0x03;
	public static final int CONTACT_CARD_TYPE_AT88SC102 = 0x04;
	public static final int CONTACT_CARD_TYPE_AT88SC1604 = 0x05;
	public static final int CONTACT_CARD_TYPE_AT88SC1608 = 0x06;

	public static final int KEY_TYPE_A = 0x01;
	public static final int KEY_TYPE_B = 0x02;

	public interface SCReaderListener {
		void notify(int result, int slotType);
	}

	public abstract int open(int nSlot, SCReaderListener listener);

	public abstract int close(int nSlot);

	public abstract ATR getATR();

	public abstract int powerOn(int nSlot, byte[] ResetData);

	public abstract int powerOff(int nSlot);

	public abstract int transmit(int nSlot, byte[] CmdBuffer, byte[] RspBuffer);

	public abstract int setSlotInfo(int nSlot, SmartCardSlotInfo info);

	public abstract int isCardReady(int nSlot);

	public abstract int getCardType(int nSlot);

	public abstract int listenerForCard(int nSlot, int timeout, SmartCardReaderForCardListener listener);

	public abstract int waitForCard(int nSlot, int elapsedTime);

	public abstract void cancle(int slot);

	public abstract SmartCardSlotInfo getSlotInfo(int nSlot);

	public abstract int queryPresence(int slot);

	public abstract int queryMaxSlotNumber();

	public abstract int[] getOpenedSlotIndexes();

	public abstract int verify(int area, byte[] pin, int pinLen);
	public abstract int write(int area,int address,int length,byte[] data);
	public abstract int read(int area,int address,int length,byte[] data);
	public abstract int lock(int area);
	public abstract int unlock(int area);

	public abstract int setSpecialApdu(int mode);

	public interface SmartCardReaderForCardListener {
		void onNotify(int status, int slot, int errCode);
	}

	/**
	 * Protected, so only subclasses construct readers.
	 */
	protected SmartCardReader() {
		deviceType = 3;
	}

	/**
	 * Slot supply voltages coded 1, 2 and 3 for 1.8, 3 and 5 volts.
	 */
	public interface SlotVolt {
		byte MODE_1_8_VOLT = 1;
		byte MODE_3_VOLT = 2;
		byte MODE_5_VOLT = 3;
	}

	/**
	 * Area codes 0 to 11: four fixed areas, then user areas 0-7 at codes 4-11, so user area n has
	 * code 4 + n.
	 */
	public interface MemoryCardArea {
		int MAIN = 0;
		int PROTECTED = 1;
		int SECURITY = 2;
		int CONFIG = 3;

		int USER0 = 4;
		int USER1 = 5;
		int USER2 = 6;
		int USER3 = 7;

		int USER4 = 8;
		int USER5 = 9;
		int USER6 = 10;
		int USER7 = 11;
	}

	/**
	 * Key codes: user write keys are 0-7, user read key n is 8 + n, and authentication and other
	 * keys take 16-20.
	 */
	public interface MemoryKeyType {
		int USER_WR0 = 0;
		int USER_WR1 = 1;
		int USER_WR2 = 2;
		int USER_WR3 = 3;
		int USER_WR4 = 4;
		int USER_WR5 = 5;
		int USER_WR6 = 6;
		int USER_WR7 = 7;

		int USER_RD0 = 8;
		int USER_RD1 = 9;
		int USER_RD2 = 10;
		int USER_RD3 = 11;
		int USER_RD4 = 12;
		int USER_RD5 = 13;
		int USER_RD6 = 14;
		int USER_RD7 = 15;

		int INIT_AUTH = 16;
		int VERIFY_AUTH = 17;
		int MAIN = 18;
		int EZ1 = 19;
		int EZ2 = 20;
	}

}
