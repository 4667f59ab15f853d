/*
 * Runs the terminal's side of a BPACE password exchange as party A, turning each device reply into
 * the next login command. initSecContext moves INIT → M0DONE → M2DONE → M4DONE → DONE. It sends
 * M0, unwraps the device's M1 and answers with M2, then unwraps M3 and answers with M4, and it
 * finishes on an empty reply. The password from setPass and the Rng from setRng feed the inner
 * BPACE context. getK0 and getK1 give out its keys only once the state is DONE. clean and setPass
 * both return the state to INIT.
 */
package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.crypto.avcj.bake.bpace.BpaceA;
import by.peltelin.crypto.avcj.bake.bpace.MsgM3;
import by.peltelin.crypto.avcj.bake.bpace.MsgM4;
import by.peltelin.crypto.math.PrimeField;

class AuthCtxTerm implements AuthCtx {

    private BpaceCtx ctx = new BpaceCtx();
    /**
     * One formatter serves every wrap and unwrap step of the exchange.
     */
    private AuthMsgFmt authMsgFmt = new AuthMsgFmt(128);
    /**
     * Byte -1 (0xFF) until setUserId stores a value; it goes into every LoginCmd.
     */
    private byte userId = -1;
    private States state = States.INIT;

    @Override
    public void clean() {
        ctx.clean();
        state = States.INIT;
    }

    @Override
    public byte[] getK0() {
        // Keys are refused until the final empty reply has moved the state to DONE.
        if (state != States.DONE) throw new IllegalStateException();
        return ctx.getK0();
    }

    @Override
    public byte[] getK1() {
        if (state != States.DONE) throw new IllegalStateException();
        return ctx.getK1();
    }

    @Override
    public byte[] initSecContext(
            byte[] input_buf,
            int offset,
            int len)
            throws IncorrectPinException, IllegalMesssageException {
        // A finished run must be reset with clean or setPass before another exchange can start.
        if (state == States.DONE) throw new IllegalStateException();
        switch (state) {
            // The first call ignores its input and sends M0 as step 0 of a LoginCmd.
            case INIT:
                byte[] msg = authMsgFmt.wrapM0(ctx.getMsgM0());
                if (null != msg) {
                    LoginCmd cmd = new LoginCmd(userId, (byte) 0, msg);
                    state = States.M0DONE;
                    return cmd.getData();
                }
                // When a wrap returns null, the state stays the same and the call returns null.
                break;
            case M0DONE:
                // The device's M1 is parsed from input_buf[offset, offset+len) and answered with
                // M2 as step 2.
                msg = authMsgFmt.wrapM2(ctx.getMsgM2(authMsgFmt.unwrapM1(input_buf, offset, len)));
                if (null != msg) {
                    LoginCmd cmd = new LoginCmd(userId, (byte) 2, msg);
                    state = States.M2DONE;
                    return cmd.getData();
                }
                break;
            case M2DONE:
                MsgM3 m3 = authMsgFmt.unwrapM3(input_buf, offset, len);
                MsgM4 m4 = ctx.getMsgM4(m3);
                // A null M4 from the BPACE context is reported as a wrong PIN, and the state stays
                // M2DONE.
                if (m4 == null)
                    throw new IncorrectPinException("Error. Incorrect pin.");

                msg = authMsgFmt.wrapM4(m4);
                if (null != msg) {
                    LoginCmd cmd = new LoginCmd(userId, (byte) 4, msg);
                    state = States.M4DONE;

                    return cmd.getData();
                }
                break;
            case M4DONE:
                // Only a zero-length reply completes the run; any other length leaves the state at
                // M4DONE and returns null.
                if (0 == len)
                    state = States.DONE;
                break;
            default:
                break;

        }
        return null;
    }

    @Override
    public boolean isDone() {
        return state == States.DONE;
    }

    @Override
    public void setPass(byte[] pass) {
        // Clears old context material before setting the new password, so the next call starts a
        // fresh run from INIT.
        ctx.clean();
        ctx.setP(pass);
        state = States.INIT;
    }

    @Override
    public void setRng(Rng rng) {
        ctx.setRng(rng);
    }

    @Override
    public void setUserId(int userId) {
        // The range check keeps the value within one unsigned byte; for example, 200 is stored as
        // byte -56, which has the same bits.
        if (userId < 0 || userId > 255)
            throw new IllegalArgumentException("UserId expected in 0..255 range, real:" + userId);
        this.userId = (byte) userId;
    }

    /**
     * BPACE party A bound to the curve in AuthCtxParams, drawing randomness from the Rng given
     * through setRng.
     */
    private class BpaceCtx extends BpaceA {
        private Rng rng;

        BpaceCtx() {
            init(new PrimeField(AuthCtxParams.curve_p_lebytes),
                    AuthCtxParams.curve_a_lebytes,
                    AuthCtxParams.curve_b_lebytes,
                    AuthCtxParams.curve_q_lebytes);
        }

        @Override
        public byte[] getHello() {
            return new byte[0];
        }

        @Override
        public void genRandTo(byte[] buffer) {
            // Fills the whole buffer from rng, which stays null until setRng is called.
            rng.copyTo(buffer, 0, buffer.length);
        }

        public void setRng(Rng rng) {
            this.rng = rng;
        }
    }

    enum States {INIT, M0DONE, M2DONE, M4DONE, DONE}
}
