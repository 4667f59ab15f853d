package by.synoza.pks.utils

import android.os.Build

/**
 * Model name the terminal and printer controllers switch on, for example "PAX A930" or
 * "Unknown KS8223": the maker and the model as the device reports them.
 */
fun getNameDevice(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
