/*
 * Finds the id of the token's fiscal document whose embedded number matches a given number.
 * tryHeal fetches the token's documents and passes them to tryRecoverDocument. It retries on
 * unexpected errors but stops at once when no document matches.
 */
package by.synoza.pks.avestcashbox.cashbox

import android.content.res.Resources

import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections

import timber.log.Timber

object TokenExecutionHealer {

    private val allowedDocTypes = listOf(0x0, 0x1, 0x2, 0x3, 0x4)

    private fun tryRecoverDocument(number: Long, documents: List<FiscalDocument>): String {
        Timber.d("Start recovery document with number $number")

        for (document in documents) {

            // ByteBuffer reads big-endian, so the number is the int at offset 21, after the type
            // byte and the 20 skipped bytes.
            val buffer = ByteBuffer.wrap(document.content)
            val docTypeByte = buffer.get()
            if (!allowedDocTypes.contains(docTypeByte.toInt())) {
                Timber.d("Not allowed document type: $docTypeByte, skip document")
                continue
            }

            // Skip the 20 bytes that precede the document number
            val unused = ByteArray(20)
            buffer.get(unused);

            val docNumber = buffer.int;
            if (number == docNumber.toLong()) {
                Timber.d("Missed document found ${document.id}")
                return document.id
            }
        }
        Timber.d("Document not found")
        throw Resources.NotFoundException()
    }

    fun tryHeal(documentNumber: Long, token: FiscalSoftwareToken): String {
        // Allows up to three attempts. Any other exception uses one attempt, while a missing
        // document ends the loop immediately, and both paths finish by throwing IOException.
        var iterations = 3
        do {
            try {
                return tryRecoverDocument(documentNumber, Collections.list(token.fiscalDocuments))
            } catch (e: Resources.NotFoundException) {
                iterations = 0
            } catch (e: Exception) {
                iterations--
            }
        } while (iterations > 0);

        throw IOException()
    }


}
