/*
 * Sets the maker and model that Robolectric's Build reports, then runs the terminal and printer
 * set-up and checks what each one chose. The terminal test walks four known models and blanks the
 * saved typeTerminal preference before each. For each it expects the matching terminal object, its
 * TypeTerminal and the saved value INTERNAL. An unlisted model gets TerminalSmartController and
 * EXTERNAL, and a saved value that is not blank survives a later pick. The printer test reuses one
 * PrinterFlowController for two models, so its second call also shows that a printer chosen
 * earlier is dropped.
 */
package by.synoza.pks.devices

import android.app.Activity
import android.app.Application
import apollo.printer.PrinterApollo
import azur.terminal.TerminalAzurUtils
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter.PublicAction
import by.synoza.pks.storage.model.PreferenceManager
import dorvovan.terminal.TerminalDorvoVanUtils
import drarivia.terminal.TerminalDrariviaUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import pax.terminal.TerminalPaxUtils

/** The device model picks the built-in terminal and printer as TerminalFlowController and PrinterFlowController say. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevicePickTest {

    private fun device(maker: String, model: String) {
        ShadowBuild.setManufacturer(maker)
        ShadowBuild.setModel(model)
    }

    @Test
    fun terminalFollowsModelAndKeepsSavedChoice() {
        // A real activity is built because PreferenceManager and initTerminal both take it, so
        // what the pick saves is read back through prefs.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = PreferenceManager(activity)
        // Each case holds the maker, the model, and a pair of the expected terminal object and its
        // TypeTerminal value.
        val cases = listOf(
            Triple("PAX", "A910", TerminalPaxUtils to TerminalFlowController.TypeTerminal.PAX),
            Triple("Unknown", "KS8223SK", TerminalAzurUtils to TerminalFlowController.TypeTerminal.AZUR),
            Triple("QUALCOMM", "F20", TerminalDrariviaUtils to TerminalFlowController.TypeTerminal.DRARIVIA),
            // the Apollo device runs the DorvoVan terminal and reports DORVOVAN
            Triple("UBX", "i9100/W", TerminalDorvoVanUtils to TerminalFlowController.TypeTerminal.DORVOVAN),
        )
        for ((maker, model, expected) in cases) {
            // The saved choice is blanked first so that the pick comes from the model alone; the
            // last block shows that a value that is not blank is kept.
            prefs.typeTerminal = ""
            device(maker, model)
            TerminalFlowController.initTerminal(activity)
            // Each expected terminal is a single object, so assertSame compares identity. The
            // model is passed as the failure message, so a failing case names itself.
            assertSame(model, expected.first, TerminalFlowController.termiamal)
            assertEquals(model, expected.second, TerminalFlowController.typeTerminal)
            assertEquals(model, "INTERNAL", prefs.typeTerminal)
        }

        // A model that none of the cases list falls back to TerminalSmartController and the saved
        // choice EXTERNAL.
        device("Google", "Pixel 7")
        prefs.typeTerminal = ""
        TerminalFlowController.initTerminal(activity)
        assertSame(TerminalSmartController, TerminalFlowController.termiamal)
        assertEquals("EXTERNAL", prefs.typeTerminal)

        // a choice the user saved is not overwritten
        prefs.typeTerminal = "GANDLYAROK"
        // Only the preference is checked here: with a value already stored, initTerminal leaves it
        // alone even on a model it knows.
        device("PAX", "A930")
        TerminalFlowController.initTerminal(activity)
        assertEquals("GANDLYAROK", prefs.typeTerminal)
    }

    @Test
    fun printerFollowsModel() {
        // The controller is built from the activity's application, which also backs the
        // PreferenceManager read below.
        val app = Robolectric.buildActivity(Activity::class.java).setup().get().application
        val controller = PrinterFlowController(PublicAction(app), app)
        // each model's receipt from the start: PrinterReceiptJobsTest
        device("UBX", "i9100/W")
        controller.initPrinter(app, null)
        assertTrue(controller.printer is PrinterApollo)
        // the Apollo paper takes 34 symbols a line
        assertEquals(34, PreferenceManager(app).amountBoldMiddleSymbols)

        // The same controller is used again. After the unlisted model its printer is null, so the
        // earlier printer is not kept.
        device("Google", "Pixel 7")
        controller.initPrinter(app, null)
        assertNull(controller.printer)
    }
}
