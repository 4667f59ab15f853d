/*
 * Holds a money value as a long count of hundredths and converts it to and from text. Text comes
 * in through setDottedStr, which checks the "whole.ff" form and passes the joined digits to
 * setStrippedStr. Text goes out through getStrippedStr, which pads to three digits, and
 * getDottedStr, which puts the point back. Arithmetic changes amount_ in place, and greater, less
 * and equals all go through the private compare. Java serialization writes the value as one boxed
 * Long.
 */
package azur.terminal.helpers;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public class Amount implements Serializable
{
	
	//only two digits after point supported
	public static final int kPrecision_ = 2;
	/**
	 * Minor units per whole unit: 10^2 = 100, so an amount_ of 1234 means 12.34.
	 */
	private static final int kFractions_ = (int) Math.pow(10, kPrecision_);
	
	private long amount_;
	
	
	//test the string contains only digits
	private boolean testSymbols(String str) {
		for (int i = 0; i < str.length(); ++i)
			if (!Character.isDigit(str.charAt(i)))
				return false;
		return true;
	}
	
	/**
	 * Formats user input as an amount with two digits after the point
	 * @param str - input string, received from EditText
	 * @return formatted input string
	 */
	public static String inputFormat(String str) {
		//only digits
		str = str.replaceAll("[\\D]", "");
		//formatting to double
		Double doublePart = Double.parseDouble(str);
		// Treats the digits typed as hundredths: input "1,234" becomes "1234", then 12.34, then
		// "12.34". Locale.US keeps the dot that setDottedStr splits on. An input with no digits
		// makes parseDouble throw NumberFormatException.
		doublePart = doublePart / kFractions_;	//we use only two digits after point
		
		return String.format(Locale.US, "%.2f", doublePart);
	}
	
	public void add(Amount right) {
		if (right == null)
			return;
		amount_ += right.amount_;
	}
	
	public boolean equals(Amount right) {
		return (this.compare(right) == 0);
	}
	
	public int fractionPart() {
		return (int) amount_ % kFractions_;
	}
	
	public long getAmount() {
		return this.amount_;
	}
	
	//123456789 -> 1234567.89
	public String getDottedStr() {
		if (this.getStrippedStr() == null)
			return null;
		StringBuffer ret = new StringBuffer(this.getStrippedStr());
		try {
			// The padding from getStrippedStr leaves at least three digits, so the point falls
			// before the last two: 5 gives "005" then "0.05", and -1234 gives "-1234" then
			// "-12.34".
			ret.insert(ret.length() - kPrecision_, ".");
		} catch (StringIndexOutOfBoundsException e) {
			return null;
		}
		return ret.toString();
	}
	
	//absolute value, left-padded with zeros to at least three digits: -5 -> 005
	public String getModuleStr() {
		String str = String.valueOf(amount_);
		if (str == null)
			return null;
		if (str.equals(""))
			return null;
		
		boolean isNegative = (str.charAt(0) == '-');
		
		if (isNegative) {
			str = str.substring(1);
		}
		
		int fractionLen = 3;
		if (str.length() < fractionLen) {
			char[] chars = new char[fractionLen - str.length()];
			Arrays.fill(chars, '0');
			str = String.valueOf(chars) + str;
		}
		
		//we have at least three digits
		return str;
	}
	
	public String getStrippedStr() {
		String str = String.valueOf(amount_);
		if (str == null)
			return null;
		if (str.equals(""))
			return null;
		
		boolean isNegative = false;
		
		if (str.charAt(0) == '-') {
			isNegative = true;
			str = str.substring(1);
		}
		
		// The sign is removed before padding so the zeros go between the sign and the digits: -5
		// becomes "005" and then "-005".
		str = Convertors.frontResizeString(str, 3, '0');
		
		//we have at least three digits
		if (isNegative)
			str = "-" + str;
		
		return str;
	}
	
	public boolean greater(Amount right) {
		return (this.compare(right) == 1);
	}
	
	public boolean isNegative() {
		return (amount_ < 0);
	}
	
	public boolean less(Amount right) {
		return (this.compare(right) == -1);
	}
	
	public void multiply(int value) {
		amount_ *= value;
	}
	
	public void round() {
		// Rounds half away from zero to a whole unit by adding or subtracting half a unit, then
		// truncating with integer division: 1250 -> 1300 -> 13 -> 1300, 1249 -> 1299 -> 12 ->
		// 1200, and -1250 -> -1300 -> -13 -> -1300.
		amount_ += (amount_ > 0) ? kFractions_ / 2 : -(kFractions_ / 2);
		amount_ /= kFractions_;
		amount_ *= kFractions_;
	}
	
	//example: "12345.67" -> 12345|67 (12345 - part before the dot, 67 - after)
	public boolean setDottedStr(String amountDottedStr) {
		if (amountDottedStr == null)
			return false;
		// Needs a point, exactly two fraction digits, only digits on each side and at most one
		// leading minus. "12.5", ".50" and "-.50" are rejected, while "12.34" becomes "1234" and
		// an amount of 1234. With a split limit of 2, a second point stays in the fraction part,
		// so "1.2.3" fails the length check.
		if (amountDottedStr.contains(".")) {
			String[] subStrings = amountDottedStr.split("\\.", 2);
			if (subStrings[0].equals(""))
				return false;
			if (subStrings[1].length() != kPrecision_)
				return false;
			if (!testSymbols(subStrings[1]))
				return false;
			if (subStrings[0].charAt(0) == '-') {
				if (subStrings[0].length() > 1) {
					if (!testSymbols(subStrings[0].substring(1)))
						return false;
				} else {
					return false;
				}
			} else {
				if (!testSymbols(subStrings[0]))
					return false;
			}
			return setStrippedStr(subStrings[0] + subStrings[1]);
		} else {
			return false;
		}
	}
	
	public boolean setStrippedStr(String amountStrippedStr) {
		if (amountStrippedStr == null)
			return false;
		if (amountStrippedStr.contains("."))
			return false;
		
		try {
			// If parsing fails, amount_ keeps its previous value and false is returned.
			amount_ = Long.valueOf(amountStrippedStr);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	public void subtract(Amount right) {
		if (right == null)
			return;
		amount_ -= right.amount_;
	}
	
	
	public long wholePart() {
		return amount_ / kFractions_;
	}
	
	private int compare(Amount right) {
		if (this.amount_ < right.amount_)
			return -1;
		if (this.amount_ > right.amount_)
			return 1;
		return 0;
	}
	
	private void readObject(ObjectInputStream in)
			throws ClassNotFoundException, IOException
	{
		// Mirrors writeObject: the value is stored as a boxed Long object, so these two methods
		// must change together.
		amount_ = (Long)in.readObject();
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(amount_);
	}
	
}
