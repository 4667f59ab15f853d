/*
 * Holds three BigDecimal tax amounts, each defaulting to zero when not given.
 */
package by.synoza.pks.client.ui.ui.utils.callback

import java.math.BigDecimal

data class TaxRateRange(
    val taxRate10: BigDecimal = BigDecimal.ZERO,
    val taxRate20: BigDecimal = BigDecimal.ZERO,
    val taxRate25: BigDecimal = BigDecimal.ZERO
)
