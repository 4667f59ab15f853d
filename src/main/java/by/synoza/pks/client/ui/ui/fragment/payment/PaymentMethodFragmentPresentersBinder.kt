/*
 * Wires the fragment's presenter for Moxy. getPresenterFields returns a single PresenterField for
 * mPaymentMethodFragmentPresenter with a null tag. Its providePresenter builds a new
 * PaymentMethodFragmentPresenter, and its bind casts the presenter back and stores it in the
 * fragment's lateinit field.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentMethodFragmentPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PaymentMethodFragment$$PresentersBinder` : PresenterBinder<PaymentMethodFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PaymentMethodFragment>> {
        val presenterFields: MutableList<PresenterField<in PaymentMethodFragment>> = mutableListOf()
        presenterFields.add(MPaymentMethodFragmentPresenterBinder())
        return presenterFields
    }

    inner class MPaymentMethodFragmentPresenterBinder() :
        PresenterField<PaymentMethodFragment>("mPaymentMethodFragmentPresenter",null, PaymentMethodFragmentPresenter::class.java) {

        /**
         * A presenter of any other type makes this cast throw ClassCastException.
         */
        override fun bind(target: PaymentMethodFragment, presenter: MvpPresenter<*>) {
            target.mPaymentMethodFragmentPresenter = (presenter as PaymentMethodFragmentPresenter)
        }

        override fun providePresenter(delegateTag: PaymentMethodFragment): MvpPresenter<*> {
            return PaymentMethodFragmentPresenter()
        }
    }
}
