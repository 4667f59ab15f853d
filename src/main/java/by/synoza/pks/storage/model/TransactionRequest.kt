package by.synoza.pks.storage.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Each field carries both Jackson and Gson annotations, so either library can serialize it. Only
 * rrn may be null; the others must always be set. Amount stays BigDecimal to keep the sum exact.
 */
class TransactionRequest(
    @JsonProperty //Сумма операции.
    @SerializedName("amount")
    val amount: BigDecimal,
    @JsonProperty //Указывает, что он вызван в ходе редактирования транзакции.
    @SerializedName("edit")
    val edit: Boolean,
    @JsonProperty //Операция.
    @SerializedName("operation")
    val operation: String ,
    @JsonProperty //RRN операции.
    @SerializedName("rrn")
    val rrn: String?,
    @JsonProperty //Указывает, что после завершения операции нужно остаться.
    @SerializedName("stay")
    val stay: Boolean
)
