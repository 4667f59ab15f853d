/*
 * Runs the terminal's login state machine against a token-side BPACE party, acting as B for
 * version 1 and as A for version 2, with each message carried across through AuthMsgFmt. After a
 * login both sides hold K0 and K1, so a SecureMessage built from the token's keys must exchange
 * packets with the terminal in both directions and refuse any altered byte. A wrong PIN must fail
 * in either version.
 */
package by.peltelin.fiscaltoken.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.crypto.avcj.bake.bpace.BpaceA;
import by.peltelin.crypto.avcj.bake.bpace.BpaceB;
import by.peltelin.crypto.avcj.bake.bpace.MsgM0;
import by.peltelin.crypto.avcj.bake.bpace.MsgM4;
import by.peltelin.crypto.math.PrimeField;

import org.junit.Test;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The terminal's login (SecCtxTerm, driven as TokenSession drives it) against the token's side of
 * BPACE in both protocol versions, and the packet wrapping keyed by the agreed K0/K1.
 */
public class SecCtxTermTest {

    private static final SecureRandom RND = new SecureRandom();
    /**
     * One formatter wraps and unwraps all four messages for both sides, so both ends agree on the
     * framing.
     */
    private final AuthMsgFmt fmt = new AuthMsgFmt(128);

    private static class TokenB extends BpaceB {
        TokenB() {
            init(new PrimeField(AuthCtxParams.curve_p_lebytes), AuthCtxParams.curve_a_lebytes,
                    AuthCtxParams.curve_b_lebytes, AuthCtxParams.curve_q_lebytes);
        }
        @Override public byte[] getHello() { return new byte[0]; }
        /**
         * Token randomness comes from the shared SecureRandom, so each run uses fresh values.
         */
        @Override public void genRandTo(byte[] b) { RND.nextBytes(b); }
    }

    private static class TokenA extends BpaceA {
        TokenA() {
            init(new PrimeField(AuthCtxParams.curve_p_lebytes), AuthCtxParams.curve_a_lebytes,
                    AuthCtxParams.curve_b_lebytes, AuthCtxParams.curve_q_lebytes);
        }
        @Override public byte[] getHello() { return new byte[0]; }
        @Override public void genRandTo(byte[] b) { RND.nextBytes(b); }
    }

    /**
     * Every terminal here logs in as user 2, with the PIN's bytes as its password.
     */
    private static SecCtxTerm terminal(String pin) {
        SecCtxTerm ctx = new SecCtxTerm();
        ctx.setRng(new SecRng());
        ctx.setUserId(2);
        ctx.setPass(pin.getBytes());
        return ctx;
    }

    /**
     * Strips the first three bytes of each terminal command, leaving the body that AuthMsgFmt
     * unwraps.
     */
    private static byte[] data(byte[] loginCmd) {
        return Arrays.copyOfRange(loginCmd, 3, loginCmd.length);
    }

    /** Version 1: the token is B and answers the select with M1. */
    private TokenB loginV1(SecCtxTerm ctx, String tokenPin) throws Exception {
        TokenB b = new TokenB();
        b.setP(tokenPin.getBytes());
        // The first call with empty input opens the exchange; the command it returns is not passed
        // to the token.
        ctx.initSecContext(new byte[0]);
        byte[] m2 = data(ctx.initSecContext(fmt.wrapM1(b.getMsgM1(new MsgM0(new byte[0])))));
        byte[] m4 = data(ctx.initSecContext(fmt.wrapM3(b.getMsgM3(fmt.unwrapM2(m2)))));
        b.checkM4(fmt.unwrapM4(m4));
        // Once M4 has gone out the terminal has nothing left to send, so it returns null.
        assertNull(ctx.initSecContext(new byte[0]));
        return b;
    }

    @Test
    public void rightPinGivesBothSidesTheSameKeys() throws Exception {
        SecCtxTerm ctx = terminal("1234");
        TokenB b = loginV1(ctx, "1234");
        assertTrue(ctx.isEstablished());
        SecureMessage token = new SecureMessage(b.getK0(), b.getK1());
        token.setRng(new SecRng());
        byte[] request = "request".getBytes();
        byte[] reply = "reply".getBytes();
        // A wrapped packet is 24 bytes longer than its payload, so the 7-byte request is unwrapped
        // from 31 bytes.
        assertArrayEquals(request, token.unwrap(ctx.wrap(request), 0, request.length + 24));
        assertArrayEquals(reply, ctx.unwrap(token.wrap(reply, 0, reply.length)));
    }

    @Test(expected = IncorrectPinException.class)
    public void wrongPinFailsVersion1() throws Exception {
        loginV1(terminal("1111"), "1234");
    }

    @Test
    public void version2TokenAsPartyAChecksThePin() throws Exception {
        for (String pin : new String[]{"1234", "4321"}) {
            SecCtxTerm ctx = terminal(pin);
            TokenA a = new TokenA();
            a.setP("1234".getBytes());
            ctx.initSecContext(new byte[0]);
            // Answering the start with {2} selects version 2, where the terminal's next command
            // carries M1 for the token acting as A.
            byte[] m1 = data(ctx.initSecContext(new byte[]{2}));
            byte[] m2 = fmt.wrapM2(a.getMsgM2(fmt.unwrapM1(m1)));
            byte[] m3 = data(ctx.initSecContext(m2));
            MsgM4 m4 = a.getMsgM4(fmt.unwrapM3(m3));
            // With terminal PIN 4321 against the token's 1234, A gives no M4, and the loop moves
            // on to the next PIN.
            if (pin.equals("4321")) {
                assertNull(m4);
                continue;
            }
            assertNull(ctx.initSecContext(fmt.wrapM4(m4)));
            assertTrue(ctx.isEstablished());
            SecureMessage token = new SecureMessage(a.getK0(), a.getK1());
            assertArrayEquals(new byte[]{7}, token.unwrap(ctx.wrap(new byte[]{7}), 0, 25));
        }
    }

    @Test
    public void tamperedPacketIsRefused() throws Exception {
        SecCtxTerm ctx = terminal("1234");
        TokenB b = loginV1(ctx, "1234");
        SecureMessage token = new SecureMessage(b.getK0(), b.getK1());
        for (int i : new int[]{0, 20, 30}) {
            byte[] packet = ctx.wrap("payload".getBytes());
            // Flipping one bit at offset 0, 20 or 30 of the 31-byte packet must each make unwrap
            // throw.
            packet[i] ^= 1;
            try {
                token.unwrap(packet, 0, packet.length);
                fail("tampered byte " + i + " accepted");
            } catch (SecurityException expected) {
            }
        }
    }
}
