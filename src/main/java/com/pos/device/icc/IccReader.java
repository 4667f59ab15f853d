package com.pos.device.icc;

import com.pos.device.SDKException;
import com.pos.device.apdu.CommandApdu;
import com.pos.device.apdu.ResponseApdu;

/**
 * IC Card reader.
 * This IccReader can support the IC cards of ISO7816 standard.
 * Note:
 * (1) This class can be used only when the Application holds the permission of READ_ICCARD. For the Apps signed by the platform, the permission can be obtained by default; for the Apps which do not hold the permission, the permission can be obtained by configuring in AndroidManifest.xml file by themselves, viz., <uses-permission android:name="android.permission.READ_INSERT_ICCARD"/>.
 * (2) To judge whether the driver contact card is SAM card or CPU card, it only supports SAM card, but doesn't support CPU card.
 *
 * @see SlotType
 * @see ContactCard
 */
public final class IccReader {
    
    /**
     * Get the ICC Reader object.
     *
     * @param slotType Slot name.
     * @return ICC Reader object.
     */
    public static IccReader getInstance(SlotType slotType) {
        // This throws for every slot type, so no reader instance is ever produced. With the
        // constructor private, there is no other way to get one.
        throw new RuntimeException();
    }
    
    /**
     * Read AT24 card.
     *
     * @param cardType AT24 chip type.
     * @param offset   Offset.
     * @param length   The length of the reading data.
     * @return response frame.
     */
    public synchronized byte[] at24CardRead(AT24CardType cardType, int offset, int length) {
        // This is synchronized, so it waits on the same lock as the other synchronized reader
        // methods, and then throws. The offset and length are never range checked.
        throw new RuntimeException();
    }
    
    /**
     * This API is applicable only in the case that the VCC of AT24 card is 5V.
     * Write AT24 card.
     *
     * @param cardType AT 24 chip type.
     * @param offset   Offset.
     * @param data     The data to be written.
     * @return true: success, false: failure.
     */
    public synchronized boolean at24CardWrite(AT24CardType cardType, int offset, byte[] data) {
        // This throws before any write, so neither true nor false is returned and the 5V
        // precondition is never checked.
        throw new RuntimeException();
    }
    
    /**
     * Activate the detected IC card.
     * When the VCC and mode are consistent with the matched card, return to the success; otherwise,
     * return to the failure.
     *
     * @param vcc      Operating voltage.
     * @param cardMode Operating mode.
     * @return Contact card.
     * @throws SDKException When calling the method with illegal parameters,
     *                      it will throw SDK Exception if failed to activate the card.
     * @see VCC
     * @see OperatorMode
     */
    public ContactCard connectCard(VCC vcc, OperatorMode cardMode) throws SDKException {
        // Unlike most methods here, this is not synchronized. It throws RuntimeException rather
        // than the declared SDKException, so a caller that catches only SDKException won't catch
        // it.
        throw new RuntimeException();
    }
    
    /**
     * Deactivate contact card.
     */
    public synchronized void disconnectCard() {
        // Unconditional throw; the card is not deactivated.
        throw new RuntimeException();
    }
    
    /**
     * Check whether the card is inserted.
     *
     * @return true: success, false: failure.
     */
    public synchronized boolean isCardPresent() {
        // Unconditional throw; no presence result is returned.
        throw new RuntimeException();
    }
    
    /**
     * API for memory card (temporarily does not publish this API).
     * Release resource.
     */
    public synchronized void release() {
        // Unconditional throw; no resource is released.
        throw new RuntimeException();
    }
    
    /**
     * Authenticate password of SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @param password Password.
     * @return true: success, false: failure.
     */
    public synchronized boolean sleCardAuthenticate(SLECardType cardType, byte[] password) {
        // Unconditional throw; the password array, null or not, is never looked at.
        throw new RuntimeException();
    }
    
    /**
     * Obtain the amount of error password attempts for SLE card (2-byte data).
     *
     * @param cardType SLE4442/SLE4428 type.
     * @return -1: failure, others: success. Note:SLE4442 card: low-bit register has 3 bytes,
     * high-bit register has 7 bytes; SLE4428 card: 8-bit, each bit represents the error attempts to verify the password.
     */
    public synchronized int sleCardGetErrorCountOfPWDAuthentic(SLECardType cardType) {
        // This throws, so neither -1 nor a counter value is ever returned.
        throw new RuntimeException();
    }
    
    /**
     * Obtain the status of SLE card.
     *
     * @param cardType SLE card type.
     * @param address  Address (cipher area is not taken into account) of the reading data, valid range: 0 - 31.
     * @return -1: failure, others: success.
     */
    public synchronized int sleCardGetStatus(SLECardType cardType, int address) {
        // This throws, and the documented 0 to 31 address range is never checked.
        throw new RuntimeException();
    }
    
    /**
     * Initialize the type of SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @return true: success, false: failure.
     */
    public synchronized boolean sleCardInit(SLECardType cardType) {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Lock the password of SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @return true: success, false failure. Note:SLE4442 card: low bit = 0, the bit "1" field can be
     * written through writing; SLE4428 card: Note: SLE4428 card: it is equivalent to the swipe.
     */
    public synchronized boolean sleCardLock(SLECardType cardType) {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Modify the password of SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @param password Password.
     * @return true: success, false: failure.
     */
    public synchronized boolean sleCardModifyPassword(SLECardType cardType, byte[] password) {
        // Unconditional throw; the password is never looked at.
        throw new RuntimeException();
    }
    
    /**
     * Read a certain amount of data from SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @param address  Initial address, valid range: 0 - 31.
     * @param length   The length of reading data, rang: (0, 31).
     * @return Address data content.
     */
    public synchronized byte[] sleCardRead(SLECardType cardType, int address, int length) {
        // This throws, and neither the address range of 0 to 31 nor the length range is checked.
        throw new RuntimeException();
    }
    
    /**
     * Close SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     */
    public synchronized void sleCardRelease(SLECardType cardType) {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Write data at a certain address for SLE4442/SLE4428 card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @param address  Address (cipher area is not taken into account) of the reading data, valid range: 0 - 31.
     * @param data     The data to be written.
     * @return true: success, false: failure.
     */
    public synchronized boolean sleCardWrite(SLECardType cardType, int address, byte[] data) {
        // This throws before any write, and the address range is not checked.
        throw new RuntimeException();
    }
    
    /**
     * Verify the error password of SLE card.
     *
     * @param cardType SLE4442/SLE4428 type.
     * @param address  Address (cipher area is not taken into account) of the reading data, valid range: 0 - 3.
     * @param data     The verified data.
     * @return true: success, false: failure.
     */
    public synchronized boolean sleCardverify(SLECardType cardType, int address, int data) {
        // This throws, and the documented 0 to 3 address range is never checked.
        throw new RuntimeException();
    }
    
    /**
     * Start searching to activate IC card.
     *
     * @param timeout  Timeout period, unit: s.
     *                 (1) When timeout < 0, no timeout implements.
     *                 (2) When timeout = 0, that is an immediate synchronous call, immediate return.
     *                 (3) When timeout > 0, that is an synchronous call, it will inform callback when timeout.
     * @param callback callback function, when searching timeout, execute callback.
     * @throws SDKException When calling the methods with illegal parameters,
     *                      it will throw SDK Exception if failed to activate the card.
     * @see IccReaderCallback
     */
    public void startSearchCard(int timeout, IccReaderCallback callback) throws SDKException {
        // Not synchronized. It throws RuntimeException whatever the timeout sign, so the three
        // documented timeout cases never happen and the callback is never invoked.
        throw new RuntimeException();
    }
    
    /**
     * Stop searching to activate IC card.
     *
     * @throws SDKException When calling the methods with illegal parameters,
     *                      it will throw SDK Exception if failed to activate the card.
     */
    public void stopSearchCard() throws SDKException {
        // Unconditional throw, outside the synchronized lock.
        throw new RuntimeException();
    }
    
    /**
     * Exchange data through APDU.
     *
     * @param contactCard Contact card.
     * @param capdu       Request frame.
     * @return Response frame.
     * @throws SDKException When calling the method with illegal parameters,
     *                      it will throw SDK Exception if failed to activate the card.
     * @see ContactCard
     */
    public ResponseApdu transmit(ContactCard contactCard, CommandApdu capdu) throws SDKException {
        // Unconditional throw; no ResponseApdu is produced.
        throw new RuntimeException();
    }
    
    /**
     * Exchange data through APDU.
     *
     * @param contactCard Contact card.
     * @param capdu       Request frame.
     * @return Response frame.
     * @throws SDKException When calling the methods with illegal parameters,
     *                      it will throw SDK Exception if failed to activate the card.
     */
    public byte[] transmit(ContactCard contactCard, byte[] capdu) throws SDKException {
        // Unconditional throw; no response bytes are produced.
        throw new RuntimeException();
    }
    
    /**
     * The private constructor method.
     */
    private IccReader() {
        // Because the constructor is private, only code inside this class can create an instance,
        // and this constructor throws.
        throw new RuntimeException();
    }
    
    /**
     * AT24 chip type.
     */
    public enum AT24CardType {
        
        /**
         * AT24C01 chip.
         */
        AT24C01(1),
        /**
         * AT24C02 chip.
         */
        AT24C02(2),
        /**
         * AT24C04 chip.
         */
        AT24C04(4),
        /**
         * AT24C08 chip.
         */
        AT24C08(8),
        /**
         * AT24C16 chip.
         */
        AT24C16(16),
        /**
         * AT24C32 chip.
         */
        AT24C32(32),
        /**
         * AT24C64 chip.
         */
        AT24C64(64),
        /**
         * AT24C128 chip.
         */
        AT24C128(128),
        /**
         * AT24C256 chip.
         */
        AT24C256(256),
        /**
         * AT24C512 chip.
         */
        AT24C512(512),
        /**
         * AT24C1024 chip.
         */
        AT24C1024(1024);
        
        /**
         * Each constant passes its chip size number to this constructor, which throws. Loading the
         * enum therefore fails, and the first use of AT24CardType raises
         * ExceptionInInitializerError.
         */
        private AT24CardType(int val) {
            throw new RuntimeException();
        }
        
        /**
         * Package-private, so only code in com.pos.device.icc can call it. It throws, so no stored
         * number is returned.
         */
        int getCardType() {
            throw new RuntimeException();
        }
    }
    
    /**
     * SLE chip type.
     */
    public enum SLECardType {
        /**
         * SLE4442 chip.
         */
        SLE4442,
        /**
         * SLE4428 chip.
         */
        SLE4428
    }
}
