/*
 * Callback through which a scanned barcode's text is handed over.
 */
package by.synoza.pks.client.ui.presentation.view

interface BarcodeListener {
    fun setDataForBarcode(text: String)
}
