package by.synoza.pks.utils

/**
 * Read on each access, so it always follows the device's current build values.
 */
val nameDevice: String
    get() = getNameDevice()
