package by.synoza.pks.utils

import by.synoza.pks.client.ui.utils.sumformatter.DeviceUtils

/**
 * Model name the terminal and printer controllers switch on, for example "PAX A930" or
 * "Unknown KS8223": the name the app's DeviceUtils makes of the maker and the model.
 */
fun getNameDevice(): String = DeviceUtils.getDeviceName()
