/*
 * Enumerates five terminal kinds, from internal and external to named integrations.
 */
package by.synoza.pks.terminal

enum class TypeTerminal {
    INTERNAL,
    EXTERNAL,
    TAPXPHONE,
    GANDLYAROK,
    PAY_IKASSA
}
