package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.crypto.avcj.bake.bpace.BpaceA;
import by.peltelin.crypto.avcj.bake.bpace.MsgM4;
import by.peltelin.crypto.math.PrimeField;

/**
 * Stand-in, part of the stand-in fiscal token (by.peltelin.fiscal.hidapi.token.FakeFiscalToken),
 * in the test source root stubs-test: the token's side of SecCtxTerm, built on the project's own
 * classes. It answers the LoginCmd steps the terminal sends: the protocol selection gets the
 * single byte 2, so the terminal takes the BpaceB role (AuthCtxTermV2) and the token plays BpaceA
 * with the password of the role asked; M1 gets M2, M3 gets M4, or IncorrectPinException when the
 * terminal's tag shows another password. Afterwards packets are wrapped and unwrapped with
 * SecureMessage under the K0/K1 both sides derived.
 */
public final class SecCtxToken {

    private final AuthMsgFmt authMsgFmt = new AuthMsgFmt(128);
    private final Rng rng = new SecRng();
    private BpaceCtx ctx;
    private SecureMessage smCtx;

    /**
     * Answers one login command (userId | subCmd | length | authData) with the password of its
     * role; the caller frames the answer.
     */
    public byte[] login(byte[] cmd, byte[] pass) throws IncorrectPinException, IllegalMesssageException {
        byte[] data = new LoginCmd(cmd, 0, cmd.length).getAuthData();
        // cmd[1] is the login step: 0 selects the protocol, 1 carries M1, 3 carries M3. Any other
        // value, including 2, is refused.
        switch (cmd[1]) {
            case 0:
                // A new selection drops any earlier handshake and any secure session, so a
                // repeated login starts over.
                clean();
                ctx = new BpaceCtx();
                ctx.setP(pass);
                ctx.getMsgM0();
                return new byte[]{2};
            case 1:
                checkStarted();
                return authMsgFmt.wrapM2(ctx.getMsgM2(authMsgFmt.unwrapM1(data, 0, data.length)));
            case 3:
                checkStarted();
                MsgM4 m4 = ctx.getMsgM4(authMsgFmt.unwrapM3(data, 0, data.length));
                // A null M4 means the terminal's tag did not match this password. Clearing
                // everything here means the next attempt must start again at step 0.
                if (m4 == null) {
                    clean();
                    throw new IncorrectPinException("Error. Incorrect pin.");
                }
                // K0 and K1 are taken from the context before it is cleaned and dropped below.
                smCtx = new SecureMessage(ctx.getK0(), ctx.getK1());
                smCtx.setRng(rng);
                byte[] ta = authMsgFmt.wrapM4(m4);
                ctx.clean();
                // With ctx null, steps 1 and 3 are refused until a new selection.
                ctx = null;
                return ta;
            default:
                throw new IllegalMesssageException("Error. Unexpected login step " + cmd[1] + ".");
        }
    }

    private void checkStarted() throws IllegalMesssageException {
        if (ctx == null) {
            throw new IllegalMesssageException("Error. Auth protocol is not selected.");
        }
    }

    public void clean() {
        if (ctx != null) {
            ctx.clean();
            ctx = null;
        }
        if (smCtx != null) {
            smCtx.clean();
            smCtx = null;
        }
    }

    public boolean isSecured() {
        return smCtx != null;
    }

    /**
     * This needs isSecured() to be true, because smCtx is set only by a successful step 3.
     */
    public byte[] wrap(byte[] data) {
        return smCtx.wrap(data, 0, data.length);
    }

    /**
     * Throws SecurityException when the MAC does not match, IllegalArgumentException when the data
     * is shorter than IV and MAC.
     */
    public byte[] unwrap(byte[] data) {
        return smCtx.unwrap(data, 0, data.length);
    }

    private class BpaceCtx extends BpaceA {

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
            // The handshake's random values come from the same SecRng that is later handed to the
            // secure session.
            rng.copyTo(buffer, 0, buffer.length);
        }
    }
}
