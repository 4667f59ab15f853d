package org.evlato.text.utils;

/**
 * Wraps text into lines of at most maxWidth characters, breaking between words. A word longer
 * than a line is split across lines, each part ending in a hyphen when insertHyphens is on.
 * Line breaks already in the text are kept. Lines are joined with "\n".
 */
public final class WordWrap {

    private final CharSequence text;
    private int maxWidth = 80;
    private boolean insertHyphens = true;

    private WordWrap(CharSequence text) {
        this.text = text;
    }

    public static WordWrap from(CharSequence text) {
        return new WordWrap(text);
    }

    public WordWrap maxWidth(int maxWidth) {
        if (maxWidth < 1) throw new IllegalArgumentException("maxWidth must be at least 1");
        this.maxWidth = maxWidth;
        return this;
    }

    public WordWrap insertHyphens(boolean insertHyphens) {
        this.insertHyphens = insertHyphens;
        return this;
    }

    public String wrap() {
        StringBuilder2 out = new StringBuilder2();
        StringBuilder2 line = new StringBuilder2();
        StringBuilder2 word = new StringBuilder2();
        // One step past the end treats the end of the text as a line break, so the last word and
        // line are flushed.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c == '\n' || Character.isWhitespace(c)) {
                addWord(out, line, word);
                if (c == '\n') {
                    // A real break ends the line with "\n"; the end of the text adds its line with
                    // no trailing newline.
                    if (i < text.length()) endLine(out, line);
                    else out.append(line);
                }
            } else {
                word.append(c);
            }
        }
        return out.toString();
    }

    private void addWord(StringBuilder2 out, StringBuilder2 line, StringBuilder2 word) {
        // Runs of whitespace give empty words and are dropped, so the spaces between words
        // collapse to one.
        if (word.length() == 0) return;
        int needed = line.length() == 0 ? word.length() : line.length() + 1 + word.length();
        // Breaks only a non-empty line; a word too long even for an empty line is split below
        // instead.
        if (needed > maxWidth && line.length() > 0) endLine(out, line);
        while (word.length() > maxWidth) {
            // One column is kept for the hyphen; with maxWidth 1 there is no room, so the parts go
            // unhyphenated. Example: width 5 and "abcdefgh" give "abcd-" then "efgh".
            int part = insertHyphens && maxWidth > 1 ? maxWidth - 1 : maxWidth;
            for (int k = 0; k < part; k++) line.append(word.charAt(k));
            if (part < maxWidth) line.append('-');
            word.delete(0, part);
            endLine(out, line);
        }
        // The space goes only between words, never at the start of a line.
        if (line.length() > 0) line.append(' ');
        line.append(word);
        word.setLength(0);
    }

    private static void endLine(StringBuilder2 out, StringBuilder2 line) {
        out.append(line);
        out.append('\n');
        line.setLength(0);
    }
}
