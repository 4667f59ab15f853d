package com.pos.device.picc;

import com.pos.device.SDKException;

/**
 * A reader/writer for Mifare Classic compatible devices. (Mifare Cards(1K,4K))
 */
public final class MifareClassic {
    /**
     * TAG is private and not used by any method body in this class.
     */
    private static final String TAG = "MifareClassic";

    /**
     * One block is 16 bytes, so data given to writeBlock and read by readBlock is sized in units
     * of this value.
     */
    public static final int BLOCK_SIZE    = 16;

    /**
     * Key types are the ASCII codes of 'A' (0x41) and 'B' (0x42). They are the values passed as
     * keyType to authenticate.
     */
    public static final int KEY_TYPE_A = 0x41;
    public static final int KEY_TYPE_B = 0x42;

    /**
     * connect to a mifare classic card.
     *
     */
    public static MifareClassic connect() throws SDKException { throw new RuntimeException(); }

    /**
     * authenticate a sector.
     * @param block the block you want to auth.
     * @param keyType the key type.
     * @param key the key content.
     * @param uid the uid.
     * @return true if the authentication is success.
     */
    public boolean authenticate(int block, int keyType, byte[] key, byte[] uid) throws SDKException { throw new RuntimeException(); }

    /**
     * read a block of the card.
     * @param block the block you want to read.
     * @return the data of the block.
     */
    public byte[] readBlock(int block) throws SDKException { throw new RuntimeException(); }

    /**
     * write a block to the card.
     * @param block the block you want to write.
     * @param data the data you want to write.
     */
    public void writeBlock(int block, byte[] data) throws SDKException { throw new RuntimeException(); }

    /**
     * increment a value block.
     * @param block the block you want to increment.
     * @param value the value you want to increment.
     */
    public void increment(int block, int value) throws SDKException { throw new RuntimeException(); }

    /**
     * decrement a value block.
     * @param block the block you want to decrement.
     * @param value the value you want to decrement.
     */
    public void decrement(int block, int value) throws SDKException { throw new RuntimeException(); }

    /**
     * get value from a ready value block.
     * @param block the block you read value.
     * @return the value of the block.
     */
    public int getValue(int block) throws SDKException { throw new RuntimeException(); }

    /**
     * set value to a value block.
     * @param block the block you want to set value.
     * @param value the value you want to set.
     */
    public void setValue(int block, int value) throws SDKException { throw new RuntimeException(); }

    /**
     * restore a block.
     * @param block the block you want to restore.
     */
    public void restore(int block) throws SDKException { throw new RuntimeException(); }

    /**
     * transfer the temp content to a block.
     * @param block the block you want to store the temp content.
     */
    public void transfer(int block) throws SDKException { throw new RuntimeException(); }

    /**
     * halt the card.
     */
    public void halt() throws SDKException { throw new RuntimeException(); }

    /**
     * get the uid of the card.
     * @return the uid of the card.
     */
    public byte[] getUID() throws SDKException { throw new RuntimeException(); }
}
