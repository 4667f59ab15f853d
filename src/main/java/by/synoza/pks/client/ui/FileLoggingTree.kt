/*
 * Timber tree that sends each message to an SLF4J logger as one info line, prefixed with the
 * current date and the tag. Its tags also carry the caller's source line number.
 */
package by.synoza.pks.client.ui

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

class FileLoggingTree : Timber.DebugTree() {
    var log: Logger = LoggerFactory.getLogger(FileLoggingTree::class.java)
    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe,
            // and log may be called from any thread.
            val dateFormat: DateFormat = SimpleDateFormat("dd:MMM:yyyy hh:mm:ss", Locale.getDefault())
            val date = Date()
            val strDate = "${dateFormat.format(date)} ${tag.toString()} $message "
            log.info(strDate)
        } catch (e: Exception) {
            Timber.d("Error while logging into file : " + e.localizedMessage)
        }

    }

    override fun createStackElementTag(element: StackTraceElement): String? {
        val tag: String? = super.createStackElementTag(element)
        return "$tag(line ${element.lineNumber})"
    }

}
