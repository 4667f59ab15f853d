package by.synoza.pks.client.ui.presentation.terminal

/**
 * Receives terminal results; exactly one of the two calls reports each outcome.
 */
interface ITerminal {

    /**
     * Show success state
     */
    fun setSuccess()

    /**
     * Show error message
     *
     * @param text error message
     */
    fun setError(text: String)
}
