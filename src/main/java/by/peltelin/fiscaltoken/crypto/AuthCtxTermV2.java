/*
 * Runs the terminal's side of BPACE as party B: the device sends the even messages and the
 * terminal sends the odd ones. initSecContext moves INIT → T0DONE → M1DONE → M3DONE → DONE. It
 * first sends an empty step-0 login command and checks the device's one-byte reply. It then
 * answers with M1, unwraps M2 and answers with M3, and finally verifies the device's M4. getK0 and
 * getK1 work only in DONE, and clean and setPass reset the state to INIT.
 */
package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.crypto.avcj.bake.bpace.BpaceB;
import by.peltelin.crypto.math.PrimeField;

class AuthCtxTermV2 implements AuthCtx {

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
            case INIT:
                // The opening command carries no BPACE data, only the user id and step 0; this
                // call ignores its input.
                byte[] msg = new byte[0];
                LoginCmd cmd = new LoginCmd(userId, (byte) 0, msg);
                state = States.T0DONE;
                return cmd.getData();
            case T0DONE:
                byte[] bpaceData;
                // The reply must be exactly one byte equal to 2; anything else raises
                // IllegalMesssageException before any BPACE work is done.
                if (len != 1 || input_buf[offset] != 2)
                    throw new IllegalMesssageException("Error. Wrong Auth protocol.");
                // unwrapM0 gets the part of the reply after that byte, and the resulting M1 is
                // sent as step 1.
                bpaceData = authMsgFmt.wrapM1(ctx.getMsgM1(authMsgFmt.unwrapM0(input_buf, offset + 1, len - 1)));
                if (null != bpaceData) {
                    cmd = new LoginCmd(userId, (byte) 1, bpaceData);
                    state = States.M1DONE;
                    return cmd.getData();
                }
                // When a wrap returns null, the state stays the same and the call returns null.
                break;
            case M1DONE:
                // The device's M2 is parsed from the whole reply and answered with M3 as step 3.
                bpaceData = authMsgFmt.wrapM3(ctx.getMsgM3(authMsgFmt.unwrapM2(input_buf, offset, len)));
                if (null != bpaceData) {
                    cmd = new LoginCmd(userId, (byte) 3, bpaceData);
                    state = States.M3DONE;
                    return cmd.getData();
                }
                break;
            case M3DONE:
                // The state becomes DONE only if checkM4 returns normally; nothing is sent back,
                // so the call returns null.
                ctx.checkM4(authMsgFmt.unwrapM4(input_buf, offset, len));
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
        // byte -56.
        if (userId < 0 || userId > 255)
            throw new IllegalArgumentException("UserId expected in 0..255 range, real:" + userId);
        this.userId = (byte) userId;
    }

    /**
     * BPACE party B bound to the curve in AuthCtxParams, drawing randomness from the Rng given
     * through setRng.
     */
    private class BpaceCtx extends BpaceB {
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

    enum States {INIT, T0DONE, M1DONE, M3DONE, DONE}
}
