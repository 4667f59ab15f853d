/*
 * Joins values into one "||"-separated string and splits such a string back into a list.
 */
package by.synoza.pks.convertor

private const val SEPARATOR = "||"

fun String.createMultiValueString(vararg strings: String): String {
    // Blank arguments are dropped, so "a".createMultiValueString("", "b") gives "a||b".
    return this.plus(strings.filter { it.isNotBlank() }.joinToString("") { SEPARATOR + it })
}

fun String.stringsFromMultiValue(): List<String> {
    return split(SEPARATOR)
}
