/*
 * Size and weight options; DrawUtils maps each one to one of its three shared paints and a
 * per-line character limit.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.utils;

public enum FontType {
    SMALL,
    MIDDLE,
    MIDDLE_BOLD
}
