/*
 * Shared constants: three float font sizes, integer symbol counts for small and middle text, a
 * black-printer variant, and two fixed widths.
 */
package by.synoza.pks.bel.pos.common.utils;

public interface Font {
    float smallFont = 16f;
    float middleFont = 22f;
    float largeFont = 30f;

    int amountRegularSmallSymbols = 48;
    int amountBoldSmallSymbols = 48;

    int amountRegularMidleSymbols = 34;
    int amountBoldMiddleSymbols = 34;

    int amountRegularMidleSymbolsBlackPrinter = 32;

    int amountSympolsGtin = 13;
    int amountSympolsSection = 7;


}
