/*
 * Encrypts or decrypts data in place in counter mode. reset turns the IV into a 128-bit counter by
 * encrypting it under the loaded key, and update XORs the data with the encryptions of successive
 * counter values. init must load the key before reset runs, and the keystream position carries
 * across update calls.
 */
package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.IntsBytesCvt;

import java.util.Arrays;

public class BeltCTR {

    public static final int IV_SIZE = 16;
    protected int[] keyValue = new int[8];
    private byte[] block = new byte[IV_SIZE];
    protected int[] s = new int[4];
    private int blocklen;

    private final void ctrGen()
    {
        inc128cnt();
        IntsBytesCvt.copyIntsToBytes(s, block);
        BeltBlock.enc(block, keyValue);
        blocklen = 0;
    }

    /**
     * The counter is four ints with s[0] lowest, and a carry happens only on a wrap to 0: for
     * example, s[0]=0xFFFFFFFF becomes 0 and s[1] rises by one.
     */
    private final void inc128cnt()
    {
        if(++s[0] == 0)
        {
            if(++s[1] == 0)
            {
                if(++s[2] == 0)
                {
                    s[3]++;
                }
            }
        }
    }

    // для очистки параметров алгоритма
    public void clean()
    {
        Arrays.fill(keyValue, 0);
        Arrays.fill(s, 0);
        Arrays.fill(block, (byte)0);
    }

    public void init(BeltKey key, byte[] iv)
    {
        key.copyEncoded(this.keyValue);
        this.reset(iv);
    }

    public void reset(byte[] iv)
    {
        reset(iv, 0);
    }

    public void update(byte[] input)
    {
        update(input, 0, input.length);
    }

    public void update(byte[] inBuf, int inOff, int len)
    {
        for(int i = inOff; i < inOff+len; i++)
        {
            if(blocklen == BeltBlock.SIZE)
            {
                ctrGen();
            }
            inBuf[i] ^= block[blocklen];
            blocklen++;
        }
    }

    public void reset(byte[] iv, int IV_offs)
    {
        System.arraycopy(iv, IV_offs, block, 0, IV_SIZE);
        BeltBlock.enc(block, keyValue);
        IntsBytesCvt.copyBytesToInts(block, s);
        // Marks the block as spent, so the first update increments the counter before it takes any
        // keystream byte.
        blocklen = BeltBlock.SIZE;
    }

    public void init(BeltKey key)
    {
        key.copyEncoded(this.keyValue);
    }
}
