/*
 * Drives a hardware fiscal token over a HID link. Each public operation builds a TokenPacket with
 * a numeric command and payload, sends it through the session created in the constructor, and
 * decodes the raw reply. Variable-length fields travel as blobs: a two-byte little-endian length
 * followed by the bytes, which readBlob and readLength unpack. Fixed numbers arrive little-endian
 * and are put into most-significant-first order with reverse before bytesToLong reads them.
 * Document access is layered: getDocumentSize gives the index bound, and readDocument combines the
 * body from getDocument with the id, sign and counter from getDocumentInfo. Every public method
 * apart from the constructors is synchronized on the instance, so multi-packet exchanges such as
 * sign, or the document scan in closeShift, do not interleave with other calls on the same object.
 */
package by.peltelin.fiscal.hidapi.token;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.shared.HidDevice;
import by.peltelin.fiscal.hidapi.token.param.BinaryAmount;
import by.peltelin.fiscal.hidapi.token.param.BinaryCurrencyRate;
import by.peltelin.fiscal.hidapi.token.param.CancellationParam;
import by.peltelin.fiscal.hidapi.token.param.DeviceAttributes;
import by.peltelin.fiscal.hidapi.token.param.OpenShiftParam;
import by.peltelin.fiscal.hidapi.token.param.TimeSyncData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * <p>Реализация токена с возможностью подключения через USB-интерфейс (HID)</p>
 * <p>Большинство методов могут выбрасывать следующие исключения:</p>
 * <ul>
 * <li>{@link IOException} в случае ошибки передачи-получения данных</li>
 * <li>{@link DeviceNotConnectedException} в случае если устройство отключено</li>
 * </ul>
 */
public class HidFiscalToken implements IHidFiscalToken, CommandConst {

    /**
     * Width of a blob length prefix, and also the width used for every unsigned short conversion
     * in this class.
     */
    private static final int BLOB_SIZE = 2;
    /**
     * Width of the unsigned 32-bit counters read from replies.
     */
    private static final int INT_SIZE = 4;
    /**
     * Largest piece of data sent in one command-82 packet during sign.
     */
    private static final int EXTERNAL_SIGN_PACKET_LEN = 64;
    /**
     * Default value passed to device.setTimeout while authorize runs.
     */
    private static final int DEFAULT_AUTHORIZATION_TIMEOUT = 11000;

    /**
     * Same object as session, typed as a packet sender; every command in the class goes out
     * through it.
     */
    private final IPacketSender<TokenPacket> sender;
    private final ITokenSession session;
    private final HidDevice device;
    private final int authorizationTimeout;
    /**
     * Device timeout read at construction; authorize restores this value afterwards, not whatever
     * the device held when the call began.
     */
    private final int defaultTimeout;

    /**
     * Cache filled on the first getCertificate call and kept for the life of the instance;
     * getTokenInfo does not use it.
     */
    private byte[] certificate;

    /**
     * Создаёт токен, инициализируя подключение
     *
     * @param device устройство подключения
     */
    public HidFiscalToken(HidDevice device) {
        this(device, DEFAULT_AUTHORIZATION_TIMEOUT);
    }

    /**
     * Создаёт токен, инициализируя подключение
     *
     * @param device                устройство подключения
     * @param authorizationTimeout  таймаут авторизации пользователя при подключении
     */
    public HidFiscalToken(HidDevice device, int authorizationTimeout) {
        this.device = device;
        this.authorizationTimeout = authorizationTimeout;
        // Captured before any command runs, so it is the baseline that authorize returns to.
        defaultTimeout = device.getTimeout();
        // Wraps the device in a U2FSender, then a TokenByteSender, and hands that stack to the
        // session, which is also kept as the packet sender.
        TokenByteSender tokenByteSender = new TokenByteSender(new U2FSender(device));
        session = new TokenSession(tokenByteSender);
        sender = session;
    }

    @Override
    public synchronized void acceptTimeSync(TimeSyncData timeSyncData) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        // Payload is two blobs, signature then document, the same order in which generateTimeSync
        // reads them back.
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(119)
                .addContentAsBlob(timeSyncData.getSign())
                .addContentAsBlob(timeSyncData.getDocument())
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized void addChequeBody(byte[] body) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(98)
                .addContentAsBlob(body)
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized void addChequeHeader(byte[] header) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(97)
                .addContentAsBlob(header)
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized byte[] addChequeTotals(byte[] totals) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(99)
                .addContentAsBlob(totals)
                .build();
        // The reply is a blob; only its content, without the two length bytes, is returned.
        return readBlob(sender.send(packet));
    }

    @Override
    public synchronized void authorize(int role, String pinCode)
            throws IOException, FiscalTokenException, DeviceNotConnectedException,
            IncorrectPinException, IllegalMesssageException {
        // A null or empty PIN fails before the timeout is touched, so no device state changes.
        if (pinCode == null || pinCode.isEmpty()) {
            throw new IllegalArgumentException("pinCode value should be set");
        }
        try {
            device.setTimeout(authorizationTimeout);
            ITokenSession.Authorizible authParams = new ITokenSession.Authorizible(role, pinCode);
            session.authorize(authParams);
        } finally {
            // The finally block restores the timeout even when authorization throws, so a failed
            // attempt does not leave the long timeout on later commands.
            device.setTimeout(defaultTimeout);
        }
    }

    @Override
    public synchronized void changePin(String pinCode) throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        if (pinCode == null || pinCode.isEmpty()) {
            throw new IllegalArgumentException("pinCode value should be set");
        }
        // Encoded with the platform default charset.
        byte[] pinByte = pinCode.getBytes();

        ByteArrayOutputStream toSendBuffer = new ByteArrayOutputStream();
        // The length goes in a single byte rather than a two-byte blob prefix, which is why the
        // payload is added with addContent. Example: "1234" becomes {4, '1', '2', '3', '4'}.
        toSendBuffer.write(pinByte.length);
        toSendBuffer.write(pinByte);

        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(50)
                .addContent(toSendBuffer.toByteArray())
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized void close() throws IOException, FiscalTokenException, DeviceNotConnectedException {
        session.close();
    }

    @Override
    public synchronized ITokenDocument closeShift(byte[] request)
            throws IOException, FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(105)
                .addContentAsBlob(request)
                .build();

        // The reply blob holds the id that the scan below matches against stored documents.
        byte[] id = readBlob(sender.send(packet));

        // Задом наперёд, потому что последний -- наш
        for (int i = getDocumentSize() - 1; i >= 0; i--) {
            // Each step costs up to two device exchanges through readDocument; slots that report
            // no data come back as null and are skipped.
            TokenDocument document = readDocument(i);
            if (document != null && Arrays.equals(id, document.getId())) {
                return document;
            }
        }
        // When no stored document carries the id, a document with only the id, a null body and
        // sign, and counter 0 is returned instead of null.
        return new TokenDocument(id, null, null, 0L);
    }

    @Override
    public synchronized ITokenDocument closeShiftEx(byte[] request) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(127)
                .addContentAsBlob(request)
                .build();

        // Same flow as closeShift, with command 127 in place of 105.
        byte[] id = readBlob(sender.send(packet));

        // Задом наперёд, потому что последний -- наш
        for (int i = getDocumentSize() - 1; i >= 0; i--) {
            TokenDocument document = readDocument(i);
            if (document != null && Arrays.equals(id, document.getId())) {
                return document;
            }
        }
        return new TokenDocument(id, null, null, 0L);
    }

    @Override
    public synchronized byte[] fic() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(19)
                .addContent(FIC)
                .build();
        // The raw reply is returned as is, without blob decoding.
        return sender.send(packet);
    }

    @Override
    public synchronized TimeSyncData generateTimeSync() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(118).build();
        byte[] data = sender.send(packet);
        byte[] sign = readBlob(data);
        // The reply holds two blobs back to back, so the second starts after the first length
        // prefix and the signature bytes. Example: a 64-byte signature puts the document length
        // prefix at offset 66.
        byte[] document = readBlob(Arrays.copyOfRange(data, sign.length + BLOB_SIZE, data.length));
        return new TimeSyncData(sign, document);
    }

    @Override
    public synchronized DeviceAttributes getAttributes() throws IOException, DeviceNotConnectedException, FiscalTokenException {
        // Получение версии устройства
        TokenPacket packet = new TokenPacket.Builder().setCommand(17).addContent(new byte[]{7}).build();

        // Reversing the whole reply makes rawData[0] its last byte. With a four-byte reply, major
        // is the last byte, minor the third, and the release is the first two bytes read
        // little-endian.
        byte[] rawData = reverse(sender.send(packet));
        // major and minor are signed bytes widened to int.
        int major = rawData[0];
        int minor = rawData[1];
        int release = bytesToUnsignedShort(Arrays.copyOfRange(rawData, 2, 4));
        // Example: major 1, minor 3 and release 395 format as 1.03.00395.
        String version = major + "." + String.format("%02d", minor) + "." + String.format("%05d", release);

        String serialNumber = null;
        // Attribute 0 holds the label that setLabel writes; it is turned into a String with the
        // platform default charset.
        byte[] serialNumberBytes = getLabel();
        if (serialNumberBytes != null) {
            serialNumber = new String(serialNumberBytes);
        }

        // Fallback PIN limits used when deviceContainsPinLengthAttribute returns false.
        int pinMinLength = 4;
        int pinMaxLength = 8;
        if (deviceContainsPinLengthAttribute(major, minor, release)) {
            // Attribute 34 is read as the minimum and 33 as the maximum, each narrowed from long
            // to int.
            pinMinLength = (int) readDevAttrAsUnsignedInt(34);
            pinMaxLength = (int) readDevAttrAsUnsignedInt(33);
        }

        return new DeviceAttributes(version, serialNumber, pinMinLength, pinMaxLength);
    }

    /**
     * Определяет является ли версия устройства достаточной чтобы включить в проверку минимальный и максимальный размер PIN-кода.
     *
     * @param major   старший номер версии устройства
     * @param minor   промежуточный номер версии устройства
     * @param release младший номер версии устройства
     */
    private boolean deviceContainsPinLengthAttribute(int major, int minor, int release) {
        // A major number above 1 always qualifies. Otherwise a minor number below 3 never does,
        // and from minor 3 upward the release alone decides: 1.02.00999 gives false, 1.03.00394
        // false, 1.03.00395 true.
        if (major > 1) {
            return true;
        } else if (minor < 3) {
            return false;
        }

        return release >= 395;
    }

    @Override
    public synchronized List<BinaryAmount> getBalance() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        // One command-112 exchange fetches the currency list, then one command-114 exchange runs
        // per currency, so the result follows the token's currency order.
        List<byte[]> currencies = getCurrencies();

        List<BinaryAmount> currencyWithBalance = new ArrayList<>();
        for (byte[] currency : currencies) {
            TokenPacket packet = new TokenPacket.Builder()
                    .setCommand(114)
                    .addContentAsBlob(currency)
                    .build();

            byte[] rawBalance = readBlob(sender.send(packet));

            // Из ответа берутся только первые 6 байт баланса
            byte[] balance = Arrays.copyOfRange(rawBalance, 0, 6);
            // copyOfRange zero-pads when the blob is shorter than six bytes, so each amount is
            // always six bytes long.
            currencyWithBalance.add(new BinaryAmount(currency, balance));
        }
        return currencyWithBalance;
    }

    @Override
    public synchronized byte[] getCashIn(byte[] currency) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(113)
                .addContentAsBlob(currency)
                .build();

        // Same six-byte cut as in getBalance, zero-padded if the blob is shorter.
        byte[] unsummedCashIn = readBlob(sender.send(packet));
        // Из ответа берутся только первые 6 байт
        return Arrays.copyOfRange(unsummedCashIn, 0, 6);
    }

    @Override
    public synchronized byte[] getCertificate() throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        // Only a null cache triggers the command-77 exchange; later calls return the same array
        // instance, so a caller that modifies it alters the cache.
        if (certificate == null) {
            certificate = loadCertificate();
        }
        return certificate;
    }

    @Override
    public synchronized Enumeration<ITokenDocument> getDocuments() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        // Indexes run from 0 to getDocumentSize minus 1. Slots without data are skipped, so the
        // enumeration can be shorter than the reported size.
        List<ITokenDocument> documents = new ArrayList<>();
        int docSize = getDocumentSize();
        for (int i = 0; i < docSize; i++) {
            TokenDocument document = readDocument(i);
            if (document != null) {
                documents.add(document);
            }
        }
        return Collections.enumeration(documents);
    }

    @Override
    public synchronized List<ITokenDocument> getDocuments(int documentsLimit) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        List<ITokenDocument> documents = new ArrayList<>();

        // Если запрос жаждет 0 документов, то и получит их
        if (documentsLimit > 0) {
            int docSize = getDocumentSize();
            for (int i = 0; i < docSize; i++) {

                TokenDocument document = readDocument(i);
                if (document != null) {
                    documents.add(document);
                    // The limit counts only documents actually found, not empty slots. Example:
                    // limit 2 with slot 0 empty returns the documents from slots 1 and 2. A limit
                    // of zero or below returns an empty list without any device exchange.
                    if (--documentsLimit == 0) {
                        break;
                    }
                }
            }
        }
        return documents;
    }

    @Override
    public synchronized int getDocumentsCount() throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(106).build();
        byte[] sizeArray = sender.send(packet);
        // в учёт идут только байты 4 и 5
        sizeArray = new byte[]{sizeArray[5], sizeArray[4]};
        // Bytes 4 and 5 are swapped into most-significant-first order. Example: byte 4 = 0x03 and
        // byte 5 = 0x01 give 0x0103 = 259.
        return bytesToUnsignedShort(sizeArray);
    }

    @Override
    public synchronized byte[] getLastChequeId() throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(101).build();
        return readBlob(sender.send(packet));
    }

    @Override
    public synchronized long getNextChequeNumber() throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(100).build();
        // The reply is reversed whole and its first four bytes are read, so the result comes from
        // the last four reply bytes in little-endian order. Example: reply {5, 0, 0, 0} gives 5.
        return bytesToUnsignedInt(reverse(sender.send(packet)));
    }

    @Override
    public synchronized List<BinaryAmount> getOutcomeBalance() throws IOException, FiscalTokenException, DeviceNotConnectedException {
        // Same steps as getBalance, with command 125 per currency.
        List<byte[]> currencies = getCurrencies();

        List<BinaryAmount> currencyWithBalance = new ArrayList<>();
        for (byte[] currency : currencies) {
            TokenPacket packet = new TokenPacket.Builder()
                    .setCommand(125)
                    .addContentAsBlob(currency)
                    .build();

            byte[] rawBalance = readBlob(sender.send(packet));

            // Из ответа берутся только первые 6 байт баланса
            byte[] balance = Arrays.copyOfRange(rawBalance, 0, 6);
            currencyWithBalance.add(new BinaryAmount(currency, balance));
        }
        return currencyWithBalance;
    }

    @Override
    public synchronized BinaryCurrencyRate getRate(byte[] currency) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(115)
                .addContentAsBlob(currency)
                .build();
        // Fixed layout of at least nine bytes: units at 0 to 3, exponent at 4 and value at 5 to 8,
        // with the multi-byte fields little-endian. Each field becomes a four-byte array, most
        // significant byte first.
        byte[] data = sender.send(packet);

        // первые 4 байта -- units, в обратном порядке
        byte[] units = reverse(new byte[]{data[0], data[1], data[2], data[3]});

        // порядок занимает один байт, дополняется тремя нулевыми байтами
        byte[] exponent = new byte[]{0, 0, 0, data[4]};

        // значение -- следующие 4 байта, в обратном порядке
        byte[] value = reverse(new byte[]{data[5], data[6], data[7], data[8]});
        return new BinaryCurrencyRate(currency, value, exponent, units);
    }

    @Override
    public synchronized long getSignCounter() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(84).build();
        // Decoded the same way as getNextChequeNumber.
        return bytesToUnsignedInt(reverse(sender.send(packet)));
    }

    @Override
    public synchronized byte[] xReport() throws IOException, FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(103).build();
        return readBlob(sender.send(packet));
    }

    @Override
    public synchronized byte[] xReportEx() throws IOException, FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(126).build();
        return readBlob(sender.send(packet));
    }

    @Override
    public synchronized IHidFiscalTokenInfo getTokenInfo() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        // Reloads the certificate on every call and does not fill the getCertificate cache.
        return HidFiscalTokenInfo.createFrom(loadCertificate());
    }

    @Override
    public synchronized boolean isShiftOpened() throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(102).build();
        byte[] shiftStatus = sender.send(packet);
        return shiftStatus[0] != 0; // 0 - закрыта, другое - открыта
    }

    @Override
    public synchronized void openShift(OpenShiftParam bodyUnit) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        // A null rate list is treated the same as an empty one.
        int ratesSize = bodyUnit.getRates() != null ? bodyUnit.getRates().size() : 0;
        // The date goes as a blob; UNP and cash register id are fixed fields sent byte-reversed,
        // with no length prefix.
        TokenPacket.Builder packetBuilder = new TokenPacket.Builder()
                .setCommand(104)
                .addContentAsBlob(bodyUnit.getDate())
                .addContent(reverse(bodyUnit.getUnp()))
                .addContent(reverse(bodyUnit.getCashRegisterId()));

        if (ratesSize > 0) {
            ByteArrayOutputStream rates = new ByteArrayOutputStream();
            // Each rate is packed as the raw currency code, units little-endian, one exponent byte
            // and value little-endian, the inverse of how getRate decodes a reply. The whole
            // sequence then goes in one blob.
            for (BinaryCurrencyRate rate : bodyUnit.getRates()) {
                rates.write(rate.getCurrency());
                rates.write(reverse(rate.getUnits()));

                // у числа порядка избыточных байтов три, передаётся только последний
                rates.write(new byte[]{rate.getScale()[3]});

                rates.write(reverse(rate.getUnscaledValue()));
            }
            packetBuilder.addContentAsBlob(rates.toByteArray());
        } else {
            // Two zero bytes form an empty blob: length 0 and no content.
            packetBuilder.addContent(new byte[]{0, 0});
        }
        sender.send(packetBuilder.build());
    }

    @Override
    public synchronized void registerSaleCancellation(
            CancellationParam cancellationParam) throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        // Payload order is the currency blob, the amount blob, the corrections count byte-reversed
        // without a prefix, and the corrections sum blob.
        BinaryAmount sum = cancellationParam.getAmount();
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(117)
                .addContentAsBlob(sum.getCurrency())
                .addContentAsBlob(sum.getValue())
                .addContent(reverse(cancellationParam.getCorrectionsCount()))
                .addContentAsBlob(cancellationParam.getCorrectionsSum())
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized void registerSaleCorrection(
            byte[] correctionParam) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(116)
                .addContentAsBlob(correctionParam)
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized void remove(ITokenDocumentTicket documentTicket) throws IOException,
            FiscalTokenException, DeviceNotConnectedException {
        // The ticket's request is passed as the id argument.
        remove(documentTicket.getRequest(), documentTicket.getSign());
    }

    @Override
    public synchronized void setLabel(byte[] label) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        // Payload is attribute number 0, one length byte and the label bytes, the same layout
        // getLabel parses from attribute 0.
        ByteArrayOutputStream toSendBuffer = new ByteArrayOutputStream();
        toSendBuffer.write(0); // Номер аттрибута 0
        toSendBuffer.write(label.length); // Длина строки
        toSendBuffer.write(label); // Собсна серийник

        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(18)
                .addContent(toSendBuffer.toByteArray())
                .build();
        sender.send(packet);
    }

    @Override
    public synchronized SignResult sign(byte[] data) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        // The algorithm id is fixed at 0, so command 81 carries {0, 0}.
        int alg_id = 0;
        byte[] algIdArray = new byte[]{(byte) ((alg_id >> 8) & 0xFF), (byte) (alg_id & 0xFF)}; // two-byte alg-id in big endian order

        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(81)
                .addContent(algIdArray)
                .build();
        // Command 81 starts the operation, command-82 packets carry the data, and command 83
        // finishes and returns the signature; the packets are sent in that order.
        sender.send(packet);

        int dataLen = data.length;
        int offset = dataLen % EXTERNAL_SIGN_PACKET_LEN; // первый кусок -- отрезанный по модулю
        // Example: 150 bytes give a 22-byte first piece, then 64-byte pieces starting at 22 and
        // 86. Data that is a multiple of 64 sends only full pieces, and empty data sends no
        // command 82 at all.
        if (offset > 0) {
            packet = new TokenPacket.Builder()
                    .setCommand(82)
                    .addContentAsBlob(Arrays.copyOfRange(data, 0, offset))
                    .build();
            sender.send(packet);
        }

        for (int i = 0; i < dataLen / EXTERNAL_SIGN_PACKET_LEN; i++) {
            packet = new TokenPacket.Builder()
                    .setCommand(82)
                    .addContentAsBlob(Arrays.copyOfRange(data, offset, offset + EXTERNAL_SIGN_PACKET_LEN))
                    .build();
            sender.send(packet);
            offset += EXTERNAL_SIGN_PACKET_LEN;
        }

        packet = new TokenPacket.Builder()
                .setCommand(83)
                .addContent(new byte[]{0, 0}) // без параметров
                .build();
        // The reply is the signature blob, with a four-byte little-endian counter in its last
        // bytes.
        byte[] response = sender.send(packet);
        byte[] signature = readBlob(response);
        byte[] counterArray = Arrays.copyOfRange(response, response.length - INT_SIZE, response.length);
        long counter = bytesToUnsignedInt(reverse(counterArray));
        return new SignResult(signature, counter);
    }

    /**
     * Reads the first len_in_bytes bytes, most significant first, into a long that stays
     * non-negative for lengths up to 4; the array must hold at least that many bytes. Example:
     * {0x01, 0x2C} with length 2 gives 300.
     */
    private long bytesToLong(byte[] array, int len_in_bytes) {
        long res = 0;

        for (int i = 0; i < len_in_bytes; i++) {
            res = (res << 8) | (array[i] & 0xFF);
        }

        return res;
    }

    private long bytesToUnsignedInt(byte[] array) {
        return bytesToLong(array, INT_SIZE);
    }

    /**
     * Reads exactly two bytes, so callers pass arrays already in most-significant-first order.
     */
    private int bytesToUnsignedShort(byte[] array) {
        return (int) bytesToLong(array, BLOB_SIZE);
    }

    private List<byte[]> getCurrencies() throws IOException, DeviceNotConnectedException,
            FiscalTokenException {
        // The blob content is a run of four-byte entries whose first three bytes form the code;
        // trailing bytes short of a full entry are ignored. Example: an 8-byte blob yields codes
        // from offsets 0 and 4.
        TokenPacket packet = new TokenPacket.Builder().setCommand(112).build();
        byte[] currencies = readBlob(sender.send(packet));
        List<byte[]> codes = new ArrayList<>();
        int offset = 0;
        for (int i = 0; i < currencies.length / 4; i++) {
            codes.add(Arrays.copyOfRange(currencies, offset, offset + 3)); // в массиве валют после каждого кода отбивка
            offset += 4;
        }
        return codes;
    }

    private byte[] getDocument(int index) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        // The index is encoded as two bytes and reversed to little-endian, so only its low 16 bits
        // are sent. Example: 300 becomes {0x2C, 0x01}.
        byte[] toSend = unsignedShortToBytes(index);
        toSend = reverse(toSend);

        TokenPacket packet = new TokenPacket.Builder().setCommand(107).addContent(toSend).build();
        return readBlob(sender.send(packet));
    }

    private DocumentInfo getDocumentInfo(int index) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        byte[] toSend = unsignedShortToBytes(index);
        toSend = reverse(toSend);

        TokenPacket packet = new TokenPacket.Builder().setCommand(108).addContent(toSend).build();
        // The reply holds the id blob, then the sign blob, and ends with a four-byte little-endian
        // counter.
        byte[] response = sender.send(packet);

        byte[] id = readBlob(response);
        // The sign blob starts right after the id's length prefix and content.
        byte[] sign = readBlob(Arrays.copyOfRange(response, BLOB_SIZE + id.length, response.length));
        byte[] counterArray = Arrays.copyOfRange(response, response.length - INT_SIZE, response.length);
        long counter = bytesToUnsignedInt(reverse(counterArray));
        return new DocumentInfo(id, sign, counter);
    }

    private int getDocumentSize() throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder().setCommand(106).build();
        byte[] sizeArray = sender.send(packet);
        // Reads the first two reply bytes as a little-endian count, unlike getDocumentsCount,
        // which reads bytes 4 and 5 of a command-106 reply.
        return readLength(sizeArray);
    }

    private byte[] getLabel() throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(17)
                .addContent(new byte[]{0})
                .build();
        byte[] serialNumberRaw = sender.send(packet);

        // Серийник может отсутствовать
        byte serialNumberLen = serialNumberRaw[0];
        // A length of 0, or one above 127, which reads negative as a signed byte, yields null.
        if (serialNumberLen > 0) {
            // Если имеется - выкидываем отбивку
            return Arrays.copyOfRange(serialNumberRaw, serialNumberRaw.length - serialNumberLen, serialNumberRaw.length);
        }

        return null;
    }

    private byte[] loadCertificate() throws IOException, FiscalTokenException, DeviceNotConnectedException {
        // The reply is one blob holding the certificate.
        TokenPacket packet = new TokenPacket.Builder().setCommand(77).build();
        byte[] certData = sender.send(packet);
        return readBlob(certData);
    }

    /**
     * Writes value big-endian into len bytes and drops anything above len times 8 bits.
     */
    private byte[] longToBytes(long value, int len) {
        byte[] buff = new byte[len];

        for (int i = len - 1; i >= 0; i--) {
            buff[i] = (byte) (value & 0xFF);
            value >>= 8;
        }

        return buff;
    }

    // первые два байта -- длина поля
    private byte[] readBlob(byte[] response) {
        // Example: reply {0x03, 0x00, a, b, c, ...} gives {a, b, c}. The reply must hold at least
        // the length plus two bytes.
        byte[] blobBytes = new byte[readLength(response)];
        System.arraycopy(response, BLOB_SIZE, blobBytes, 0, blobBytes.length);
        return blobBytes;
    }

    private long readDevAttrAsUnsignedInt(int attributeNumber) throws IOException, DeviceNotConnectedException, FiscalTokenException {
        TokenPacket packet = new TokenPacket.Builder()
                .setCommand(17)
                .addContent(new byte[]{(byte) attributeNumber})
                .build();
        byte[] attribute = sender.send(packet);

        // первый байт -- длина числа
        // с первого байта на эту длину -- само число
        byte attributeLen = attribute[0];
        // Example: reply {2, 0x10, 0x00} takes {0x10, 0x00}, which becomes {0x00, 0x10} and reads
        // as 16.
        byte[] attributeArray = new byte[attributeLen];
        System.arraycopy(attribute, 1, attributeArray, 0, attributeArray.length);

        // число передаётся в little endian, переворачиваем
        attributeArray = reverse(attributeArray);
        // After reversal the bytes are most significant first, as bytesToLong expects.
        return bytesToLong(attributeArray, Math.min(attributeArray.length, INT_SIZE));
    }

    private TokenDocument readDocument(int index) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        TokenDocument result = null;
        byte[] documentBody = null;
        // Only the token's no-data error on the body request turns into null; any other error
        // propagates. The info request runs only when a body was returned.
        try {
            documentBody = getDocument(index);
        } catch (FiscalTokenException e) {
            if (!e.isErrorFor(TokenError.AVQFR_NO_DATA.errorCode)) {
                throw e;
            }
        }

        if (documentBody != null) {
            DocumentInfo info = getDocumentInfo(index);
            // ID документа берётся из информации о документе
            result = new TokenDocument(info.id, documentBody, info.sign, info.counter);
        }
        return result;
    }

    private int readLength(byte[] data) {
        // Swaps the first two bytes so the little-endian length reads most significant first.
        // Example: {0x10, 0x02} gives 0x0210 = 528.
        return bytesToUnsignedShort(new byte[]{data[1], data[0]});
    }

    private void remove(byte[] ID, byte[] sign) throws IOException, FiscalTokenException,
            DeviceNotConnectedException {
        // The sign blob is sent before the id blob.
        TokenPacket.Builder packetBuilder = new TokenPacket.Builder()
                .setCommand(110)
                .addContentAsBlob(sign)
                .addContentAsBlob(ID);
        sender.send(packetBuilder.build());
    }

    // переворачивает порядок байт в массиве
    private byte[] reverse(byte[] original) {
        // Returns a new array and leaves the input unchanged.
        byte[] result = new byte[original.length];
        int resultIndex = result.length - 1;
        for (int originalIndex = 0; originalIndex < original.length; originalIndex++) {
            result[resultIndex--] = original[originalIndex];
        }
        return result;
    }

    private byte[] unsignedShortToBytes(int value) {
        return longToBytes(value, BLOB_SIZE);
    }

    /**
     * Holds the three fields that getDocumentInfo decodes from a command-108 reply.
     */
    private class DocumentInfo {
        final byte[] id;
        final byte[] sign;
        final long counter;

        DocumentInfo(byte[] id, byte[] sign, long counter) {
            this.id = id;
            this.sign = sign;
            this.counter = counter;
        }
    }

}
