/*
 * Drives the terminal side of session setup: a state machine first emits a select-protocol login
 * command, picks an authentication context from the card's reply, passes later replies to it, and
 * once it reports done turns its two keys into a SecureMessage that wraps and unwraps application
 * data. Password, user id and RNG are copied into the authentication context when the protocol is
 * selected, so they must be set before the reply to the first command is passed in. clean wipes
 * the keys and password and returns to INIT.
 */
package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;

import java.util.Arrays;

public class SecCtxTerm {

    enum States {
        INIT,
        SELECT_AUTH_PROTO,
        AUTH_IN_PROGRESS,
        SECURED
    }

    private States state = States.INIT;
    SecureMessage smCtx;
    private AuthCtx authCtx;
    private Rng rng;

    byte[] pass;
    int userid = -1;

    public SecCtxTerm() {
        smCtx = new SecureMessage();
    }

    private byte[] getSelAuthProtoCmd() throws IllegalMesssageException {
        // With empty auth data the command is three bytes: the user id, sub-command 0 and length
        // 0.
        LoginCmd c = new LoginCmd(userid, (byte) 0, new byte[0] );

        return c.getData();
    }

    public void clean() {
        if(authCtx != null) {
            authCtx.clean();
            authCtx = null;
        }
        smCtx.clean();

        if(pass != null) {
            // Zeroes the password copy in place; the array reference itself is kept.
            Arrays.fill(pass, (byte) 0);
        }

        state = States.INIT;
    }

    public byte[] initSecContext(byte[] input) throws IncorrectPinException, IllegalMesssageException {
        return initSecContext(input, 0, input.length);
    }

    protected void initSmCtx(byte[] k0, byte[] k1) {
        smCtx.clean();
        smCtx.init(k0, k1);
        // The RNG is handed on here because SecureMessage.wrap throws when none has been set.
        smCtx.setRng(rng);
    }

    public boolean isEstablished() {
        return smCtx.isReady();
    }

    public void setPass(byte[] password) {
        // Calling clean first discards any handshake or session in progress, so setting a password
        // restarts at INIT.
        clean();

        if(pass != null) {
            Arrays.fill(pass, (byte) 0);
        }
        // A copy is stored so the caller can wipe its own array.
        pass = password.clone();
    }

    public void setRng(Rng rng) {
        this.rng = rng;
    }

    public void setUserId(int uid) {
        userid = uid;
    }

    public byte[] unwrap(byte[] data) {
        return unwrap(data, 0, data.length);
    }

    public byte[] wrap(byte[] data) {
        return wrap(data, 0, data.length);
    }

    public byte[] initSecContext(byte[] input, int offset, int len) throws IncorrectPinException, IllegalMesssageException {
        if (state == States.SECURED) {
            throw new IllegalStateException();
        }

        byte result[] = null;
        switch (state) {
            case INIT:
                result = getSelAuthProtoCmd();
                state = States.SELECT_AUTH_PROTO;
                break;

            case SELECT_AUTH_PROTO: {
                if (len == 16) // 16-byte reply: original auth protocol
                    authCtx = new AuthCtxTerm();
                else if (len == 1 && input[offset] == 2) // Version 2 auth protocol
                    authCtx = new AuthCtxTermV2();
                else throw new IllegalMesssageException("Error. Uncnown auth protocol.");

                // These values are read only at this point, so setUserId or setRng called later
                // does not reach this handshake.
                authCtx.setPass(pass);
                authCtx.setUserId(userid);
                authCtx.setRng(rng);

                // The auth context is first given the select command it answers, with zero length,
                // before the card's reply is passed in.
                authCtx.initSecContext(getSelAuthProtoCmd(), 0, 0);
                result = authCtx.initSecContext(input, offset, len);

                // A null result leaves the state at SELECT_AUTH_PROTO, so the next call goes
                // through protocol selection again.
                if(result != null) {
                    state = States.AUTH_IN_PROGRESS;
                }
                break;
            }

            case AUTH_IN_PROGRESS:
                result = authCtx.initSecContext(input, offset, len);
                if(authCtx.isDone()) {
                    state = States.SECURED;
                    // The keys are taken here, before the auth context is cleaned and dropped on
                    // the next lines.
                    initSmCtx(authCtx.getK0(), authCtx.getK1());

                    authCtx.clean();
                    authCtx = null;
                }
                break;

            case SECURED:
                throw new IllegalStateException();

            default:
                break;

        }
        return result;
    }

    public byte[] unwrap(byte[] data, int offset, int len) {
        if(!smCtx.isReady()) {
            throw new IllegalStateException("Unwrap error. Secure context is not initialized.");
        }

        return smCtx.unwrap(data, offset, len);
    }

    public byte[] wrap(byte[] data, int offset, int len) {
        if(!smCtx.isReady()) {
            throw new IllegalStateException("Wrap error. Secure context is not initialized.");
        }

        return smCtx.wrap(data, offset, len);
    }

}
