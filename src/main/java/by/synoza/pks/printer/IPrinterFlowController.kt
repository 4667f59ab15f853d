/*
 * Two argument-free callbacks that report a finished print as successful or failed.
 */
package by.synoza.pks.printer

interface IPrinterFlowController {
    fun successPrint()

    fun errorPrint()
}
