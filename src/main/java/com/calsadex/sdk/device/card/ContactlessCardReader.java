/*
 * Abstract contactless card reader, device type 0, that declares the operations a subclass
 * provides. Cards are detected either by a blocking waitForCard or by a callback from
 * listenForCard. Other operations cover power on and off, command transmit, Mifare sector and
 * value-block commands, area-based read and write, and removal detection. The constants give the
 * cardMode values for listenForCard and the card type codes: type-A codes run from 0 to 0xC, while
 * the type-B CPU code is 0x100.
 */
package com.calsadex.sdk.device.card;

import com.calsadex.sdk.device.Device;

public abstract class ContactlessCardReader extends Device {

	public final static int CONTACTLESS_CARD_MODE_AUTO = 0;
	public final static int CONTACTLESS_CARD_MODE_TYPE_A = 1;
	public final static int CONTACTLESS_CARD_MODE_TYPE_B = 2;
	public final static int CONTACTLESS_CARD_MODE_TYPE_C = 3;

	public final static int CONTACTLESS_CARD_TYPE_A_CPU = 0;
	public final static int CONTACTLESS_CARD_TYPE_A_CLASSIC_MINI = 1;
	public final static int CONTACTLESS_CARD_TYPE_A_CLASSIC_1K = 2;
	public final static int CONTACTLESS_CARD_TYPE_A_CLASSIC_4K = 3;
	public final static int CONTACTLESS_CARD_TYPE_A_UL_64 = 4;
	public final static int CONTACTLESS_CARD_TYPE_A_UL_192 = 5;

	public final static int CONTACTLESS_CARD_TYPE_A_MP_2K_SL1 = 0x6;
	public final static int CONTACTLESS_CARD_TYPE_A_MP_4K_SL1 = 0x7;
	public final static int CONTACTLESS_CARD_TYPE_A_MP_2K_SL2 = 0x8;
	public final static int CONTACTLESS_CARD_TYPE_A_MP_4K_SL2 = 0x9;

	public final static int CONTACTLESS_CARD_TYPE_NTAG_213 = 0xA;
	public final static int CONTACTLESS_CARD_TYPE_NTAG_215 = 0xB;
	public final static int CONTACTLESS_CARD_TYPE_NTAG_216 = 0xC;

	public final static int CONTACTLESS_CARD_TYPE_B_CPU = 0x100;

	public final static int RC500_COMMON_CMD_GET_READER_VERSION = 64;
	public final static int RC500_COMMON_CMD_RF_CONTROL = 56;

	/**
	 * Area codes named for NTAG user and configuration memory; read and write take an int area
	 * argument.
	 */
	public interface Area {
		final static int NTAG_AREA_USER = 0;
		final static int NTAG_AREA_CONFIG = 1;
	}

	/**
	 * Plain holder for a card's two ATQA bytes, SAK byte and UID, as returned by getCardInfo.
	 */
	public static class CardInfo {
		public byte ATQA0;
		public byte ATQA1;
		public byte SAK;
		public byte[] uid;
	}

	public ContactlessCardReader() {
		deviceType=0;
	}

	/**
	 * Removal callback registered through listenCardRemove; waitRemove is the blocking
	 * counterpart.
	 */
	public interface OnCardRemoveListener {
		void onRemove();
	}

	/**
	 * Detection callback for listenForCard, given a result code and the card mode.
	 */
	public interface onContactlessListener {
		void onNotify(int result, int cardMode);
	}

	public abstract int open();

	public abstract void listenForCard(int cardMode, onContactlessListener listen);

	public abstract int waitForCard(int timeout);

	public abstract ATR getATR();

	public abstract int powerOn(byte[] recvBuffer);

	public abstract int powerOff();

	public abstract int transmit(byte[] CmdBuffer, byte[] RspBuffer);

	/**
	 * Overload that sends an opcode with a separate parameter buffer instead of a raw command
	 * buffer.
	 */
	public abstract int transmit(int tranceiveOpCode, byte[] ParamsBuffer, byte[] RspBuffer);

	public abstract int verify(int sector, byte[] data);

	public abstract int readMifare(int sector, int blockOfSector, byte[] block);

	public abstract int writeMifare(int sector, int blockOfSector, byte[] buffer);

	public abstract int mifareOpValue(int operation, int block, int sourceBlock, byte[] value);

	public abstract int mifareRestore(int block, int sourceBlock);

	public abstract int mifareTransfer(int block, int destBlock);

	public abstract int verifyPinMifare(int mode, int block,byte[] data);

	public abstract int sendCommand(int cmd,byte[] sendbuffer);

	public abstract int read(int area,int address,byte[] readbuffer);

	public abstract int write(int area,int address,byte[] readbuffer);

	public abstract CardInfo getCardInfo();

	public abstract int getCardType();

	public abstract byte[] getAts();

	public abstract byte[] getUid();

	public abstract int cancel();

	public abstract void listenCardRemove(OnCardRemoveListener listener);

	public abstract int waitRemove();

}
