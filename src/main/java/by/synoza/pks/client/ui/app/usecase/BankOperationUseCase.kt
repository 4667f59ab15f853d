/*
 * Saves, lists and deletes bank document records through the app database's bank DAO, running each
 * database call on the IO dispatcher. Saving reads its content, last RRN and device serial from
 * preferences and returns without waiting; listing and deleting suspend until their IO coroutine
 * resumes them.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.utils.sumformatter.DeviceUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.db.bank.BankDoc
import by.synoza.pks.storage.model.catalog.db.bank.BankDocDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object BankOperationUseCase {
    /**
     * Resolved on first use of the object, so the application instance must already be set.
     */
    private val db = ClientApplication.application!!.dataBase
    private val bankDao = db.bankDao()
    /**
     * The caller gets no signal of when the insert finishes or whether it failed.
     */
    fun addBankDoc(docUid:String,timeDoc:String){
        CoroutineScope( Dispatchers.IO).launch {
            val pref = PreferenceManager(ClientApplication.application!!.applicationContext)
            val fields = pref.bodyBank
            val rrn = pref.getRRNLAST()
            val bankDoc = BankDoc(
                id = 0,
                docCreated = timeDoc,
                rrn = rrn,
                docUid = docUid,
                deviceType = DeviceUtils.getDeviceName(),
                deviceSerial = pref.serialDevice,
                content = fields,
            )
            bankDao.insert(bankDoc)
        }
    }

    /**
     * The IO coroutine hands the full list back to the suspended caller.
     */
    suspend fun getListBankDoc(): List<BankDoc> = suspendCoroutine {
        CoroutineScope( Dispatchers.IO).launch {
            it.resume(bankDao.allBankDoc())
        }
    }
    suspend fun deleteDoc(bankDoc: BankDoc):Boolean = suspendCoroutine { cr->
        CoroutineScope( Dispatchers.IO).launch {
            bankDao.delete(bankDoc)
            // Reached only after delete returns, so true means the call finished without throwing.
            cr.resume(true)
        }
    }


}
