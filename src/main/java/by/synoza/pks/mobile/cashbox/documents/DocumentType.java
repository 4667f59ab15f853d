/*
 * Enumerates the kinds of cashbox document. Each constant carries a @SerializedName, so Gson reads
 * and writes it by that lowercase string rather than by its Java constant name.
 */
package by.synoza.pks.mobile.cashbox.documents;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum DocumentType {
    @JsonProperty
    @SerializedName("z_report")
    Z_REPORT,
    @JsonProperty
    @SerializedName("x_report")
    X_REPORT,
    @JsonProperty
    @SerializedName("sale")
    SALE,
    @JsonProperty
    @SerializedName("deposit")
    DEPOSIT,
    @JsonProperty
    @SerializedName("withdraw")
    WITHDRAW,
    @JsonProperty
    @SerializedName("rollback")
    ROLLBACK,
    @JsonProperty
    @SerializedName("money_back")
    MONEY_BACK,
    @JsonProperty
    @SerializedName("type_control")
    TAPE_CONTROL
}
