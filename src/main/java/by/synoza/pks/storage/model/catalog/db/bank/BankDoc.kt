/*
 * Room entity for one bank document per row; Room generates the id on insert, other fields are
 * text.
 */
package by.synoza.pks.storage.model.catalog.db.bank

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BankDoc(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val docUid: String,
    val docCreated: String,
    val rrn: String,
    val deviceType: String,
    val deviceSerial: String,
    val content: String,
)
