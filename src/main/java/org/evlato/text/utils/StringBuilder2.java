/*
 * A growable char buffer that implements CharSequence. Only the first length slots of chars are in
 * use. Appends grow the array through checkSize before writing, while trimming, delete and
 * setLength only move length or shift chars and never shrink the array.
 */
package org.evlato.text.utils;

import java.util.Arrays;

final class StringBuilder2 implements CharSequence {
    private char[] chars;

    private int length;

    StringBuilder2() {
        this(new char[16], 0);
    }

    /**
     * The string's chars become the buffer with no spare room, so the first append always grows
     * it.
     */
    StringBuilder2(String s) {
        this(s.toCharArray(), s.length());
    }

    private StringBuilder2(char[] chars, int length) {
        this.chars = chars;
        this.length = length;
    }

    public void append(char c) {
        checkSize(1);
        this.chars[this.length] = c;
        this.length += 1;
    }

    private void checkSize(int increment) {
        if (this.length + increment > this.chars.length)
            this.chars = Arrays.copyOf(this.chars, newSize(increment));
    }

    /**
     * Doubles the capacity, or uses exactly the needed size if doubling falls short. For example,
     * capacity 16 with length 10 and 30 appended gives 40.
     */
    private int newSize(int increment) {
        int n = this.chars.length * 2;
        if (n < this.length + increment)
            n = this.length + increment;
        return n;
    }

    char[] getChars() {
        return this.chars;
    }

    public void append(StringBuilder2 other) {
        int n = other.length();
        checkSize(n);
        System.arraycopy(other.chars, 0, this.chars, this.length, n);
        this.length += n;
    }

    /**
     * Only lowers length, leaving the array untouched, and returns this.
     */
    StringBuilder2 trimTrailingWhitespace() {
        int n = length();
        while (n > 0 && Character.isWhitespace(charAt(n - 1)))
            n--;
        this.length = n;
        return this;
    }

    @Override
    public char charAt(int index) {
        return this.chars[index];
    }

    /**
     * Slides the tail from end down to start. For example, length 10 and delete(2, 5) leaves
     * length 7.
     */
    public void delete(int start, int end) {
        System.arraycopy(this.chars, end, this.chars, start, this.length - end);
        this.length -= end - start;
    }

    @Override
    public int length() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        char[] arr = new char[end - start];
        System.arraycopy(this.chars, start, arr, 0, end - start);
        return new StringBuilder2(arr, arr.length);
    }

    public String substring(int beginIndex, int endIndex) {
        return new String(this.chars, beginIndex, endIndex - beginIndex);
    }

    @Override
    public String toString() {
        return new String(this.chars, 0, this.length);
    }
}
