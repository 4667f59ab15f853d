package by.synoza.pks.mobile.currency;

import java.math.BigDecimal;

/**
 * Cash held in the drawer for one currency, as the token reports it.
 */
public class CashBalance {

    private final String currency;
    /**
     * The balance is kept exactly as given. Nothing here scales or rounds it.
     */
    private final BigDecimal balance;

    public CashBalance(String currency, BigDecimal balance) {
        this.currency = currency;
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
