/*
 * Horizontal placements that DrawUtils.applyAlign maps to left, centre or right padding of a line.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.utils;

public enum Align {
    CENTER,
    RIGHT,
    LEFT
}
