/*
 * Holds a cancellation's binary amount with a correction count and sum as raw byte arrays. The
 * constructor stores each argument by reference, with no copy or null check, and the getters
 * return those same objects.
 */
package by.peltelin.fiscal.hidapi.token.param;

public class CancellationParam {

    private final BinaryAmount amount;
    private final byte[] correctionsCount;
    private final byte[] correctionsSum;

    public CancellationParam(BinaryAmount amount, byte[] correctionsCount, byte[] correctionsSum) {
        this.amount = amount;
        this.correctionsCount = correctionsCount;
        this.correctionsSum = correctionsSum;
    }

    public BinaryAmount getAmount() {
        return amount;
    }

    public byte[] getCorrectionsCount() {
        return correctionsCount;
    }

    public byte[] getCorrectionsSum() {
        return correctionsSum;
    }
}
