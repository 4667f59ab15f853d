/*
 * Produces pseudo-random bytes by hashing through a MessageDigest picked by algorithm name, with
 * DstuPrd and BelPrd each fixing that name. Both engineNextBytes and engineGenerateSeed go through
 * genRandom, which fills its output in chunks of at most 255 bytes. Each chunk is copied from one
 * digest call over a single byte holding that chunk's length. Seeds are only checked for null and
 * are otherwise not used.
 */
package by.peltelin.crypto.conscrypt;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandomSpi;
import java.util.Objects;

public class OpenSSLBelPrdRandom extends SecureRandomSpi implements Serializable
{
    private static final long serialVersionUID = 8506210602917533860L;

    /**
     * Target message digest.
     */
    private final MessageDigest md;

    /**
     * Needs the digest output to be at least as long as the current chunk, since arraycopy throws
     * on a shorter result. Length 0 skips the loop and returns an empty array, and a negative
     * length fails when the array is allocated.
     */
    private byte[] genRandom(int length)
    {
        // Target buffer
        byte[] ret_buff = new byte[length];

        int gen_buff_pos = 0;

        while (length > 0)
        {
            // For length 600 the chunks are 255, 255 and 90 bytes, written at offsets 0, 255 and
            // 510.
            int gen_len = Math.min(0xFF, length);
            byte[] gen_buf = new byte[] { (byte)gen_len };
            byte[] gen_res;
            // MessageDigest instances are not safe for concurrent use, so every digest call holds
            // the lock on md.
            synchronized (md) {
                gen_res = md.digest(gen_buf);
            }
            System.arraycopy(gen_res, 0, ret_buff, gen_buff_pos, gen_len);
            length -= gen_len;
            gen_buff_pos += gen_len;
        }

        return ret_buff;
    }

    /**
     * Generate random data: bytes.
     * @param size size of the random data to generate
     * @return generated random data as bytes
     */
    @Override
    protected byte[] engineGenerateSeed(int size)
    {
        return genRandom(size);
    }

    @Override
    protected void engineNextBytes(byte[] bytes)
    {
        byte[] data = genRandom(bytes.length);
        System.arraycopy(data, 0, bytes, 0, bytes.length);
    }

    /**
     * The seed is ignored; only a null seed is rejected.
     */
    @Override
    protected void engineSetSeed(byte[] bytes)
    {
        Objects.requireNonNull(bytes, "seed == null");
    }

    private OpenSSLBelPrdRandom(String algorithmName) throws NoSuchAlgorithmException
    {
       md = MessageDigest.getInstance(algorithmName);
    }

    public static class DstuPrd extends OpenSSLBelPrdRandom
    {
        private static final long serialVersionUID = 6720578369960700257L;

        public DstuPrd() throws NoSuchAlgorithmException
        {
            super("DstuPrd");
        }
    }

    public static class BelPrd extends OpenSSLBelPrdRandom
    {
        private static final long serialVersionUID = 7891770551185632923L;

        public BelPrd() throws NoSuchAlgorithmException
        {
            super("BelPrd");
        }
    }

}
