package by.peltelin.crypto.avcj.bign;

import by.peltelin.crypto.math.AvmBig;
import by.peltelin.crypto.math.ECurvePf;
import by.peltelin.crypto.math.ECurvePfPoint;
import by.peltelin.crypto.math.PrimeField;

import java.security.SecureRandom;
import java.util.Arrays;

class KeyWrap {

	private ECurvePf curve;
	private AvmBig q; // upper bound for the random value
	private ECurvePfPoint G;
	SecureRandom sr = new SecureRandom();

	public KeyWrap() {
	}

	public final byte[] genToken(byte[] W, byte[] header) {
		// The random value is the field bit length in bytes, for example 256 bits gives 32
		// bytes.
		byte[] theta = new byte[curve.getPf().getP().bitLength() / 8];
		sr.nextBytes(theta);
		AvmBig d = new AvmBig(theta);
		// Draws again until d lies in the range 1..q-1, so init must set q before this runs.
		while (d.compareTo(q) >= 0 || d.isZero()) {
			sr.nextBytes(theta);
			d.fromLeBytes(theta);
		}
		Arrays.fill(theta, (byte) 0);
		curve.newPoint().assign(G).multiply(d);

		return new byte[0];
	}

	public void init(PrimeField field, byte[] a, byte[] b, byte[] q, byte[] q2) {
		curve = new ECurvePf(field, a, b);
		this.q = new AvmBig(q);
		G = curve.newPoint(field.ZERO, field.newElem(q2)); // bign base point (0, yG), q2 being yG
	}

}
