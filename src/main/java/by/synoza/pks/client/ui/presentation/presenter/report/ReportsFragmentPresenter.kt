/*
 * Backs the reports screen with a Moxy presenter: it shows or hides the control tape option, opens
 * the operation log, and prints a control tape of the cash box's shift documents. Each action
 * launches on the IO dispatcher and reads the cash box state through BaseRoomUseCase and
 * CashBoxUtils. Printing goes from printControlTape, which loads and checks the documents, to
 * printDocument. printDocument turns each stored JSON body into a TapeReportDocument row. It draws
 * the rows through DrawHelper onto both a bitmap and an ESC/POS byte stream, then hands both to
 * the printer controller. The DrawHelper vertical cursor is shared state, and printDocument resets
 * it after each print.
 */
package by.synoza.pks.client.ui.presentation.presenter.report

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.DrawUtilsBlackPrinter
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.print.PrinterBlack
import by.synoza.pks.client.ui.client.print.PrinterPortable
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.intent.TypeOperation
import by.synoza.pks.client.ui.presentation.printer.DrawHelper
import by.synoza.pks.client.ui.presentation.view.report.ReportsFragmentView
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.db.document.Document

import com.github.anastaciocintra.escpos.EscPos
import com.rt.printerlibrary.cmd.EscFactory

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ReportsFragmentPresenter : MvpPresenter<ReportsFragmentView>() {

    /**
     * One printable row of the control tape, with every value already a string. The three payment
     * sums are later compared as text against "0.00" to decide which payment lines print.
     */
    data class TapeReportDocument(val nameDocument: String,
                                  val numberDocument: String,
                                  val operatorName: String,
                                  val totalSum: String,
                                  val cashSum: String,
                                  val cashlessSum: String,
                                  val otherSum: String,
                                  val date: String,
                                  val uuid: String
    )

    /**
     * Shows or hides the control tape option in the view according to the state flag
     * BaseRoomUseCase returns for SKO.
     */
    fun checkControlTape() {
        /**
         * BaseRoomUseCase.isStateForSkoIsControlTape() runs on the IO dispatcher, and only the
         * view update moves to the main thread.
         */
        CoroutineScope(Dispatchers.IO).launch {
            val isControlTape = BaseRoomUseCase.isStateForSkoIsControlTape()
            withContext(Dispatchers.Main) {
                viewState?.setVisibleControlTape(isControlTape)
            }
        }
    }

    /**
     * Opens the operation log only while the cash box shift is open. A closed shift gets the
     * control_tape_error text, and any exception from the shift check is turned into a message by
     * CashBoxUtils.errorTextForToken.
     */
    fun logOperations() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (CashBoxUtils.isOpenShiftCashBox()) {
                    withContext(Dispatchers.Main) { viewState?.openLogOperation() }
                } else {
                    withContext(Dispatchers.Main) {
                        viewState?.showMessage(ClientApplication.application!!.getString(R.string.control_tape_error))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { viewState?.showMessage(CashBoxUtils.errorTextForToken(e)) }
            }
        }
    }

    fun printControlTape() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null application or cashboxInfo raises a NullPointerException here, which the
                // catch below turns into a message.
                val cashBoxFactoryNumber = ClientApplication.application!!.cashboxInfo!!.deviceID
                // Documents are fetched by the cash box device ID before the shift check, so a
                // closed shift still pays for this query.
                val documents = BaseRoomUseCase.getSkoDocuments(cashBoxFactoryNumber)
                if (CashBoxUtils.isOpenShiftCashBox()) {
                    when {
                        // A null result and an empty list are handled the same way, through
                        // listEmpty.
                        documents == null -> {
                           listEmpty()
                        }
                        documents.listDocuments.isEmpty() -> {
                            listEmpty()
                        }
                        else -> printDocument(documents.listDocuments)
                    }
                } else {
                    viewState?.showMessage(ClientApplication.application!!.getString(R.string.control_tape_error))
                }
            } catch (e: Exception) {
                viewState?.showMessage(CashBoxUtils.errorTextForToken(e))
            }
        }
    }

    /**
     * Tells the view to go back with a false flag and the empty-list text, then shows the same
     * text as a message.
     */
    private fun listEmpty() {
        viewState!!.back(false, "Список документов пуст")
        viewState?.showMessage("Список документов пуст")
    }

    /**
     * Any exception thrown while parsing, drawing or printing propagates to the catch in
     * printControlTape.
     */
    @Throws(IOException::class)
    private fun printDocument(listDocuments: List<Document>) {
        val tapeDocuments = arrayListOf<TapeReportDocument>()
        listDocuments.forEach {
            // Document types other than SALE, ROLLBACK and MONEY_BACK are skipped without notice.
            // A list holding only such types therefore ends in listEmpty.
            when (it.type) {
                DocumentType.SALE.name -> {
                    // A body that converts to null throws here and aborts the whole tape,
                    // including the documents that were already collected.
                    val sale = ConvertUtils.convertStringToObj(it.documentBody, SaleUI::class.java)!!
                    tapeDocuments.add(
                        TapeReportDocument(
                            "Чек продажи",
                            "${sale.documentNumber}",
                            sale.cashier,
                            sale.totalSum.toString(),
                            sale.cash.toString(),
                            sale.cashless.toString(),
                            sale.otherSum.toString(),
                            sale.timestamp,
                            sale.documentId
                        )
                    )
                }
                DocumentType.ROLLBACK.name -> {
                    // Rollback documents keep their sums under totalCashSum, totalCashlessSum and
                    // totalOtherSum, unlike sale and money-back documents.
                    val rollbackUI = ConvertUtils.convertStringToObj(it.documentBody, RollbackUI::class.java)!!
                    tapeDocuments.add(
                        TapeReportDocument(
                            "Чек аннулирования",
                            "${rollbackUI.documentNumber}",
                            rollbackUI.cashier,
                            rollbackUI.totalSum.toString(),
                            rollbackUI.totalCashSum.toString(),
                            rollbackUI.totalCashlessSum.toString(),
                            rollbackUI.totalOtherSum.toString(),
                            rollbackUI.timestamp,
                            rollbackUI.documentId
                        )
                    )
                }
                DocumentType.MONEY_BACK.name -> {
                    val moneyBackUI = ConvertUtils.convertStringToObj(it.documentBody, MoneyBackUI::class.java)!!
                    tapeDocuments.add(
                        TapeReportDocument(
                            "Чек возврата",
                            "${moneyBackUI.documentNumber}",
                            moneyBackUI.cashier,
                            moneyBackUI.totalSum.toString(),
                            moneyBackUI.cash.toString(),
                            moneyBackUI.cashless.toString(),
                            moneyBackUI.otherSum.toString(),
                            moneyBackUI.timestamp,
                            moneyBackUI.documentId
                        )
                    )
                }
            }
        }

        if (tapeDocuments.isNotEmpty()) {
            val escPos = EscFactory().create()
            val byteArrayOutputStream = ByteArrayOutputStream()
            val convertEscPos = EscPos(byteArrayOutputStream)
            val value = tapeDocuments.size
            val heightValue = if (value == 0) {
                200
            } else {
                value
            }
            val printer = ClientApplication.application!!.printerController.getPrinterType()!!

            // The width comes from the stored preference. For example, three documents on a
            // printer other than PrinterBlack or PrinterPortable give a height of 3 × 700 = 2100
            // px, while those two printer types always get 200 px.
            val bitmap = Bitmap.createBitmap(
                PreferenceManager(ClientApplication.application!!.applicationContext).widthBitmap,
                if (printer is PrinterBlack || printer is PrinterPortable) {
                    200
                } else {
                    heightValue * 700
                }, Bitmap.Config.ARGB_8888
            )

            // A white fill makes every undrawn area of the bitmap print as blank paper.
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // Writes the default ESC/POS setup into convertEscPos before any document text is
            // added to the stream.
            DrawUtilsBlackPrinter(ClientApplication.application!!.applicationContext).initEscPosDefault(convertEscPos)

            for (i in 0 until tapeDocuments.size) {
                val nameDocument = tapeDocuments[i].nameDocument
                val numberDocument = tapeDocuments[i].numberDocument
                val operatorName = tapeDocuments[i].operatorName
                val totalSum = tapeDocuments[i].totalSum
                val cashSum = tapeDocuments[i].cashSum
                val cashlessSum = tapeDocuments[i].cashlessSum
                val otherSum = tapeDocuments[i].otherSum
                val dateText = tapeDocuments[i].date

                var uuidText = tapeDocuments[i].uuid
                val nameDocumentPrint = nameDocument
                val numberDocumentPrint = Pair("Кассовый док-т №:", numberDocument)
                val cashierValue =
                    Pair("Кассир:", operatorName)
                val totalSumValue = Pair("Сумма:", totalSum)
                val cashValue = Pair("Нал:", cashSum)
                val cashlessValue = Pair(
                    "Безнал:", cashlessSum
                )
                val otherSumValue = Pair("Другие способы оплаты:", otherSum)
                val date = Pair("Дата:", dateText)
                val uuid = Pair("UID:", uuidText)

                // Each iteration re-initialises DrawHelper with the same stream, canvas and
                // printer, so its drawing position carries over from one document to the next.
                DrawHelper.initDrawHelper(convertEscPos, canvas, printer)
                // Two blank lines lead the first document, two follow each document, and the last
                // document gets two more. A single document therefore ends with four blank lines.
                if (i == 0) {
                    DrawHelper.writeText("")
                    DrawHelper.writeText("")
                }

                DrawHelper.writeText(DrawHelper.centerFormat(nameDocumentPrint))
                DrawHelper.writeText(DrawHelper.leftFormat(numberDocumentPrint))
                DrawHelper.writeText(DrawHelper.leftFormat(cashierValue))
                DrawHelper.writeText(DrawHelper.leftFormat(totalSumValue))
                // Payment lines are skipped only when the text is exactly "0.00". Any other text,
                // including a zero written another way, is printed.
                if (tapeDocuments[i].cashSum != "0.00")
                    DrawHelper.writeText(DrawHelper.leftFormat(cashValue))
                if (tapeDocuments[i].cashlessSum != "0.00")
                    DrawHelper.writeText(DrawHelper.leftFormat(cashlessValue))
                if (tapeDocuments[i].otherSum != "0.00")
                    DrawHelper.writeText(DrawHelper.leftFormat(otherSumValue))
                DrawHelper.writeText(DrawHelper.leftFormat(date))
                DrawHelper.writeText(DrawHelper.leftFormat(uuid))

                DrawHelper.writeText("")
                DrawHelper.writeText("")

                if (i == tapeDocuments.size - 1) {
                    DrawHelper.writeText("")
                    DrawHelper.writeText("")
                }
            }
            // Copies the bytes collected for every document, so this must come after the loop or
            // the appended stream would lack text.
            escPos.append(byteArrayOutputStream.toByteArray())
            // Trim the bitmap to the drawn height, then reset the drawing position
            DrawHelper.drawUtils.y = DrawHelper.drawUtils.y + 100
            bitmap.height = DrawHelper.drawUtils.y.toInt()
            // Resetting the shared cursor to 10 makes the next print start near the top instead of
            // below this tape.
            DrawHelper.drawUtils.y = 10L

            // The progress bar is shown in a separate main-thread coroutine, so it is not ordered
            // against printCheck, which runs on this IO thread.
            CoroutineScope(Dispatchers.Main).launch {
                viewState?.setProgressBar(true)
            }
            // Passes the trimmed bitmap and the appended ESC/POS command together, so either
            // rendering is available to the printer controller.
            ClientApplication.application!!.printerController.printCheck(
                bitmap, SaleUI("", "BYN"), 4, false, false, escPos
            )
            // The view returns to the previous screen only when the current intent type is
            // CONTROL_TAPE. Other callers stay on the reports screen.
            if (IntentUseCase.typeIntent == TypeOperation.CONTROL_TAPE) {
                CoroutineScope(Dispatchers.Main).launch {
                    viewState?.back(true, "")
                }
            }
            // The print progress is hidden from the main thread after printCheck has returned on
            // the IO thread.
            CoroutineScope(Dispatchers.Main).launch {
                ClientApplication.application?.printerController?.hideProgressPrint()
            }
        } else {
           listEmpty()
        }
    }

}
