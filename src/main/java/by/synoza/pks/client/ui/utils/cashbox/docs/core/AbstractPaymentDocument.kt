/*
 * Base for documents that carry a PaymentDocumentHeader, which Document's shared getters read.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs.core

abstract class AbstractPaymentDocument(
    docType: DocType
) : Document(docType) {
    abstract val header: PaymentDocumentHeader
}
