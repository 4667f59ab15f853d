/*
 * Gson model of one operation, joining instrument type and AmountData with optional Goods and
 * ParentTransaction.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

/**
 * Goods and parentTransaction are nullable, so either may be absent.
 */
data class OperationData(
    @SerializedName("instrument")
    val instrument: String, //Тип инструмента.
    @SerializedName("amountData")
    val amountData: AmountData, //Данные по сумме операции.
    @SerializedName("goods")
    val goods: Goods?, //Массив товаров
    @SerializedName("parentTransaction")
    val parentTransaction: ParentTransaction?
)
