/*
 * Provides static helpers for fixed-width padding, trimming, first-line extraction, digit
 * filtering, hex dumps and literal substring replacement. The helpers keep no state. The padding
 * overloads all lead to the String forms, and one of them counts CJK ideographs as two columns
 * through isChineseChar. Methods that call length, trim or equals on their argument need a
 * non-null string, while trim, trimLeft, trimRight and trimToEmpty map null to an empty string.
 */
package com.melmerio.utils;

import java.util.regex.Pattern;

public class StringUtils
{

    /**
     * Adds padString on the left until the length reaches finalLen, so ("7", '0', 3) gives "007".
     * A longer string is returned as is and is never cut.
     */
    public static String FillStr(String str, char padString, int finalLen)
    {
        String tmpString = str;
        if (finalLen > str.length())
        {
            int n = finalLen - str.length();
            for (int i = 0; i < n; i++)
                tmpString = padString + tmpString;
        }
        return tmpString;
    }

    /**
     * flag 0 pads on the left, and any other value pads on the right, so ("ab", ' ', 4, 1) gives
     * "ab  ".
     */
    public static String FillStr(String str, char padString, int finalLen, int flag)
    {
        String tmpString = str;
        if (finalLen > str.length())
        {
            int n = finalLen - str.length();
            for (int i = 0; i < n; i++)
                if (flag == 0)
                    tmpString = padString + tmpString;
                else
                    tmpString = tmpString + padString;
        }
        return tmpString;
    }

    /**
     * The number is converted with String.valueOf, so a minus sign counts toward the width: -5
     * with '0' and width 3 gives "0-5".
     */
    public static String FillStr(int src, char padString, int finalLen, int flag)
    {
        String str = String.valueOf(src);
        return FillStr(str, padString, finalLen, flag);
    }

    public static String FillStr(int src, char padString, int finalLen)
    {
        String str = String.valueOf(src);
        return FillStr(str, padString, finalLen);
    }

    /**
     * Returns true if any character in s lies in U+4E00 to U+9FA5, because find searches the whole
     * string rather than matching all of it.
     */
    public static boolean isChineseChar(String s)
    {
        String                regex = "[\\u4e00-\\u9fa5]";
        java.util.regex.Pattern p     = Pattern.compile(regex);
        java.util.regex.Matcher m     = p.matcher(s);
        return m.find();
    }

    /**
     * mode 0 counts characters, and any other mode counts ideographs as two columns. For "中a" with
     * finalLen 5 in mode 1, len is 3, so two pads are added. The entry test still uses the
     * character count, and a negative n adds nothing: "中文" with finalLen 3 gets no padding.
     */
    public static String FillStr(String src, char padString, int finalLen, int flag, int mode)
    {
        String tmpString = src;
        if (finalLen > src.length())
        {
            int n = 0;
            if (mode == 0)
            {
                n = finalLen - src.length();
            }
            else
            {
                // Chinese characters count as two columns
                int len = 0;
                for (int i = 0; i < src.length(); i++)
                {
                    String chk = String.valueOf(src.charAt(i));
                    if (StringUtils.isChineseChar(chk))
                    {
                        len += 2;
                    }
                    else
                    {
                        len += 1;
                    }
                }
                n = finalLen - len;
            }
            for (int i = 0; i < n; i++)
                if (flag == 0)
                    tmpString = padString + tmpString;
                else
                    tmpString = tmpString + padString;
        }
        return tmpString;
    }

    public static boolean containsSeparator(String s)
    {
        return ((s.indexOf('\\') >= 0) || (s.indexOf('/') >= 0));
    }

    /**
     * Only backslashes are changed. Nothing else in the path is normalized.
     */
    public static String getCanonicalPath(String s)
    {
        return s.replace('\\', '/');
    }

    /**
     * A newline at index 0 fails the end > 0 test, so "\nabc" comes back whole. A "\r" before the
     * newline is kept.
     */
    public static String getFirstLine(String s)
    {
        if ((s == null) || (s.length() == 0))
        {
            return "";
        }
        int end = s.indexOf("\n");
        return ((end > 0) ? s.substring(0, end) : s);
    }

    /**
     * Keeps only ASCII digits of the trimmed string, so " a1-2b3 " gives "123".
     */
    public static String getNumber(String s)
    {
        String str = s.trim();
        String rtn = "";
        if (str == null || "".equals(str))
        {
            return rtn;
        }

        for (int i = 0; i < str.length(); i++)
        {
            if ((str.charAt(i) >= '0' && str.charAt(i) <= '9'))
            {
                rtn += str.charAt(i);
            }
        }
        return rtn;
    }

    /**
     * Masks the byte to 0..255 and splits it into high and low nibbles, giving two uppercase hex
     * digits. -1 becomes 255, which gives "FF", and 10 gives "0A".
     */
    public static String hexDump(byte b)
    {
        int ib = b & 0xff;
        int a  = ib >> 4;
        int b1 = ib - (a << 4);
        char[] ch = {
                Character.toUpperCase(Character.forDigit(a, 16)),
                Character.toUpperCase(Character.forDigit(b1, 16))
        };
        return new String(ch);
    }

    /**
     * Digits are joined with no separator, so {1, -2} gives "01FE".
     */
    public static String hexDump(byte[] bs)
    {
        String s = "";
        for (int i = 0; i < bs.length; i++)
        {
            s += StringUtils.hexDump(bs[i]);
        }
        return s.toString();
    }

    /**
     * A negative pos is raised to 0, and len is cut to the bytes left. For a 4-byte array, pos 2
     * and len 10 reads 2 bytes. When pos lies past the end, len goes negative and the result is
     * empty.
     */
    public static String hexDump(byte[] bs, int pos, int len)
    {
        if (pos < 0)
        {
            pos = 0;
        }
        if (len > bs.length - pos)
        {
            len = bs.length - pos;
        }
        String s = "";
        for (int i = pos; i < pos + len; i++)
        {
            s += StringUtils.hexDump(bs[i]);
        }
        return s.toString();
    }

    // Returns 0 when the string holds only digits, 1 otherwise
    public static int isNum(String str)
    {
        // Only ASCII '0' to '9' count, so "-1" and "1.5" also give 1.
        if (str.equals(""))
        {
            return 1;
        }
        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) < '0' || str.charAt(i) > '9')
            {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Searches on after each inserted str2, so a str2 that contains str1 is not replaced again.
     * An empty str1 returns str unchanged.
     */
    public static String replace(String str, String str1, String str2)
    {
        int nLen = str1.length();
        if (nLen == 0)
        {
            return str;
        }

        StringBuffer strTmp;
        int nFrom = 0;
        while (str.indexOf(str1, nFrom) >= 0)
        {
            int nPos;
            strTmp = new StringBuffer(str1);
            nPos = str.indexOf(strTmp.toString(), nFrom);
            // The next search starts past the inserted text. replace("aaa", "a", "ba") goes
            // "baaa", "babaa", then "bababa".
            nFrom = nPos + str2.length();
            if (nPos == 0)
            {
                str = str2 + str.substring(nPos + nLen);
            }
            else
            {
                str = str.substring(0, nPos) + str2 + str.substring(nPos + nLen);
            }
        }
        return str;
    }

    public static String trim(String str)
    {
        return (str == null ? "" : str.trim());
    }

    /**
     * Strips the leading run of trimIt, and a string made only of trimIt becomes empty.
     */
    public static String trimLeft(String str, char trimIt)
    {
        if (str == null)
        {
            return "";
        }
        int pos = 0;
        int len = str.length();

        while ((pos < len) && (str.charAt(pos) == trimIt))
        {
            pos++;
        }

        return ((pos < len) ? str.substring(pos, len) : "");
    }

    /**
     * Strips the trailing run of trimIt in the same way, returning "" when nothing is left.
     */
    public static String trimRight(String str, char trimIt)
    {
        if (str == null)
        {
            return ("");
        }
        int pos = str.length();

        while ((pos > 0) && (str.charAt(pos - 1) == trimIt))
        {
            pos--;
        }

        return ((pos > 0) ? str.substring(0, pos) : "");
    }





    public static String trimToEmpty(String str)
    {
        // trim removes every character up to and including a space, not just blanks.
        return (str == null || str.length() == 0 ? "" : str.trim());
    }

    /**
     * Strips trimChar from both ends, so "--a--" gives "a" and "---" gives "".
     */
    public static String trim(String str, char trimChar)
    {
        if (null == str)
        {
            return "";
        }
        int trimStartIndex = 0;
        int trimEndIndex   = str.length();
        while (trimStartIndex < str.length() && str.charAt(trimStartIndex) == trimChar)
        {
            trimStartIndex++;
        }
        while (trimEndIndex > 0 && str.charAt(trimEndIndex - 1) == trimChar)
        {
            trimEndIndex--;
        }
        return trimStartIndex < trimEndIndex ? str.substring(trimStartIndex, trimEndIndex) : "";
    }

    /**
     * Returns at most len characters of the first line, so ("hello\nx", 3) gives "hel". Here a
     * newline at index 0 gives "".
     */
    public static String getFirstLine(String str, int len)
    {
        if ((str == null) || (str.length() == 0) || (len <= 0))
        {
            return "";
        }
        int end = str.indexOf("\n");
        end = (end < 0) ? str.length() : end;
        return str.substring(0, ((len >= end) ? end : len));
    }

    public static String getNull()
    {
        return null;
    }
}
