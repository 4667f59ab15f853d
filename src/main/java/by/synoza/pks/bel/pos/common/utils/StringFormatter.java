package by.synoza.pks.bel.pos.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {


    /*
     * Позволяет сформировать строку, где строки left и right разделены по краям, а
     * между ними заполнение символом fill, c поcтроением по центру
     */
    public static String concatWithFillCenter(String left, String right, String fill, int size) {
        // When left and right already fill or exceed size, they are joined with no fill and the
        // result may be longer than size.
        if (size <= (left.length() + right.length()))
            return left + right;

        String center = getFillString(fill, size - left.length() - right.length());
        return left + center + right;
    }

    /**
     * Позволяет сформировать строку, заполненную символом fill в количестве size раз
     * @param fill заполнитель
     * @param size количество заполнений
     * @return фиксированная по размеру строка
     */
    public static String getFillString(String fill, int size) {
        if (fill.length() == 0) {
            return "";
        }

        // The extra slot leaves room for the final append of a single-character fill without
        // growing the buffer.
        StringBuilder result = new StringBuilder(size + 1);
        while (result.length() < size) {
            result.append(fill);
        }

        return result.toString();
    }

    /**
     * Позволяет перенести часть входной строки в выходной массив
     * @param input строка для проверки длины
     * @param length максимальный размер строки
     * @return список строк, исходной строки
     */
    public static List<String> splitLine(String input, int length) {
        // \G makes each match start where the last one ended, and the lookahead keeps words
        // unbroken. A word longer than length is split into pieces of at most length characters.
        String regex = "\\G\\s*(.{1," + length + "}(?=\\s|$)|.{1," + length + "})";
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(input);

        List<String> out = new ArrayList<>();

        while (m.find()) {
            out.add(m.group(1));
        }

        if (out.size() == 0) {
            out.add(input);
        }

        return out;
    }

    /**
     * Позволяет выровнить строку по центру с заданным символом заполнения
     * @param value строка для выравнивания
     * @param fill символ заполнения
     * @param wholeSize окончательный размер строки
     * @return строка выровненная по центру
     */
    public static String toCenterAlignWithFill(String value, String fill, int wholeSize) {
        if (wholeSize <= value.length()) {
            return value;
        }

        String leftFill = "";
        String rightFill = "";

        int diff = wholeSize - value.length();
        int leftSize = diff / 2;
        // The odd leftover goes to the right. For example, value "ab" in width 7 gives diff 5,
        // which puts 2 fill characters on the left and 3 on the right.
        int rightSize = diff % 2 + diff / 2;

        if (leftSize != 0) {
            leftFill = StringFormatter.getFillString(fill, leftSize);
        }
        if (rightSize != 0) {
            rightFill = StringFormatter.getFillString(fill, rightSize);
        }

        return leftFill + value + rightFill;
    }

    /**
     * Позволяет сделать выравнивание исходной строки по левому краю
     * @param value строка для выравнивания
     * @param fill символ заполнения
     * @param wholeSize окончательный размер строки
     * @return выровненная строка
     */
    public static String toLeftAlignWithFill(String value, String fill, int wholeSize) {
        if (wholeSize <= value.length()) {
            return value;
        }

        String rightFill = StringFormatter.getFillString(fill, wholeSize - value.length());
        return value + rightFill;
    }

    /**
     * Позволяет сделать выравнивание исходной строки по правому краю
     * @param value строка для выравнивания
     * @param fill символ заполнения
     * @param wholeSize окончательный размер строки
     * @return выровненная строка
     */
    public static String toRightAlignWithFill(String value, String fill, int wholeSize) {
        if (wholeSize <= value.length()) {
            return value;
        }

        String leftFill = StringFormatter.getFillString(fill, wholeSize - value.length());
        return leftFill + value;
    }
}
