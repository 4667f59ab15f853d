package by.synoza.pks.client.ui.ui.utils.socket.helpers;

import java.util.Locale;

/**
 * Money value held as a signed long count of hundredths, so 12.34 is stored as 1234 and all
 * arithmetic stays exact.
 */
public class Amount implements java.io.Serializable {

	/*
	 * Amount of fraction part symbols (after delimiter) determine in this constant
	 */
	public static final int kPrecision_ = 2;

	/*
	 * Fraction parts of whole number.
	 */
    private static final int kFractions_ = (int) Math.pow(10.0D, kPrecision_);

	/*
	 * Amount in units of the specified precision (whole part multiplied by
	 * kFractions_ plus fraction part).
	 */
	private long amount_;

	private int compare(Amount such) {
		if (amount_ < such.amount_)
			return -1;
		if (amount_ > such.amount_)
			return 1;
		return 0;
	}
	
	/**
	 * Drops every non-digit and reads the rest as hundredths, so "1,234" gives "12.34"; a minus
	 * sign is dropped as well, and input with no digits makes parseDouble throw.
	 */
	public static String inputFormat(String value) {
		String digits = value.replaceAll("[\\D]", "");	
		Double valD = Double.parseDouble(digits);
		return String.format(Locale.US, "%.2f", valD / 100);
	}
	
	/**
	 * Reads a boxed Long to mirror writeObject; the two must change together or older streams stop
	 * loading.
	 */
	private void readObject(java.io.ObjectInputStream in) throws ClassNotFoundException, java.io.IOException {
		amount_ = (Long) in.readObject();
	}

	private boolean testSymbols(String string) {
		for (int i = 0; i < string.length(); i++) {
			if (!Character.isDigit(string.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		out.writeObject(amount_);
	}

	public void add(Amount operandP) {
		if (operandP == null)
			return;
		amount_ += operandP.amount_;
	}

	public boolean equals(Amount such) {
		return (compare(such) == 0);
	}

	public int fractionPart() {
		// The cast applies to amount_ before the remainder, so amounts beyond the int range give a
		// wrong fraction; negative amounts give a negative fraction.
		return (int) amount_ % kFractions_;
	}

	public long getAmount() {
		return amount_;
	}

	/**
	 * Getting amount value as dotted string.
	 * 
	 * @return String contains amount as dotted string. For negative value -
	 *         negative sequence returnes. Values can have till infin quantity
	 *         of symbols.
	 */
	public String getDottedStr() {
		// getStrippedStr is padded to at least three digits, so inserting the dot two places from
		// the end always has room; 5 gives "0.05" and -5 gives "-0.05".
		if (getStrippedStr() == null)
			return null;

		StringBuffer tmpStr = new StringBuffer(getStrippedStr());

		try {
			tmpStr.insert(tmpStr.length() - 2, ".");
		} catch (StringIndexOutOfBoundsException su) {
			return null;
		}
		return tmpStr.toString();
	}

	/**
	 * Getting amount value as string without negative-flag and delimiters.
	 * 
	 * @return String contains absolute amount value without sign-flag and
	 *         delimiter. Values can have till infin quantity of symbols.
	 *         String value can contains zero symbol(s) in front-part for
	 *         alignment to at least kPrecision_ + 1 symbols.
	 */
	public String getModuleStr() {
		// String.valueOf on a long never returns null or an empty string, so the two checks that
		// follow never trigger.
		String in = String.valueOf(amount_);

		if (in == null)
			return null;

		if (in.equals(""))
			return null;

		if (in.charAt(0) == '-')
			in = in.substring(1);

		// Pads to kPrecision_ + 1 digits so there is always a whole digit before the fraction; 7
		// becomes "007".
		if (in.length() < kPrecision_ + 1) {
			char center_[] = new char[kPrecision_ + 1 - in.length()];
			java.util.Arrays.fill(center_, '0');
			StringBuffer centerBuf = new StringBuffer();
			centerBuf.append(center_);
			centerBuf.append(in);
			return centerBuf.toString();
		}

		return in;
	}

	/**
	 * Getting amount value as string without delimiters.
	 * 
	 * @return String contains amount without delimiter, padded with zeros in
	 *         front to at least kPrecision_ + 1 digits, with '-' for negative
	 *         values. Values can have till infin quantity of symbols.
	 */
	public String getStrippedStr() {
		String in = String.valueOf(amount_);
		if (in == null)
			return null;

		if (in.equals(""))
			return null;

		char check = in.charAt(0);
		if (check == '-') {
			in = in.substring(1);
		}

		// The sign is stripped before padding and put back afterwards so the zeros land after the
		// '-' rather than before it.
		String tmpStr = Convertors.frontResizeString(in, Amount.kPrecision_ + 1, '0');

		if (isNegative())
			tmpStr = "-" + tmpStr;

		return tmpStr;
	}

	/**
	 * Comparing two amounts.
	 * 
	 * @param such
	 *            This parametr equals to second part of comparing.
	 * 
	 * @return True if this object have bigger amount value and false else.
	 * 
	 */
	public boolean greater(Amount such) {
		// These comparisons rely on compare returning exactly -1, 0 or 1.
		return (compare(such) == 1);
	}

	/**
	 * Checking for Amount value is negative.
	 * 
	 * @return True if Amount value is negative, false in reverse case. (If value
	 *         not initialized returns false).
	 */
	public boolean isNegative() {
		return (amount_ < 0);
	}

	/**
	 * Comparing two amounts.
	 * 
	 * @param such
	 *            This parametr equals to second part of comparing.
	 * 
	 * @return True if this object have lesser amount value and false else.
	 * 
	 */
	public boolean less(Amount such) {
		return (compare(such) == -1);
	}

	public void multiply(int operandP) {
		// No overflow check is made; the product wraps silently past the long range.
		amount_ *= operandP;
	}

	/**
	 * Rounds half away from zero to whole units: 1250 becomes 1300, -1250 becomes -1300 and 1249
	 * becomes 1200. The divisor 100 equals kFractions_ only while kPrecision_ is 2.
	 */
	public void round() {
		amount_ += (amount_ > 0) ? kFractions_ / 2 : -(kFractions_ / 2);
		amount_ = (amount_ / 100) * 100;
	}

	/**
	 * Setting amount value by dotted string. Can have till infin quantity of
	 * symbols, fraction part delimited by one-char symbol ('.'), negative flag
	 * denotes by first char ('-').
	 * 
	 * @param inString
	 *            String contains amount in common view.
	 * 
	 * @return True for all successfull cases, False in other case.
	 */
	public boolean setDottedStr(String inString) {
		if (inString == null) {
			return false;
		}

		if (!inString.contains(".")) {
			return false;
		}
		// The limit of 2 keeps any second dot inside parts[1], so "1.2.3" fails the length check
		// instead of being split further.
		String[] parts = inString.split("\\.", 2);

		if (parts[0].equals("")) {
			return false;
		}
		// Exactly two fraction digits are required: "1.5" and "1.500" are both rejected.
		if (parts[1].length() != 2) {
			return false;
		}

		// Fraction part must contain only digits
		if (!testSymbols(parts[1])) {
			return false;
		}

		// Else check whole part and make needed operations
		boolean firstSimbolMinus = parts[0].charAt(0) == '-';
		if (firstSimbolMinus) {
			if (parts[0].length() <= 1) {
				return false;
			} else {
				if (!testSymbols(parts[0].substring(1))) {
					return false;
				}
			}
		} else {
			if (!testSymbols(parts[0])) {
				return false;
			}
		}
		// Joining the parts without the dot gives hundredths directly: "-12.34" becomes "-1234".
		return setStrippedStr(parts[0] + parts[1]);
	}

	/**
	 * Setting amount by parsed value. Can have till infin quantity of symbols,
	 * 2 symbols of string in right side will be thrown as fraction part, negat-
	 * ive flag denotes by first char ('-').
	 * 
	 * @param in
	 *            String contains integer amount part without delimiters.
	 * 
	 * @return True for all successfull cases, False in other case.
	 * 
	 */
	public boolean setStrippedStr(String in) {
		if (in == null)
			return false;

		if (in.contains("."))
			return false;

		try {
			// Long.valueOf accepts a leading '+' or '-' and rejects values beyond the long range,
			// which is reported as false.
			amount_ = Long.valueOf(in);
		} catch (NumberFormatException nfEx) {
			return false;
		}

		return true;
	}

	public void subtract(Amount operandP) {
		if (operandP == null)
			return;
		amount_ -= operandP.amount_;
	}

	public long wholePart() {
		return amount_ / kFractions_;
	}
}
