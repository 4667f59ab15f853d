/*
 * Holds one exchange rate read from JSON. Gson maps Cur_Abbreviation, Cur_Scale and
 * Cur_OfficialRate onto the private fields through SerializedName and fills them directly. The
 * constructor and read-only getters serve code that builds or reads rates itself.
 */
package by.synoza.pks.client.ui.client.rest.currency.nbrb;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class NbJsonResponse {

    public NbJsonResponse(String currency, BigDecimal amountCurrency, BigDecimal amountOfficalRate) {
        this.currency = currency;
        this.amountCurrency = amountCurrency;
        this.amountOfficalRate = amountOfficalRate;
    }

    public BigDecimal getAmountCurrency() {
        return amountCurrency;
    }

    public BigDecimal getAmountOfficalRate() {
        return amountOfficalRate;
    }

    public String getCurrency() {
        return currency;
    }

    @SerializedName("Cur_Abbreviation")
    private String currency;

    /**
     * BigDecimal keeps decimal values exact instead of rounding them to binary floating point.
     */
    @SerializedName("Cur_Scale")
    private BigDecimal amountCurrency;

    @SerializedName("Cur_OfficialRate")
    private BigDecimal amountOfficalRate;
}
