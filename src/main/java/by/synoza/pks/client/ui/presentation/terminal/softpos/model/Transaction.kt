package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

/**
 * Информация о транзакции
 *
 * @property terminalId Идентификатор терминала
 * @property operationDay Операционный день транзакции
 * @property transactionNumber Номер транзакции
 * @property instrumentSpecificData Данные, специфичные для инструмента
 */
data class Transaction(
    @SerializedName("terminalId")
    val terminalId: Long,
    @SerializedName("operationDay")
    val operationDay: Long,
    @SerializedName("transactionNumber")
    val transactionNumber: Long,
    @SerializedName("instrumentSpecificData")
    val instrumentSpecificData: InstrumentSpecificData
)
