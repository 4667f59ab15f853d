/*
 * Describes a curve y^2 = x^3 + a*x + b over a given prime field, with a and b kept as field
 * elements. newPoint with coordinates returns null for pairs that fail the curve equation; the
 * no-argument form gives the point at infinity.
 */
package by.peltelin.crypto.math;

public class ECurvePf {
    // PUBLIC FIELDS & CONSTRUCTORS
    private PrimeField pf;
    private PrimeFieldElem a, b;

    public ECurvePf(PrimeField pf, byte[] a, byte[] b) {
        this.pf = pf;
        this.a = pf.newElem(a);
        this.b = pf.newElem(b);
    }

    // PUBLIC METHODS

    public PrimeFieldElem getA() {
        // Returns the curve's own element, so in-place operations on it change the curve itself.
        return a;
    }

    public PrimeFieldElem getB() {
        return b;
    }

    public PrimeField getPf() {
        return pf;
    }

    public ECurvePfPoint newPoint(byte[] x, byte[] y) {
        PrimeField pf = getPf();
        return newPoint(pf.newElem(x), pf.newElem(y));
    }

    public ECurvePfPoint newPoint(PrimeFieldElem x, PrimeFieldElem y) {
        ECurvePfPoint point = new ECurvePfPoint(this, x, y);
        if (point.isOnCurve())
            return point;
        else return null;
    }

    public ECurvePfPoint newPoint() {
        PrimeField pf = getPf();
        return new ECurvePfPoint(this, pf.ZERO, pf.ZERO);
    }

}
