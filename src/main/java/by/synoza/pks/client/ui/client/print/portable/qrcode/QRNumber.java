/*
 * Encodes a string of decimal digits into a bit buffer, packing each run of three digits as one
 * number. getLength reports the digit count. write walks the string in steps of three and parses
 * each group with the digit-checking helpers, so any non-digit character stops encoding with an
 * IllegalArgumentException.
 */
package by.synoza.pks.client.ui.client.print.portable.qrcode;

class QRNumber extends QRData {
  public QRNumber(String digits) {
    super(1, digits);
  }

  private static int parseInt(String digits) {
    int i = 0;
    // Accumulates left to right, so "042" yields 0, then 4, then 42.
    for (int j = 0; ; j++) {
      if (j >= digits.length())
        return i;
      i = i * 10 + parseInt(digits.charAt(j));
    }
  }

  private static int parseInt(char c) {
    if (('0' > c) || (c > '9'))
      throw new IllegalArgumentException("illegal char :" + c);
    return c - '0';
  }

  @Override
  public int getLength() {
    return getData().length();
  }

  @Override
  public void write(BitBuffer buffer) {
    String data = getData();
    // full groups of three digits take 10 bits; a trailing group of 1 or 2 digits takes 4 or 7 bits
    for (int j = 0; ; j += 3) {
      if (j + 2 >= data.length()) {
        if (j < data.length())
          if (data.length() - j != 1) {
            if (data.length() - j == 2)
              buffer.put(parseInt(data.substring(j, j + 2)), 7);
          } else
            buffer.put(parseInt(data.substring(j, j + 1)), 4);
        return;
      }
      int i = parseInt(data.substring(j, j + 3));
      buffer.put(i, 10);
    }
  }
}
