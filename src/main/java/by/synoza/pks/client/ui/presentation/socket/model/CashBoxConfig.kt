/*
 * Holds cash box settings that Gson maps from the JSON keys given in each SerializedName, grouping
 * section values, cash box users and an optional cheque configuration.
 */
package by.synoza.pks.client.ui.presentation.socket.model

import by.synoza.pks.storage.model.catalog.db.section.SectionValue
import by.synoza.pks.storage.model.users.CashBoxUser

import com.google.gson.annotations.SerializedName

/**
 * Only sections and chequeConfig are declared nullable, so callers must handle both being null.
 */
data class CashBoxConfig(
    @SerializedName("is_ext_terminal_available") val isExtTerminalAvailable: Boolean,
    @SerializedName("sections") val sections: List<SectionValue>?,
    @SerializedName("is_ex_reports_enabled") val isExReportsEnabled: Boolean,
    @SerializedName("is_control_tape_enabled") val isControlTapeEnabled: Boolean,
    @SerializedName("cashbox_users") val cashBoxUser: List<CashBoxUser>,
    @SerializedName("cheque_config") val chequeConfig: CheckConfigDto?
)
