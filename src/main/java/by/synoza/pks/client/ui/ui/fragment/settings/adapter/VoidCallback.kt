package by.synoza.pks.client.ui.ui.fragment.settings.adapter

/**
 * Told that the choice was cancelled.
 */
fun interface VoidCallback {
    /**
     * Carries no data. Being a fun interface, it lets Kotlin callers pass a lambda.
     */
    fun invoke()
}
