/*
 * Represents a curve point in Jacobian coordinates, where the affine point is (x/z^2, y/z^3), and
 * performs addition, doubling and double-and-add scalar multiplication in place on the receiver.
 * Infinity is stored as x = y = 0 with z = 1. The arithmetic methods leave z arbitrary; getX and
 * getY normalize first, so z becomes 1 and the returned elements are affine.
 */
package by.peltelin.crypto.math;

public class ECurvePfPoint {
    // PUBLIC FIELDS & CONSTRUCTORS
    private ECurvePf curve;
    private PrimeFieldElem x, y, z;

    public ECurvePfPoint(ECurvePf curve, String x, String y) {
        this(curve, curve.getPf().newElem(x), curve.getPf().newElem(y));
    }

    // PRIVATE METHODS

    private void normalize() {
        // Multiplies x by z^-2 and y by z^-3 using a single inversion. Returning early when z is
        // already 1 avoids a needless modular inverse.
        if (z.isOne()) return;
        PrimeFieldElem a = curve.getPf().newElem();
        PrimeFieldElem b = curve.getPf().newElem();

        a.assign(z).inv();
        b.assign(a).sqr();
        x.mul(b);
        b.mul(a);
        y.mul(b);
        z.assign(curve.getPf().ONE);
    }

    // PUBLIC METHODS

    /**
     * Сложение точек эллиптической кривой
     */
    public ECurvePfPoint add(ECurvePfPoint rhs) {
        PrimeField pf = this.curve.getPf();
        // When either operand is infinity, the sum is the other point.
        if (rhs.isInf()) return this;
        if (this.isInf()) return this.assign(rhs);
        PrimeFieldElem t1 = pf.newElem();
        PrimeFieldElem t2 = pf.newElem();
        PrimeFieldElem t3 = pf.newElem();
        PrimeFieldElem t4 = pf.newElem();
        PrimeFieldElem t5 = pf.newElem();
        PrimeFieldElem t6 = pf.newElem();
        // t3 and t4 are the two x values scaled to the common denominator (z1*z2)^2. t5 is their
        // difference and t6 is their sum.
        t1.assign(this.z).sqr();
        t2.assign(rhs.z).sqr();
        t3.assign(t2).mul(this.x);
        t4.assign(t1).mul(rhs.x);
        t5.assign(t3).sub(t4);
        t6.assign(t3).add(t4);
        // t3 and t4 are the two y values scaled to the common denominator (z1*z2)^3, and t1 is
        // their difference.
        t3.assign(t2).mul(this.y).mul(rhs.z);
        t4.assign(t1).mul(rhs.y).mul(this.z);
        t1.assign(t3).sub(t4);
        // Equal scaled x and y mean both inputs are the same point. The chord formula would then
        // divide by zero, so doubling is used instead.
        if (t5.isZero() && t1.isZero()) {
            return this.dbl();
        }
        t2.assign(t3).add(t4);
        // Equal x with scaled y values summing to zero means rhs is the negation of this point, so
        // the sum is infinity.
        if (t5.isZero() && t2.isZero()) return this.setInf();

        // The results go into a fresh point because this point's coordinates are still read below.
        // The new z is t5*z1*z2.
        ECurvePfPoint res = this.curve.newPoint();
        t3.assign(t5).sqr();
        t4.assign(t3).mul(t6);
        res.x.assign(t1).sqr();
        res.x.sub(t4);
        res.z.assign(t5).mul(this.z);
        res.z.mul(rhs.z);
        t6.assign(t4).sub(res.x);
        t6.sub(res.x);
        res.y.assign(t1).mul(t6);
        t4.assign(t2).mul(t3);
        t4.mul(t5);
        res.y.sub(t4);
        // y is formed at twice its value from the sums in t6 and t2. div2 multiplies by the
        // inverse of 2 to halve it.
        res.y.div2();
        return this.assign(res);
    }

    /**
     * Присвоение значения точки эллиптической кривой
     */
    public ECurvePfPoint assign(ECurvePfPoint rhs) {
        x.assign(rhs.x);
        y.assign(rhs.y);
        z.assign(rhs.z);
        return this;
    }

    /**
     * Удвоение точки эллиптической кривой
     */
    public ECurvePfPoint dbl() {
        PrimeField pf = this.curve.getPf();
        if (this.isInf()) return this;
        // When y is zero the tangent is vertical, so doubling gives infinity.
        if (this.y.isZero()) return this.setInf();
        PrimeFieldElem t1 = pf.newElem();
        PrimeFieldElem t2 = pf.newElem();
        PrimeFieldElem t3 = pf.newElem();
        PrimeFieldElem t4 = pf.newElem();
        PrimeFieldElem t5 = pf.newElem();
        PrimeFieldElem t6 = pf.newElem();
        // After these steps t1 = a*z^4 and t2 = 3x^2 + a*z^4, which is the tangent slope
        // numerator.
        t1.assign(this.z).sqr();
        t1.sqr();
        t1.mul(this.curve.getA());
        t2.assign(this.x).sqr();
        t3.assign(t2).add(t2);
        t2.add(t3);
        t2.add(t1);
        // t6 = 2*y*z becomes the new z. t5 turns into 4y^2, and t3 into 4x*y^2.
        t5.assign(this.y).add(this.y);
        t6.assign(t5).mul(this.z);
        t5.sqr();
        t3.assign(t5).mul(this.x);
        // t5 becomes 16y^4, and after halving 8y^4.
        t5.sqr();
        t5.div2();
        // The new x is t2^2 - 2*t3. The new y is t2*(t3 - new x) - 8y^4, formed by negating t5 and
        // then adding.
        t4.assign(t2).sqr();
        t1.assign(t3).add(t3);
        t4.sub(t1);
        t1.assign(t3).sub(t4);
        t1.mul(t2);
        t5.neg().add(t1);
        this.x.assign(t4);
        this.y.assign(t5);
        this.z.assign(t6);
        return this;
    }

    /**
     * Получение координаты X точки на эллиптической кривой
     */
    public PrimeFieldElem getX() {
        // Normalizing sets z to 1 in place. The returned element is the point's own x, so changing
        // it alters the point.
        normalize();
        return this.x;
    }

    /**
     * Получение координаты X точки на эллиптической кривой
     * в компактном виде-16 строки
     */
    public String getXstr() {
        return getX().toLeString();
    }

    /**
     * Получение координаты Y точки на эллиптической кривой
     */
    public PrimeFieldElem getY() {
        normalize();
        return this.y;
    }

    /**
     * Получение координаты Y точки на эллиптической кривой
     * в компактном виде-16 строки
     */
    public String getYstr() {
        return getY().toLeString();
    }

    /**
     * Проверка бесконечности точки эллиптической кривой
     *
     * @return Признак бесконечности
     */
    public boolean isInf() {
        // Only x and y are checked, so any z with x = y = 0 counts as infinity.
        return this.x.isZero() && this.y.isZero();
    }

    /**
     * Проверка принадлежности точки к эллиптической кривой
     *
     * @return Признак принадлежности
     */
    public boolean isOnCurve() {
        ECurvePf curve = this.curve;
        // Проверка на бесконечность
        if (isInf()) return true;
        // x^3 + a*x + b
        PrimeFieldElem p1 = this.curve.getPf().newElem();
        // Computes (x^2 + a)*x + b. x and y are read as stored, so this equation holds in this
        // form only when z is 1, as it is for points built by the constructor.
        p1.assign(this.x).
                sqr().
                add(this.curve.getA()).
                mul(this.x).
                add(this.curve.getB());
        // y^2
        PrimeFieldElem p2 = this.curve.getPf().newElem();
        p2.assign(this.y).
                sqr();
        return (p1.isEqual(p2));
    }

    /**
     * Умножение на положительное целое число
     */
    public ECurvePfPoint multiply(AvmBig scalar) {
        // Left-to-right double-and-add from the scalar's top bit, with p starting at infinity. For
        // 5 (binary 101) p goes P, 2P, 4P, 5P. A zero scalar skips the loop and yields infinity.
        int bits = scalar.bitLength();
        // The accumulator is kept separate because this is added at every set bit and is only
        // overwritten at the end.
        ECurvePfPoint p = this.curve.newPoint();
        while (bits > 0) {
            p.dbl();
            if (scalar.testBit(bits - 1)) p.add(this);
            bits -= 1;
        }
        return this.assign(p);
    }

    /**
     * Конструктор класса точки эллиптической кривой
     */
    public ECurvePfPoint(ECurvePf c, PrimeFieldElem x, PrimeFieldElem y) {
        this.curve = c;
        // Fresh elements mean the point shares no element objects with the arguments. assign then
        // copies only the values.
        this.x = this.curve.getPf().newElem();
        this.y = this.curve.getPf().newElem();
        this.z = this.curve.getPf().newElem();
        // (0,0) is taken as infinity, which setInf stores with z = 1.
        if (x.isZero() && y.isZero()) {
            this.setInf();
        } else {
            this.x.assign(x);
            this.y.assign(y);
            this.z.assign(this.curve.getPf().ONE);
        }
    }

    /**
     * Установка бесконечного значения
     */
    public ECurvePfPoint setInf() {
        PrimeField pf = this.curve.getPf();
        this.x.assign(pf.ZERO);
        this.y.assign(pf.ZERO);
        this.z.assign(pf.ONE);
        return this;
    }

}
