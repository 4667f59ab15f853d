package by.peltelin.softwarecashdesk.util;

import java.math.BigInteger;
import java.security.cert.X509CRL;
import java.util.Arrays;
import java.util.Date;

/**
 * Вспомогательные механизмы для работы с сертификатами и CRL
 */
public class X509Utilities {

    /** OID Для CRL Number в расширении CRL*/
    private static final String OID_CRL_NUMBER = "2.5.29.20";
    /** DER Integer tag */
    private final static int TAG_INTEGER =  0x02;
    /** DER Octet String tag */
    private final static int TAG_OCTET_STRING = 0x04;

    private X509Utilities() { }

    /**
     * Парсинг Integer из строки, которая содержит ASN1 данных. Ожидаемый формат данных
     * INTEGER
     * +-------  Длина (байт)
     * +---+---  значение (MSB .. LSB)
     * 02 01 00
     * Возможен тип OCTET STRING
     * 04 03 02 01 00
     * <p>
     * Самый большой INTEGER может быть длиной 127 байт (применяется в ASN1 модификации DER - distinguished encoding rules)
     */
    private static BigInteger parseInteger(byte[] data) {
        int actual = 0;
        // Lengths are short-form only: a length byte at or above 0x80 is negative as a Java byte
        // and so fails the exact-length check that follows.
        if (data[actual] == TAG_OCTET_STRING) {
            if (data[actual + 1] > 0x7F) {
                throw new IllegalArgumentException("OCTET STRING Too big");
            }
            if (data[actual + 1] != data.length - 2) {
                throw new IllegalArgumentException("OCTET STRING wrong length");
            }
            actual += 2;
        }
        if (data[actual] != TAG_INTEGER) {
            throw new IllegalArgumentException("Not an INTEGER");
        }
        actual++;

        if (data[actual] > 0x7F) {
            throw new IllegalArgumentException("INTEGER Too big");
        }

        // The length must cover exactly the rest of the array; for example, 02 01 05 gives 5.
        if (data[actual] != data.length - actual - 1) {
            throw new IllegalArgumentException("INTEGER wrong length");
        }
        data = Arrays.copyOfRange(data, actual + 1, data.length);
        // The value bytes are two's complement, so a leading byte at or above 0x80 produces a
        // negative number.
        return new BigInteger(data);
    }



    /**
     * Чтение некоторых значимых полей сертификата отзыва.
     * Создание структуры CRLInfo
     *
     * @param crl Стандартное представление CRL сертификата {@link X509CRL}
     * @return Дополнительное представление с полями не только из CRL, но и из его расширений
     */
    public static CRLInfo readCrlProperties(X509CRL crl) {
        CRLInfo info = new CRLInfo();
        info.thisUpdate = crl.getThisUpdate();
        info.nextUpdate = crl.getNextUpdate();
        byte[] ext = crl.getExtensionValue(OID_CRL_NUMBER);
        // The extension value comes wrapped in an OCTET STRING; values of two bytes or fewer
        // cannot hold a tag, a length and a value, so crlNumber stays null.
        if (null != ext && ext.length > 2) {
            try {
                info.crlNumber = parseInteger(ext);
            } catch (IllegalArgumentException impossible) {
                info.crlNumber = BigInteger.ZERO;
            }
        }
        return info;
    }

    /**
     * Расширенное представление списка отзыва сертификатов.
     * CRLInfo содержит даты и номер CRL.
     */
    public static class CRLInfo {
        /** Дата выпуска */
        public Date thisUpdate;
        /** Дата следующего выпуска CRL. Может отсутствовать */
        public Date nextUpdate;
        /** Номер CRL. Является необязательным полем, по умолчанию null */
        public BigInteger crlNumber;


        /**
         * Получения номера CRL в формате long
         * @return номер CRL или 0, если он отсутствует
         */
        public long getCrlNumberLong() {
            // Values wider than 64 bits are truncated to their low 64 bits.
            return crlNumber != null ? crlNumber.longValue() : 0;
        }
    }

}
