/*
 * Bundles the unp, cash register id and date as raw byte arrays with a list of BinaryCurrencyRate
 * entries. The arrays and the list are kept by reference, so a caller that changes them after
 * construction changes what the getters return.
 */
package by.peltelin.fiscal.hidapi.token.param;

import java.util.List;

public class OpenShiftParam {

    private final byte[] unp;
    private final byte[] cashRegisterId;
    private final byte[] date;
    private final List<BinaryCurrencyRate> rates;

    public OpenShiftParam(byte[] unp, byte[] cashRegisterId, byte[] date, List<BinaryCurrencyRate> rates) {
        this.unp = unp;
        this.cashRegisterId = cashRegisterId;
        this.date = date;
        this.rates = rates;
    }

    public byte[] getCashRegisterId() {
        return cashRegisterId;
    }

    public byte[] getDate() {
        return date;
    }

    public List<BinaryCurrencyRate> getRates() {
        return rates;
    }

    public byte[] getUnp() {
        return unp;
    }
}
