package by.synoza.pks.client.ui.network.model.domain

/**
 * Server addresses of one cashbox in the older seven-address form, kept per cashbox id by
 * client.ui.storage.PreferenceManager.
 */
data class CashBoxRoute(
    val id: String,
    val kkm: String,
    val pos: String,
    val cashbox: String,
    val cashboxWs: String,
    val api: String,
    val sos: String
) {
    /**
     * The same value as id, under the name other code reads.
     */
    val idCashBox: String
        get() = id
}
