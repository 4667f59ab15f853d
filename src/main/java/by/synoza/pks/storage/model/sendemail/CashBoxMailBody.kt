/*
 * Mail payload holding receiver addresses and a cheque image as a string.
 */
package by.synoza.pks.storage.model.sendemail

data class CashBoxMailBody (
        val receivers: List<String>,
        val chequeImage: String
)
