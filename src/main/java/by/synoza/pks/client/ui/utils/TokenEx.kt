/*
 * Extension helpers that move data between a FiscalSoftwareToken and request/response models.
 * Server responses of type Tbs carry a payload and a sign; both are wrapped into ticket facades
 * and handed to the token's accept methods. The token's own output, a time-sync request or its
 * next fiscal document, is turned into request models. These can carry the token's registration
 * certificate as Base64.
 */
package by.synoza.pks.client.ui.utils

import org.bouncycastle.util.encoders.Base64
import by.peltelin.fiscal.cheque.rest.request.DocId
import by.peltelin.fiscal.cheque.rest.request.Signature
import by.peltelin.fiscal.cheque.rest.request.SignatureType
import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncResponse
import by.peltelin.fiscal.cheque.rest.response.Ticket
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ClientTicketFacade
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ClientTimeSyncTicketFacade
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.TokenDocumentFacade
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.TokenTimeSyncFacade
import by.synoza.pks.storage.model.timesync.Tbs
import by.synoza.pks.storage.model.timesync.TimeSyncRequest
import by.synoza.pks.storage.model.users.CashBoxDocument
import by.synoza.pks.storage.model.users.CashBoxDocumentRequest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * The Ticket gets an empty DocId, a zero and empty strings; only the payload and a CMS signature
 * built from response.sign are filled in.
 */
fun FiscalSoftwareToken.acceptTicketResponse(response: Tbs) = acceptTicket(ClientTicketFacade(true, Ticket(DocId(), 0, "", "", response.tbs).apply {
    signature = Signature(SignatureType.Cms, response.sign)
}))

/**
 * Mirrors acceptTicketResponse for time sync: the zero, empty strings, payload and CMS signature
 * fill a TimeSyncResponse.
 */
fun FiscalSoftwareToken.acceptTimeSyncResponse(response: Tbs) = acceptTimeSyncTicket(ClientTimeSyncTicketFacade(
        true, TimeSyncResponse(
        0, "", "",
        response.tbs,
        Signature(SignatureType.Cms, response.sign)
)))

fun FiscalSoftwareToken.createTimeSyncRequest(certRequired: Boolean = false): TimeSyncRequest {
    // The cast throws ClassCastException if the token returns any other facade type.
    val tts = generateTimeSyncRequest() as TokenTimeSyncFacade
    // The certificate is Base64-encoded only when certRequired is true; otherwise the field is
    // null.
    return TimeSyncRequest(
            tts.payload.content.body,
            if (certRequired) Base64.toBase64String(tokenRegistrationInfo.certificate) else null
    )
}

/**
 * The registration certificate is parsed each time, and its serial number is rendered as a decimal
 * string.
 */
val FiscalSoftwareToken.certificateSerial: String
    get() = tokenRegistrationInfo
            .let { it.certificate.toX509Certificate() }
            .let { it.serialNumber }
            .toString()

fun FiscalSoftwareToken.getNextChequeRequest(certRequired: Boolean = false): CashBoxDocumentRequest {
    // Asks the token for one document; first() throws NoSuchElementException if none is returned.
    return getFiscalDocuments(1).first().let { it as TokenDocumentFacade }.let {
        CashBoxDocument(
                it.cashDoc.docId.uniqueId,
                it.cashDoc.docId.counter,
                it.cashDoc.document.body,
                it.cashDoc.document.signature.value
        )
    }.let {
        CashBoxDocumentRequest(
                it,
                if (certRequired) Base64.toBase64String(tokenRegistrationInfo.certificate) else null
        )
    }

}

/**
 * Throws CertificateException if the bytes are not an X.509 certificate.
 */
fun ByteArray.toX509Certificate() = CertificateFactory.getInstance("X.509")
        .generateCertificate(inputStream()) as X509Certificate
