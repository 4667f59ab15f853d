package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;

/**
 * One side of a login exchange: each initSecContext call takes the peer's last message and
 * returns the next one to send, or null when nothing is to be sent.
 */
interface AuthCtx {

    void clean();

    byte[] getK0();

    byte[] getK1();

    /**
     * Reads len bytes of input_buf from offset; a wrong PIN surfaces as IncorrectPinException.
     */
    byte[] initSecContext(byte[] input_buf, int offset, int len)
            throws IncorrectPinException, IllegalMesssageException;

    boolean isDone();

    void setPass(byte[] pass);

    void setRng(Rng rng);

    void setUserId(int userId);
}
