package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.IntsBytesCvt;

import java.util.Arrays;

/**
 * Класс-обертка для аутентификации и конфиденциальности сообщений.
 */
public class BeltDataWrap {

    /** Константа выбора режима шифрования выработки имитовставки */
    public static final int ENCRYPT_MODE = 1;
    /** Константа выбора режима расшифрования с проверкой имитовставки */
    public static final int DECRYPT_MODE = 2;

    /** Размер имиовставки, байт */
    public static final int HMAC_SIZE = BeltHmac.SIZE;

    /**
     * Lifecycle: NEW until init, ADINPROC while plain (associated) data is accepted, DINPROC once
     * encrypted data starts, FINISHED after the MAC is computed.
     */
    private enum AeadState {
        NEW,
        ADINPROC,
        DINPROC,
        FINISHED
    }
    private AeadState state = AeadState.NEW;

    private BeltCTR  cipher;
    private BeltGf   gf;

    private int      blockLen;
    /**
     * Per-message multiplier for the GF accumulator, produced in init by encrypting the CTR state.
     */
    private byte[]   r;
    private int      mode;

    /**
     * Plain and encrypted data lengths are counted in bits, not bytes, and both go into the final
     * GF step.
     */
    private long     plainCnt;
    private long     secCnt;

    public BeltDataWrap() {
        this.cipher   = new BeltCTR();
        this.gf       = new BeltGf();
        this.blockLen = -1;
        this.r        = new byte[16];
    }

    /**
     * The int is widened before adding, so the running total is kept as a long.
     */
    private final void incPlainCnt(int inc) {
        this.plainCnt += (long) inc;
    }

    private final void incSecCnt(int inc) {
        this.secCnt += (long) inc;
    }

    /**
     * Pads a partial 16-byte block by multiplying it in as is. It does nothing when the block is
     * already full and has been absorbed.
     */
    private final void internalFinal() {
        if (this.blockLen != 0) {
            this.gf.star(this.r);
            this.blockLen = 0;
        }
    }

    /**
     * Each byte is XORed into the accumulator at its position in the current block. Every 16th
     * byte triggers one multiplication by r.
     */
    private final void internalUpdate(byte[] p, int ofs, int len) {
        for (int i = 0; i < len; i++) {
            this.gf.xor(this.blockLen, p[ofs + i]);
            this.blockLen = (this.blockLen+1) % 16;

            if (this.blockLen == 0) {
                this.gf.star(this.r);
            }
        }
    }

    /**
     * Вычисление имитовставки обработанных сообщений.
     *
     * @param mac  - куда поместить имитовставку
     * @param ofs  - смещение относительно начала <code>mac</code>
     */
    public final void getHmac(byte[] mac, int ofs) {
        // Fails before init (NEW). After FINISHED it only re-encrypts the stored accumulator, so
        // repeated calls return the same MAC.
        if ((this.state != AeadState.DINPROC) && 
            (this.state != AeadState.ADINPROC) && 
            (this.state != AeadState.FINISHED)) {
        	
            throw new IllegalStateException(
                "Invalid state to complete processing: " + this.state
            );
        }

        if (this.state != AeadState.FINISHED) {
            // With no encrypted data, update never closed the associated-data block, so it is
            // closed here. The second call below is then a no-op, because blockLen is already 0.
            if (this.secCnt == 0) {
                internalFinal();
            }

            internalFinal();
            // The length block (plain bits, encrypted bits) is mixed in last and multiplied once
            // more.
            this.gf.xor(this.plainCnt, this.secCnt);
            this.gf.star(this.r);

            this.state = AeadState.FINISHED;
        }

        byte[] tmp = new byte[16];

        this.gf.copyTo(tmp, 0);
        // The MAC is the encrypted accumulator, truncated to HMAC_SIZE = 8 of its 16 bytes.
        BeltBlock.enc(tmp, this.cipher.keyValue);

        System.arraycopy(tmp, 0, mac, ofs, HMAC_SIZE);
        Arrays.fill(tmp, (byte) 0);
    }

    /**
     * Инициализация класса для выработки псевдослучайной последовательности
     * и имитовставки
     *
     * @param mode - режим:
     *               <ul>
     *                 <li><b>ENCRYPT_MODE</b> - режим зашифрования с
     *                 выработкой имитовставки;</li>
     *                 <li><b>DECRYPT_MODE</b> - режим расшифрования с
     *                 проверкой имитовставки;</li>
     *               </ul>
     * @param key - ключ который будет использоваться в тандеме с iv
     * @param iv  - вектор инициализации
     */
    public void init(int mode, BeltKey key, byte[] iv) {
        // Counters and block position are reset so that one instance can process several messages,
        // each with its own init.
        this.secCnt   = 0;
        this.plainCnt = 0;
        this.blockLen = 0;
        this.mode  = mode;

        this.cipher.init(key, iv);
        this.gf.init();

        // r is derived from the CTR state after init with key and iv, and is then encrypted once
        // more under the same key.
        IntsBytesCvt.copyIntsToBytes(this.cipher.s, this.r);

        BeltBlock.enc(this.r, this.cipher.keyValue);

        this.state = AeadState.ADINPROC;
    }

    /**
     * Добавляет зашифрованные/расшифрованные данные для вычисления
     * имитовставки.
     *
     * @param src - данные для обработки
     * @param ofs - смещение в <code>src</code>
     * @param len - количество данных для обработки (начинается с
     *        <code>ofs</code>)
     */
    public final void update(byte[] src, int ofs, int len) {
        if ((this.state != AeadState.DINPROC) &&
            (this.state != AeadState.ADINPROC)) {
        	
            throw new IllegalStateException(
                "Invalid state for processing data: " + this.state
            );
        }

        // The first call with encrypted data closes any partial associated-data block, so the two
        // kinds of data never share a block. This relies on the first call passing len > 0: with
        // len 0, secCnt stays 0 and the check repeats.
        if (this.secCnt == 0) {
            internalFinal();

            this.state = AeadState.DINPROC;
        }

        // len*8 is computed in int before widening, so len above about 268M overflows.
        this.incSecCnt(len*8);

        // The MAC always covers the ciphertext. When encrypting, data is encrypted first and then
        // absorbed. When decrypting, it is absorbed first and then decrypted.
        if (this.mode == ENCRYPT_MODE) {
            this.cipher.update(src, ofs, len);
            this.internalUpdate(src, ofs, len);
        } else {
            this.internalUpdate(src, ofs, len);
            this.cipher.update(src, ofs, len);
        }
    }

    /**
     * Добавляет в имитовставку данные которые будут передаваться "открыто".
     *
     * @param src - данные для обработки
     * @param ofs - смещение в <code>src</code>
     * @param len - количество данных для обработки (начинается с
     *        <code>ofs</code>)
     */
    public final void updatePlain(byte[] src, int ofs, int len) {
        // Plain data is accepted only before any encrypted data has been given to update.
        if (this.state != AeadState.ADINPROC) {
            throw new IllegalStateException(
                "Invalid state for processing associated data: " + this.state
            );
        }

        this.incPlainCnt(len*8);
        this.internalUpdate(src, ofs, len);
    }

    /**
     * Проверка имитовставки зашифрованых данных.
     *
     * @param mac - входная имитовставка
     * @param ofs - смещение в <code>mac</code>
     * @return {@code true} - если проверка пройдена
     *         {@code false} - если проверка не пройдена
     */
    public final boolean verifyHmac(byte[] mac, int ofs) {
        boolean res  = true;
        byte[]  tmp  = new byte[16];
        
        this.getHmac(tmp, 0);
        // Every byte is compared without an early exit. mac must have at least 8 bytes from ofs.
        for (int i = 0; i < HMAC_SIZE; i++) {
            if (tmp[i] != mac[ofs + i]) {
                res = false;
            }
        }
        
        Arrays.fill(tmp, (byte) 0);
        return res;
    }
}
