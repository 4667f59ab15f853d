/*
 * Adds a "[ Daemonized ]" prefix to log messages, as a plain function or a String extension.
 */
package by.synoza.pks.client.ui.daemon

fun _d(message: String): String {
    return "[ Daemonized ] $message"
}

@JvmName("_dOf") fun String._d(): String = _d(this)
