/*
 * Parses a DER-encoded X.500 distinguished name into attribute OID and string value pairs, and
 * renders them as a comma-separated string such as CN=x, O=y. The constructor drives parsing.
 * parseDer walks the outer SEQUENCE and each SET, reading identifier and length bytes through
 * testIfStructure and getLength. parseRdn then decodes one OID and its string value per SET. A
 * parse error ends parsing silently and keeps the pairs read so far. getName and getReversedName
 * build their strings from the shared pairs list on first call and cache them.
 */
package by.peltelin.crypto.conscrypt.x500;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AvX500Principal {

	/**
	 * Pairs are kept in encoding order. getName keeps this order and getReversedName walks it
	 * backwards.
	 */
	private final List<RDN> pairs = new ArrayList<>();
	/**
	 * Both names stay null until their getter first runs. pairs only changes during construction,
	 * so the cached strings stay valid.
	 */
	private String name;
	private String reversedName;

	public AvX500Principal(byte[] der) {
		this.parseDer(der);
	}

	private String encode(RDN rdn) {
		return this.getNameFor(rdn.oid) + "=" + this.getValueFor(rdn.value);
	}

	/**
	 * Reads a DER length at pos and returns the content length and the index of the first content
	 * byte. A first byte below 128 is the length itself. 0x80, the indefinite form, is rejected.
	 * 0x81 to 0x84 say how many big-endian length bytes follow. For example, bytes 0x82 0x01 0x00
	 * give length 256 and nextPos pos + 3.
	 */
	private StructResult getLength(byte[] buf, int pos) throws IOException {
		StructResult structResult = new StructResult();
		if(pos < 0 || pos >= buf.length) {
			throw new IOException("Not a sequence (No length)");
		}
		byte lenbyte = buf[pos];
		int len = lenbyte & 255;
		++pos;
		int resLen = len;
		int resPos = pos;
		if(len >= 128) {
			if(len == 128) {
				throw new IOException("Undefined length unsupported");
			} else {
				len -= 128;
				resLen = 0;
				if(len > 4) {
					throw new IOException("Length too large");
				}

				int i;
				for(i = 0; i < len; ++i) {
					if(buf.length <= pos + i) {
						throw new IOException("Not a sequence (No length bytes)");
					}

					resLen = (resLen << 8) + (buf[i + pos] & 255);
				}

				i = pos + len;
				resPos = i;
			}
		}

		// Four length bytes can make resLen negative. That case, or a length running past the end
		// of the buffer, is rejected.
		if(resLen < 0 || resLen > buf.length - resPos) {
			throw new IOException("Length exceeds buffer");
		}

		structResult.length = resLen;
		structResult.nextPos = resPos;
		return structResult;
	}

	/**
	 * Maps common attribute OIDs to short names. Any other OID is written as "OID." followed by
	 * its dotted form.
	 */
	private String getNameFor(String oid) {
        return switch (oid) {
            case "2.5.4.3" -> "CN";
            case "2.5.4.11" -> "OU";
            case "2.5.4.7" -> "L";
            case "2.5.4.8" -> "ST";
            case "2.5.4.10" -> "O";
            case "2.5.4.6" -> "C";
            case "1.2.840.113549.1.9.1" -> "EMAILADDRESS";
            case "0.9.2342.19200300.100.1.1" -> "UID";
            case "0.9.2342.19200300.100.1.25" -> "DC";
            case "2.5.4.9" -> "STREET";
            case "2.5.4.5" -> "SERIALNUMBER";
            case "2.5.4.42" -> "GIVENNAME";
            case "2.5.4.4" -> "SURNAME";
            case "2.5.4.43" -> "INITIALS";
            case "2.5.4.44" -> "GENERATION";
            case "2.5.4.46" -> "DNQ";
            case "2.5.4.12" -> "T";
            default -> "OID." + oid;
        };
	}

	private String getValueFor(String value) {
		// A value that needs quoting is wrapped in double quotes, with each inner double quote
		// preceded by a backslash. For example, a,b becomes "a,b".
		return hasSpecialChar(value)?"\""+ value.replace("\"", "\\\"") +"\"": value;
	}

	/**
	 * Returns true for a leading or trailing space, two spaces in a row, or any listed separator
	 * character. Tab and carriage return also count as spaces. The empty string returns false. For
	 * example, "a  b" returns true at its second space.
	 */
	private static boolean hasSpecialChar(String value) {
		if (value.length() == 0) {
			return false;
		}
		boolean space = false;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (isSpace(c)) {
				if (space) {
					return true;
				} else if (i == 0 || i == value.length() - 1) {
					return true;
				}
				space = true;
			} else {
				space = false;
			}

			if (c == ',' || c == '+' || c == '=' || c == '"' || c == '\r' || c == '<' || c == '>' || c == '#' || c == ';') {
				return true;
			}
		}
		return false;
	}

	/**
	 * The universal tag byte picks the decoder: 22 IA5, 18 Numeric, 26 Visible, 30 BMP, 12 UTF8
	 * and 19 Printable. IA5 takes the one-char-per-byte path of Printable, while Numeric and
	 * Visible are decoded as UTF-8.
	 */
	private String parseAnyString(byte[] buf, int pos) throws IOException {
		if(pos < 0 || pos >= buf.length) {
			throw new IOException("Not a " + "ANY STRING" + " (Too small)");
		}
		return switch (buf[pos++]) {
            case 22 -> this.parseIa5String(buf, pos);
            case 18 -> this.parseNumericString(buf, pos);
            case 26 -> this.parseVisibleString(buf, pos);
            case 30 -> this.parseBmpString(buf, pos);
            case 12 -> this.parseUtfString(buf, pos);
            case 19 -> this.parsePrintableString(buf, pos);
            default -> throw new IOException("Not a " + "ANY STRING" + " (bad tag)");
        };
	}

	private String parseBmpString(byte[] buf, int pos) throws IOException {
		StructResult structResult = this.getLength(buf, pos);
		byte[] strBuf = Arrays.copyOfRange(buf, structResult.nextPos, structResult.nextPos + structResult.length);
		// BMPString text is two bytes per character, big-endian, with no byte-order mark.
		return new String(strBuf, "UnicodeBigUnmarked");
	}

	private void parseDer(byte[] buf) {
		try {
			StructResult structResult = this.testIfSequence(buf, 0);
			int resPos = structResult.nextPos;

			// Reads one SET per pass until the end of the outer SEQUENCE's content.
			for(int oldPos = resPos; oldPos < structResult.nextPos + structResult.length; oldPos = resPos) {
				// Each SET needs at least an identifier byte and a length byte.
				if(buf.length <= oldPos + 1) {
					throw new IOException("Not a sequence (Too small)");
				}

				StructResult setStruct = this.testIfSet(buf, oldPos);
				resPos = setStruct.nextPos;
				// For an empty SET, resPos already points just past its header, so the loop moves
				// on to the next SET.
				if(setStruct.length > 0) {
					StructResult sequenceStruct = this.testIfSequence(buf, resPos);
					resPos = sequenceStruct.nextPos;
					if(sequenceStruct.length > 0) {
						this.parseRdn(buf, resPos, sequenceStruct.length);
					}

					// The next position is taken from the SET's length, so any further
					// content in the SET is skipped.
					resPos = setStruct.nextPos + setStruct.length;
				}
			}
		} catch (IOException ignored) {

		}

	}

	private String parseIa5String(byte[] buf, int pos) throws IOException {
		return this.parsePrintableString(buf, pos);
	}

	private String parseNumericString(byte[] buf, int pos) throws IOException {
		return this.parseUtfString(buf, pos);
	}

	/**
	 * The first content byte holds the first two arcs as 40 * first + second, so 0x55 (85) gives
	 * 2.5. Later arcs are base-128 groups. For example, 0x86 0x48 gives 6 * 128 + 72 = 840.
	 */
	private String parseOid(byte[] buf, int pos, int len) throws IOException {
		if(len < 2) {
			throw new IOException("Not OID (Too small)");
		} else if(buf.length <= pos + len - 1) {
			throw new IOException("Not OID (Too small)");
		} else {
			int firstByte = buf[pos] & 255;
			int secondArc = firstByte % 40;
			int firstArc = firstByte / 40;
			StringBuilder str = new StringBuilder();
			str.append(Integer.toString(firstArc));
			str.append(".");
			str.append(Integer.toString(secondArc));
			++pos;
			--len;

			// base-128 arcs; the high bit marks a continuation byte
			int value = 0;
			while(len > 0) {
				int j = value << 7;
				// Shifting back must restore value. If it does not, the arc has outgrown an int
				// and an exception is thrown.
				if(j >> 7 != value) {
					throw new IOException("Not OID (Buf too small)");
				}

				int b = buf[pos++] & 255;
				value = j + (b & 127);
				--len;
				if((b & 128) == 0) {
					str.append(".");
					str.append(Integer.toString(value));
					value = 0;
				}
			}

			return str.toString();
		}
	}

	private String parsePrintableString(byte[] buf, int pos) throws IOException {
		StructResult structResult = this.getLength(buf, pos);
		StringBuilder str = new StringBuilder();
		int len = structResult.length;

		// Each byte is cast straight to a char, with no character set applied.
		for(pos = structResult.nextPos; len-- > 0; ++pos) {
			str.append((char) buf[pos]);
		}

		return str.toString();
	}

	/**
	 * pos points at the OID's identifier byte, which must be 6. The value's tag is read from the
	 * byte right after the OID content.
	 */
	private void parseRdn(byte[] buf, int pos, int len) throws IOException {
		if(buf[pos++] != 6) {
			throw new IOException("Not a " + "OBJECT IDENTIFIER" + " (bad tag)");
		} else {
			StructResult structResult = this.getLength(buf, pos);
			int oidPos = structResult.nextPos;
			int oidLen = structResult.length;
			if(oidLen <= 0) {
				throw new IOException("Not a " + "OBJECT IDENTIFIER" + " (bad length)");
			} else {
				String oid = this.parseOid(buf, oidPos, oidLen);
				String value = this.parseAnyString(buf, oidPos + structResult.length);
				RDN rdn = new RDN(oid, value);
				this.pairs.add(rdn);
			}
		}
	}

	private String parseUtfString(byte[] buf, int pos) throws IOException {
		StructResult structResult = this.getLength(buf, pos);
		byte[] bArray = Arrays.copyOfRange(buf, structResult.nextPos, structResult.nextPos + structResult.length);
		return new String(bArray, "UTF8");
	}

	private String parseVisibleString(byte[] buf, int pos) throws IOException {
		return this.parseUtfString(buf, pos);
	}

	private String prepareName() {
		StringBuilder str = new StringBuilder();
		Iterator<RDN> iterator = this.pairs.iterator();

		while(iterator.hasNext()) {
			RDN rdn = iterator.next();
			// Parts after the first are preceded by a comma and a space.
			if(str.length() > 0) {
				str.append(", ");
			}
			str.append(this.encode(rdn));
		}
		return str.toString();
	}

	private String prepareRevName() {
		StringBuilder str = new StringBuilder();

		for(int i = this.pairs.size() - 1; i >= 0; --i) {
			RDN rdn = this.pairs.get(i);
			if(str.length() > 0) {
				str.append(", ");
			}
			str.append(this.encode(rdn));
		}

		return str.toString();
	}

	private StructResult testIfSequence(byte[] buf, int pos) throws IOException {
		return this.testIfStructure(buf, pos, 16, "SEQUENCE");
	}

	private StructResult testIfSet(byte[] buf, int pos) throws IOException {
		return this.testIfStructure(buf, pos, 17, "SET");
	}

	/**
	 * Checks the identifier byte. The top two class bits must be zero (universal), bit 5 must mark
	 * a constructed type, and the low five bits must equal tag, so a SEQUENCE is 0x30 and a SET
	 * 0x31. It then returns the length read from the following byte.
	 */
	private StructResult testIfStructure(byte[] buf, int pos, int tag, String typeName) throws IOException {
		if(pos < 0 || pos >= buf.length) {
			throw new IOException("Not a " + typeName + " (Too small)");
		}
		byte byte1 = buf[pos];
		if(this.getObjClass(byte1) != 0) {
			throw new IOException("Not a " + typeName + " (Simple type instead)");
		} else if(!this.isStructured(byte1)) {
			throw new IOException("Not a " + typeName + " (Not a structured)");
		} else if(this.getTag(byte1) != tag) {
			throw new IOException("Not a " + typeName + " (Incorrect tag)");
		} else if(buf.length <= pos + 1) {
			throw new IOException("Not a " + typeName + " (No length)");
		} else {
			return this.getLength(buf, pos + 1);
		}
	}

	public String getName() {
		if(this.name == null) {
			this.name = this.prepareName();
		}

		return this.name;
	}

	public String getReversedName() {
		if(this.reversedName == null) {
			this.reversedName = this.prepareRevName();
		}

		return this.reversedName;
	}

	private int getObjClass(byte _byte) {
		return (_byte & 192) >> 6;
	}

	private int getTag(byte _byte) {
		return _byte & 31;
	}

	private static boolean isSpace(char c) {
		return c == ' ' || c == '\r' || c == '\t';
	}

	private boolean isStructured(byte _byte) {
		return ((_byte & 32) >> 5) == 1;
	}

	/**
	 * One attribute of the name: its dotted OID string and its decoded value.
	 */
	private static class RDN {
		String oid;
		String value;

		public RDN(String oid, String value) {
			this.oid = oid;
			this.value = value;
		}

		@Override
		public String toString() {
			return "RDN [oid=" + this.oid + ", value=" + this.value + "]";
		}
	}

	/**
	 * Output of getLength: the content length and the index of the first content byte.
	 */
	private static class StructResult {
		int nextPos;
		int length;

		@Override
		public String toString() {
			return "StructResult [nextPos=" + this.nextPos + ", length=" + this.length + "]";
		}
	}
}
