package by.synoza.pks.client.ui.ui.fragment.settings.adapter

/**
 * Told that the choice was cancelled.
 */
interface VoidCallback {
    fun invoke()
}
