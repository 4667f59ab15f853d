/*
 * Asks TerminalFlowController whether the terminal is configured and passes the answer to the
 * settings view. Both public checks launch on the main dispatcher, suspend in isConfig while the
 * query runs on the IO dispatcher, and then hide progress. Only getStatusConfiguration shows
 * progress first. showMenuCaps forwards to TerminalPaxUtils.showMenu.
 */
package by.synoza.pks.client.ui.presentation.presenter.settings

import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter

import pax.terminal.TerminalPaxUtils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@InjectViewState
class SettingsConfigurationPresenter : MvpPresenter<SettingsConfigurationView>() {

    /**
     * suspendCoroutine resumes the caller on its own dispatcher, so the view calls that follow
     * still run on Main.
     */
    private suspend fun isConfig(): Boolean = suspendCoroutine<Boolean> { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            continuation.resume(TerminalFlowController.isConfigured())
        }
    }

    fun checkStatusAfterDownloadConfigPax() {
        CoroutineScope(Dispatchers.Main).launch {
            viewState.setStateUpdate(isConfig())
            viewState.showProgress(false)
        }
    }


    fun getStatusConfiguration() {
        viewState.showProgress(true)
        CoroutineScope(Dispatchers.Main).launch {
            viewState.setState(isConfig())
            viewState.showProgress(false)
        }
    }

    fun showMenuCaps() {
        TerminalPaxUtils.showMenu()
    }
}
