/*
 * Reads a numbered log text file from the app's private data directory into one string. If reading
 * fails, it logs the error and returns an empty string.
 */
package by.synoza.pks.client.ui.utils

import by.synoza.pks.client.ui.app.ClientApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import timber.log.Timber

object LogUtils {


    /**
     * Needs ClientApplication.application to be set, because a null application throws
     * NullPointerException at the !! assertion.
     */
    fun getDataDir(): String {
        return ClientApplication.application!!.applicationInfo.dataDir

    }

    /**
     * For index "2", the path is <dataDir>/files/ik_log2.txt, and an empty index gives ik_log.txt.
     */
    fun readFromFile(index: String): String {
        @Suppress("VariableNeverRead", "VARIABLE_WITH_REDUNDANT_INITIALIZER")
        var content = ""
        try {
            val inputStream = FileInputStream(
                File(
                    "${getDataDir()}/files/ik_log${index}.txt"
                )
            )
            val inputStreamReader = InputStreamReader(inputStream)

            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = ""
            val stringBuilder = StringBuilder()
            // readLine strips line endings, so each line is joined again with the platform
            // separator, and the result ends with one after the last line.
            while (bufferedReader.readLine()?.also { receiveString = it } != null) {
                stringBuilder.append(receiveString).append(System.getProperty("line.separator"))
            }
            inputStream.close()
            content = stringBuilder.toString()
        } catch (e: IOException) {
            Timber.e(e)
        }
        return content
    }
}
