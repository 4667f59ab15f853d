/*
 * Gives the SoftPos view a list of banks, taken from PreferenceManager storage or fetched through
 * CashBoxService. loadBanks uses the stored list when it is non-empty and fetches otherwise, while
 * refreshBanks always fetches. Fetched banks are merged into the in-memory bankList by
 * packageName: existing entries are kept, and only new packages are appended. Saving is separate,
 * because saveBanks writes whatever list the caller passes.
 */
package by.synoza.pks.client.ui.presentation.presenter.settings

import android.annotation.SuppressLint

import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.client.ui.presentation.view.settings.SoftPosView
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.bank.BankSoftPos

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState
import moxy.MvpPresenter

import timber.log.Timber

@InjectViewState
class SoftPosPresenter : MvpPresenter<SoftPosView>() {

    /**
     * Must be assigned before loadBanks or saveBanks is called, or the access throws.
     */
    lateinit var preferenceManager: PreferenceManager
    private var bankList = mutableListOf<BankSoftPos>()

    private fun bankListLoaded(list: List<BankSoftPos>) {
        list.forEach {
            // For example, holding [A, B] and fetching [B', C] gives [A, B, C], and the held B is
            // kept.
            val heldBank = bankList.firstOrNull { b -> b.packageName == it.packageName }
            if (heldBank == null) bankList.add(it)
        }
        viewState?.setListBank(bankList.toMutableList())

    }

    @SuppressLint("CheckResult")
    private fun getBanks() {
        viewState?.setStateProgress(true)
        CashBoxService.getBanks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                if (response.code() == 200)
                    bankListLoaded(response.body()!!)
                else viewState?.showMessage("Код ошибки: ${response.code()}")
                viewState?.setStateProgress(false)

            }, { e ->
                viewState?.setStateProgress(false)
                Timber.e(e)
                viewState?.showMessage("Ошибка:${e.localizedMessage}")
            })

    }

    fun loadBanks() {
        val listBanks = preferenceManager.getListBanks()
        // If the stored list is null, no fetch happens and the view is not updated.
        listBanks?.let {
            if (it.isEmpty())
                getBanks()
            else {
                bankList = listBanks.toMutableList()
                viewState.setListBank(it)
            }
        }
    }


    fun refreshBanks() = getBanks()


    fun saveBanks(list: List<BankSoftPos>) = preferenceManager.setListBank(list)

}
