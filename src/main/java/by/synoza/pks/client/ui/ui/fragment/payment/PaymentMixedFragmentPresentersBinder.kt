/*
 * Connects a Moxy presenter to PaymentMixedFragment. getPresenterFields lists a single field
 * descriptor for mPresenter, providePresenter builds a new PaymentMixedFragmentPresenter, and bind
 * assigns it to the fragment.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentMixedFragmentPresenter
import moxy.MvpPresenter

class `PaymentMixedFragment$$PresentersBinder` : moxy.PresenterBinder<PaymentMixedFragment>() {

    /**
     * Field for [mPresenter].
     */
    inner class MPresenterBinder : moxy.presenter.PresenterField<PaymentMixedFragment>(
        "mPresenter",
        null,
        PaymentMixedFragmentPresenter::class.java
    ) {
        override fun bind(target: PaymentMixedFragment, presenter: MvpPresenter<*>) {
            // The cast matches the PaymentMixedFragmentPresenter class given to the field above.
            // If that type were changed, this line would throw ClassCastException.
            target.mPresenter = presenter as PaymentMixedFragmentPresenter
        }

        override fun providePresenter(delegated: PaymentMixedFragment): MvpPresenter<*> {
            return PaymentMixedFragmentPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<moxy.presenter.PresenterField<in PaymentMixedFragment>> {
        // Each call builds a new list holding one MPresenterBinder.
        val res = mutableListOf<moxy.presenter.PresenterField<in PaymentMixedFragment>>()
        res += MPresenterBinder()
        return res
    }
}
