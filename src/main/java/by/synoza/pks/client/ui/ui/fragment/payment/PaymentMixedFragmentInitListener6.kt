package by.synoza.pks.client.ui.ui.fragment.payment

import android.view.View

// Consumes the click without any action.
internal object PaymentMixedFragmentInitListener6: View.OnClickListener {
    /**
     * Left empty on purpose so the click is consumed without side effects.
     */
    override fun onClick(v: View?) {}
}
