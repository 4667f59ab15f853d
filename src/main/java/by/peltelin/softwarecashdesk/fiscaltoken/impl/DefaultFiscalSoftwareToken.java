/*
 * Adapts a HID-connected fiscal token to the FiscalSoftwareToken interface, with each public
 * operation forwarded to the token held in the token field. Library exceptions are translated the
 * same way throughout: FiscalTokenException becomes TokenException carrying its code, and
 * DeviceNotConnectedException becomes UnpluggedTokenException. Currencies, sums, integers and
 * dates are packed into byte arrays with BinaryWriter before they go to the token, and token
 * replies are unpacked with BinaryReader. Stored documents are read from the token's queue view,
 * wrapped as CashDoc objects with a Base64 body, a CMS signature and the certificate, and later
 * removed by passing the server's ticket back through acceptTicket. Registration data read once in
 * the constructor supplies the unp and cash register id that openShift checks against and that the
 * cheque headers carry.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.fiscal.cheque.BaseDocument;
import by.peltelin.fiscal.cheque.rest.request.BasicCashDoc;
import by.peltelin.fiscal.cheque.rest.request.CashDoc;
import by.peltelin.fiscal.cheque.rest.request.DocId;
import by.peltelin.fiscal.cheque.rest.request.Signature;
import by.peltelin.fiscal.cheque.rest.request.SignatureType;
import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncRequest;
import by.peltelin.fiscal.cheque.rest.request.time.TimeSyncResponse;
import by.peltelin.fiscal.cheque.rest.response.Ticket;
import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.shared.HidDevice;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.HidFiscalToken;
import by.peltelin.fiscal.hidapi.token.HidFiscalTokenInfo;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.fiscal.hidapi.token.IHidFiscalTokenInfo;
import by.peltelin.fiscal.hidapi.token.IHidFiscalTokenQueue;
import by.peltelin.fiscal.hidapi.token.ITokenDocument;
import by.peltelin.fiscal.hidapi.token.ITokenDocumentTicket;
import by.peltelin.fiscal.hidapi.token.SignResult;
import by.peltelin.fiscal.hidapi.token.param.BinaryAmount;
import by.peltelin.fiscal.hidapi.token.param.BinaryCurrencyRate;
import by.peltelin.fiscal.hidapi.token.param.CancellationParam;
import by.peltelin.fiscal.hidapi.token.param.OpenShiftParam;
import by.peltelin.fiscal.hidapi.token.param.TimeSyncData;
import by.peltelin.softwarecashdesk.event.DeviceEvent;
import by.peltelin.softwarecashdesk.event.SignedEvent;
import by.peltelin.softwarecashdesk.fiscaltoken.Amount;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenAuthorizationException;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenCurrencyRate;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenDeviceInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Deposit;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.MoneyBack;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Rollback;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Withdraw;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.ChequeWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.DepositChequeWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.DocumentHeader;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.MoneyBackChequeWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.RollbackChequeWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.SaleChequeWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.WithdrawChequeWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryReader;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ClientTicketFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ClientTimeSyncTicketFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.TokenDocumentFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.TokenTimeSyncFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket;
import by.peltelin.softwarecashdesk.util.Base64;
import by.peltelin.softwarecashdesk.util.JsonCanonizationRupHelper;
import by.peltelin.softwarecashdesk.util.TokenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

final class DefaultFiscalSoftwareToken implements FiscalSoftwareToken {

    /**
     * Package-private handle to the HID token; every operation except getDeviceInfo,
     * registerCheque and the registration adapter's getters goes through it or through the same
     * object as tokenQueue.
     */
    IHidFiscalToken token;
    /**
     * The constructor assigns this the same object as token, seen through its queue interface;
     * getFiscalDocuments reads from it and acceptTicket removes from it.
     */
    IHidFiscalTokenQueue tokenQueue;
    /**
     * Device description passed in by the caller; getDeviceInfo returns it as is, and the PIN/PUK
     * length checks read their expected lengths from it.
     */
    private TokenDeviceInfo tokenInfo;
    /**
     * Written with the full interface name because the nested class TokenRegistrationInfo below
     * hides that simple name inside this class. Holds the snapshot taken at construction, not a
     * live view.
     */
    private by.peltelin.softwarecashdesk.fiscaltoken.TokenRegistrationInfo registrationInfo;

    /**
     * Kept separately so close() can release the HID device itself after the token session.
     */
    private final HidDevice device;

    /**
     * Opens a HidFiscalToken over the device and reads the token info once; any failure there
     * propagates as a plain Exception, so no instance exists for a device whose info cannot be
     * read.
     */
    public DefaultFiscalSoftwareToken(HidDevice device, TokenDeviceInfo tokenInfo) throws Exception {
        this.device = device;
        this.token = new HidFiscalToken(device);
        this.tokenQueue = this.token;
        this.tokenInfo = tokenInfo;
        // This snapshot feeds getTokenUnp and getTokenCashRegisterId for the life of the object,
        // whereas getTokenRegistrationInfo asks the token again on every call.
        registrationInfo = new TokenRegistrationInfo(token.getTokenInfo());
    }

    /**
     * Авторизация в токене
     *
     * @param userId идентификатор пользователя, определяет мандат, под которым происходит авторизация в токене
     * @param pinCode авторизационные данные
     * @throws IOException ошибка ввода-вывода при авторизации в токене
     * @throws TokenException общая ошибка получения доступа к токену
     * @throws UnpluggedTokenException ошибка подключения устройства
     * @throws TokenAuthorizationException ошибка авторизации (передан когда-то не корректный пин-код)
     */
    private void authorize(int userId, String pinCode) throws IOException, TokenException, UnpluggedTokenException,
            TokenAuthorizationException {
        // Both IllegalMesssageException and IncorrectPinException become
        // TokenAuthorizationException, with the library message appended so the caller can tell
        // them apart; IOException is passed through unchanged.
        try {
            token.authorize(userId, pinCode);
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        } catch (IllegalMesssageException e) {
            throw new TokenAuthorizationException("Ошибка авторизации: " + e.getMessage(), e);
        } catch (IncorrectPinException e) {
            throw new TokenAuthorizationException("Ошибка авторизации: " + e.getMessage(), e);
        }
    }

    /**
     * Thin static delegations to TokenUtil, kept so the rest of this class can call them without a
     * prefix; their checking and formatting rules are those of TokenUtil.
     */
    static String bytesToHex(byte[] bytes) {
        return TokenUtil.bytesToHex(bytes);
    }

    /**
     * Runs a TokenCmd command object against the token with the same exception translation the
     * inline methods use; closeShift and getXReport go through here. IOException passes through
     * untouched.
     */
    private <T> T call(TokenCmd<T> cmd) throws IOException, TokenException, UnpluggedTokenException {
        try {
            return cmd.execute(token);
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    static void checkAlreadySet(Object obj, String paramName) {
        TokenUtil.checkAlreadySet(obj, paramName);
    }

    static void checkNotEmpty(List<?> list, String paramName) {
        TokenUtil.checkNotEmpty(list, paramName);
    }

    static void checkNotNull(Object obj, String paramName) {
        TokenUtil.checkNotNull(obj, paramName);
    }

    private void checkUnsignedInt(long value, String paramName) {
        TokenUtil.checkUnsignedInt(value, paramName);
    }

    /**
     * Builds the transport form of one stored document: the body comes from BasicCashDocFactory,
     * and the signature is the token's CMS signature plus the certificate from the parsed token
     * info, both Base64 encoded. The unp and serial number come from that same parsed certificate
     * info, not from the registration snapshot.
     */
    private CashDoc createCashDoc(final HidFiscalTokenInfo tokenInfo,
            final ITokenDocument tokenDocument) throws FiscalTokenException, DeviceNotConnectedException,
            TokenException {
        BasicCashDoc basicCashDoc = createDocument(tokenDocument);
        // The document counter becomes part of DocId together with the document id, so both come
        // from the same ITokenDocument.
        long counter = tokenDocument.getCounter();

        Signature signature = new Signature();
        signature.setType(SignatureType.Cms);
        // Signature type is fixed to Cms here, matching the type used in generateTimeSyncRequest
        // and signEvent.
        signature.setValue(Base64.encodeBase64ToString(tokenDocument.getSign()));
        signature.setCertificate(Base64.encodeBase64ToString(tokenInfo.getCertificate()));

        // Set after createDocument so the raw document bytes, Base64 encoded, become the body
        // whatever the factory filled in.
        basicCashDoc.setBody(Base64.encodeBase64ToString(tokenDocument.getDocument()));
        basicCashDoc.setSignature(signature);

        DocId docId = new DocId();
        docId.setCounter(counter);
        // The raw id bytes are rendered as a hex string through TokenUtil, so two bytes yield a
        // four-character id.
        docId.setUniqueId(bytesToHex(tokenDocument.getId()));

        return new CashDoc(docId, tokenInfo.getUnp(), tokenInfo.getSerialNumber(), basicCashDoc);
    }

    private BasicCashDoc createDocument(ITokenDocument tokenDocument) {
        // A new factory is made for every document; it holds no state that carries between
        // documents here.
        BasicCashDocFactory basicCashDocFactory = new BasicCashDocFactory();
        return basicCashDocFactory.create(tokenDocument);
    }

    /**
     * Parses the unp string from the constructor-time snapshot into a long; parsing rules and
     * failures are those of TokenUtil.stringToUnsignedInt, and the "unp" name is passed for its
     * messages.
     */
    private long getTokenUnp() {
        return stringToUnsignedInt(
                registrationInfo.getUnp(),
                "unp");
    }

    private long stringToUnsignedInt(String numberStr, String paramName) {
        return TokenUtil.stringToUnsignedInt(numberStr, paramName);
    }

    /**
     * Only ClientTicketFacade tickets are handled: the ticket body and signature value are Base64
     * decoded to bytes and handed to tokenQueue.remove. The method returns true on every path that
     * does not throw; it never returns false.
     */
    @Override
    public boolean acceptTicket(FiscalDocumentTicket ticket)
            throws IOException, UnpluggedTokenException, TokenException {
        try {
            if (ticket instanceof ClientTicketFacade) {
                final Ticket tokenTicket = ((ClientTicketFacade)ticket).getTicket();
                final byte[] request = Base64.decodeBase64(tokenTicket.getBody());
                final byte[] sign = Base64.decodeBase64(tokenTicket.getSignature().getValue());
                // The anonymous ticket captures the two decoded arrays, which are final locals, so
                // the queue sees exactly the bytes decoded above.
                tokenQueue.remove(new ITokenDocumentTicket() {
                    @Override
                    public byte[] getSign() {
                        return sign;
                    }

                    @Override
                    public byte[] getRequest() {
                        return request;
                    }
                });
            } else {
                // IllegalArgumentException is unchecked and is not matched by the catch clauses
                // below, so it reaches the caller as is.
                throw new IllegalArgumentException("Invalid ticket type");
            }
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
        return true;
    }

    /**
     * Accepts only ClientTimeSyncTicketFacade, the reply to a request built by
     * generateTimeSyncRequest; the decoded signature and body are pushed to the token with
     * acceptTimeSync. Returns true whenever it does not throw.
     */
    @Override
    public boolean acceptTimeSyncTicket(TimeSyncTicket ticket)
            throws IOException, TokenException, UnpluggedTokenException {

        try {
            if (ticket instanceof ClientTimeSyncTicketFacade) {
                final ClientTimeSyncTicketFacade timeSyncTicket = (ClientTimeSyncTicketFacade)ticket;
                final TimeSyncResponse payload = timeSyncTicket.getPayload();
                // TimeSyncData takes the signature first and the body second; swapping the two
                // arguments would still compile.
                TimeSyncData timeSyncData = new TimeSyncData(Base64.decodeBase64(payload.getSignature().getValue()),
                        Base64.decodeBase64(payload.getBody()));
                this.token.acceptTimeSync(timeSyncData);
            } else {
                throw new IllegalArgumentException("Invalid ticket type");
            }
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }

        return true;
    }

    /**
     * Смена PIN-кода
     * @param code новый PIN-код
     */
    @Override
    public void changePinCode(String code) throws TokenException, IOException, UnpluggedTokenException {
        // Passes the new PIN straight to the token; unlike pinCodeAuth, no length check against
        // the device info is made here.
        try {
            token.changePin(code);
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    };

    /**
     * Closes the token session and then the HID device even when the token close fails, then
     * rethrows the token-side failure. Only one of the three captured exceptions can be set, since
     * a single try ends in at most one catch.
     */
    @Override
    public void close() throws IOException, TokenException, UnpluggedTokenException {
        FiscalTokenException tokenException = null;
        DeviceNotConnectedException notConnectedException = null;
        IOException ioException = null;

        try {
            token.close();
        } catch (FiscalTokenException e) {
            tokenException = e;
        } catch (DeviceNotConnectedException e) {
            notConnectedException = e;
        } catch (IOException e) {
            ioException = e;
        }
        // close the hid device regardless of the checked token close errors
        try {
            // Failures while closing the device are discarded so they cannot hide the token-side
            // exception captured above.
            device.close();
        } catch (Exception e) {
            // do nothing
        }
        
        // The library exceptions are translated only after the device has been closed, so the
        // caller still gets the usual TokenException or UnpluggedTokenException.
        if (tokenException != null) {
            throw new TokenException(tokenException, tokenException.getCode());
        }
        if (notConnectedException != null) {
            throw new UnpluggedTokenException(notConnectedException);
        }
        if (ioException != null) {
            throw ioException;
        }
    }

    /**
     * Закрытие смены.
     * @param dateTime
     * @return Z-отчет
     */
    @Override
    public ZReport closeShift(Date dateTime) throws IOException, UnpluggedTokenException, TokenException {
        // Executed through call, so the CloseShiftCmd result comes back as the Z-report and
        // failures are translated the same way as elsewhere.
        return call( new CloseShiftCmd(dateTime)
            );
    }

    /**
     * Each create method binds a fresh cheque writer to the token and gives it a DocumentHeader
     * made of the document type constant, the cash register id parsed from the registration
     * snapshot and the caller's header. The returned cheque is later handed to registerCheque.
     */
    @Override
    public Deposit createDeposit(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException {
        // document type 1: deposit
        return new DepositChequeWriter(token).addHeader(new DocumentHeader(
            BaseDocument.DEPOSIT_CHEQUE,
            this.getTokenCashRegisterId(),
            header));
    }

    /**
     * Same construction as createDeposit, with the money-back writer and document type constant.
     */
    @Override
    public MoneyBack createMoneyBack(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException {
        // document type 3: money back
        return new MoneyBackChequeWriter(token).addHeader(new DocumentHeader(
            BaseDocument.MONEYBACK_CHEQUE,
            this.getTokenCashRegisterId(),
            header));
    }

    /**
     * Same construction as createDeposit, with the rollback writer and document type constant.
     */
    @Override
    public Rollback createRollback(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException {
        // document type 4: rollback
        return new RollbackChequeWriter(token).addHeader(new DocumentHeader(
            BaseDocument.ROLLBACK_CHEQUE,
            this.getTokenCashRegisterId(),
            header));
    }

    /**
     * Same construction as createDeposit, with the sale writer and document type constant.
     */
    @Override
    public Sale createSale(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException {
        // document type 0: sale
        return new SaleChequeWriter(token).addHeader(new DocumentHeader(
            BaseDocument.SALE_CHEQUE,
            this.getTokenCashRegisterId(),
            header));
    }

    /**
     * Same construction as createDeposit, with the withdraw writer and document type constant.
     */
    @Override
    public Withdraw createWithdraw(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException {
        // document type 2: withdraw
        return new WithdrawChequeWriter(token).addHeader(new DocumentHeader(
            BaseDocument.WITHDRAW_CHEQUE,
            this.getTokenCashRegisterId(),
            header));
    }

    /**
     * Генерация запроса синхронизации времени
     */
    @Override
    public TimeSync generateTimeSyncRequest() throws IOException, TokenException, UnpluggedTokenException {
        // The token produces the time-sync document and its signature; the certificate is then
        // read and parsed to get the serial number that addresses the request. The result is
        // wrapped with the content type "sync" and a CMS signature that carries the certificate.
        try {
            final TimeSyncData timeSync = token.generateTimeSync();
            // A second token call, made after generateTimeSync, that reads the certificate rather
            // than using the registration snapshot.
            final HidFiscalTokenInfo hidFiscalTokenInfo = HidFiscalTokenInfo.createFrom(token.getCertificate());
            String request = Base64.encodeBase64ToString(timeSync.getDocument());
            Signature signature = new Signature();
            signature.setType(SignatureType.Cms);
            signature.setValue(Base64.encodeBase64ToString(timeSync.getSign()));
            signature.setCertificate(Base64.encodeBase64ToString(hidFiscalTokenInfo.getCertificate()));
            return new TokenTimeSyncFacade(new TimeSyncRequest(hidFiscalTokenInfo.getSerialNumber(),
                    new TimeSyncRequest.Content("sync", request, signature)));
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Asks the token for the cash-in total of one currency and reads the first sum from the reply.
     * The returned Amount carries the caller's currency string, not one read back from the token.
     */
    @Override
    public Amount getCashIn(String currencyExpression) throws IOException, UnpluggedTokenException, TokenException {
        // Null or empty currency is rejected before any token call; a string of spaces passes this
        // check and goes to writeCurrency.
        if (currencyExpression == null || currencyExpression.isEmpty())
            throw new IllegalArgumentException("currency can't be empty");
            // The currency is encoded outside the try block, so an encoding IOException propagates
            // directly rather than being translated.
            ByteArrayOutputStream currencyBos = new ByteArrayOutputStream();
            BinaryWriter writer = new BinaryWriter(currencyBos);
            writer.writeCurrency(currencyExpression);

            try {
                byte[] moneyInBuffer = token.getCashIn(currencyBos.toByteArray());
                BinaryReader binaryReader = new BinaryReader(new ByteArrayInputStream(moneyInBuffer));
                BigDecimal decimal = binaryReader.nextSum();
           	return new Amount(decimal, currencyExpression);
           	
            } catch (FiscalTokenException e) {
                throw new TokenException(e, e.getCode());
            } catch (DeviceNotConnectedException e) {
                throw new UnpluggedTokenException(e);
            }
    }

    /**
     * The currency is encoded and sent; the token returns the rate as separate byte fields for
     * unscaled value, scale and units. Each field is read with its own BinaryReader, since each is
     * a separate array.
     */
    @Override
    public TokenCurrencyRate getCurrencyRate(String currency) throws IOException, UnpluggedTokenException, TokenException {
        if (currency == null || currency.isEmpty())
            throw new IllegalArgumentException("currency can't be empty");
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            BinaryWriter writer = new BinaryWriter(buf);
            writer.writeCurrency(currency);
            BinaryCurrencyRate tokenCurrencyRate = token.getRate(buf.toByteArray());
            long unscaledValue = new BinaryReader(new ByteArrayInputStream(tokenCurrencyRate.getUnscaledValue()))
                .nextInt();
            // Scale is read as a long and narrowed with an int cast when the TokenCurrencyRate is
            // built.
            long scale = new BinaryReader(new ByteArrayInputStream(tokenCurrencyRate.getScale())).nextInt();
            long units = new BinaryReader(new ByteArrayInputStream(tokenCurrencyRate.getUnits())).nextInt();
            // The currency code is decoded from bytes with the platform default charset.
            return new TokenCurrencyRate(new String(tokenCurrencyRate.getCurrency()),
                unscaledValue, (int)scale, units);
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    @Override
    public TokenDeviceInfo getDeviceInfo() {
        // Returns the object passed to the constructor; no token call is made, so this works even
        // when the device is unplugged.
        return tokenInfo;
    }

    @Override
    public int getDocumentsCount() throws IOException, TokenException, UnpluggedTokenException {
        try {
            // The count comes straight from the token; this class does not cache it.
            return token.getDocumentsCount();
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Получение всех сохраненных в токене документов.
     */
    @Override
    public Enumeration<FiscalDocument> getFiscalDocuments() throws IOException, UnpluggedTokenException, TokenException {
        // Converts every stored document to a TokenDocumentFacade into a list before returning an
        // enumeration over it, so a failure on any document aborts the whole call.
        try {
            List<FiscalDocument> fiscalDocumentList = new ArrayList<FiscalDocument>();
            Enumeration<ITokenDocument> tokenDocuments;

            tokenDocuments = tokenQueue.getDocuments();
            // The certificate is read lazily, at most once, and only when the queue has at least
            // one document; an empty queue returns an empty enumeration without that extra token
            // call.
            HidFiscalTokenInfo tokenInfo = null;
            while (tokenDocuments.hasMoreElements()) {
                if (tokenInfo == null) {
                    tokenInfo = HidFiscalTokenInfo.createFrom(token.getCertificate());
                }
                ITokenDocument tokenDocument = tokenDocuments.nextElement();
                CashDoc cashDoc = createCashDoc(tokenInfo, tokenDocument);
                fiscalDocumentList.add(new TokenDocumentFacade(cashDoc));
            }

            return Collections.enumeration(fiscalDocumentList);
        } catch (FiscalTokenException e1) {
            throw new TokenException(e1, e1.getCode());
        } catch (DeviceNotConnectedException e1) {
            throw new UnpluggedTokenException(e1);
        }
    }

    @Override
    public List<Amount> getIncomeBalance() throws IOException, UnpluggedTokenException, TokenException {
        // Produces one Amount per BinaryAmount, in the order the token returns them; an empty
        // balance list gives an empty result.
        List<Amount> balances = new ArrayList<>();
        List<BinaryAmount> binaryAmounts = null;
        try {
            binaryAmounts = token.getBalance();

            for (BinaryAmount binaryAmount : binaryAmounts) {

                // The currency bytes are decoded with the platform default charset, and the value
                // bytes are read as one sum.
                String currency = new String(binaryAmount.getCurrency());
                byte[] sumBuf = binaryAmount.getValue();

                BinaryReader binaryReader = new BinaryReader(new ByteArrayInputStream(sumBuf));
                BigDecimal sum = binaryReader.nextSum();
                balances.add(new Amount(sum, currency));
            }
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
        return balances;
    }

    /**
     * Получение следующего номера чека согласно состоянию внутреннего счетчика в токене
     */
    @Override
    public long getNextChequeNumber() throws IOException, UnpluggedTokenException, TokenException {
        try {
            // The number comes from the token's internal counter, so repeated calls without a
            // registered cheque may return the same value.
            return token.getNextChequeNumber();
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Получение текущего счетчика подписей чеков.
     */
    @Override
    public long getSignCounter() throws TokenException, UnpluggedTokenException, IOException {
        try {
            // Returned straight from the token with the standard exception translation.
            return token.getSignCounter();
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Package-private so the cheque factories here can use it; parses the deviceId string from the
     * constructor-time snapshot into a long, with parsing rules and failures from TokenUtil.
     */
    long getTokenCashRegisterId() {
        return stringToUnsignedInt(
            registrationInfo.getDeviceId(),
            "cashRegisterId");
    }

    @Override
    public XReport getXReport() throws IOException, UnpluggedTokenException, TokenException {
        // Runs XReportCmd through call with the usual exception translation.
        return call( new XReportCmd()
            );
    }

    @Override
    public boolean isShiftOpened() throws IOException, TokenException, UnpluggedTokenException {
        try {
            // The shift state is queried live from the token each time.
            return token.isShiftOpened();
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Closes the token session the same way close() does, but the HID device stays open and
     * library exceptions are rethrown at once.
     */
    @Override
    public void logOut() throws IOException, TokenException, UnpluggedTokenException {
        try {
            token.close();
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Validates the caller's unp and cash register id, checks them against the registration
     * snapshot and only then encodes the currency rates, ids and date into an OpenShiftParam for
     * the token. A mismatch stops the call before any token write.
     */
    @Override
    public void openShift(long unp, long cashRegisterId, Date openShiftDate, List<TokenCurrencyRate> tokenCurrencyRates)
        throws IOException, UnpluggedTokenException, TokenException {

        checkUnsignedInt(unp, "unp");
        checkUnsignedInt(cashRegisterId, "cashRegisterId");

        // Both token values are parsed from the snapshot taken at construction, so they reflect
        // the registration at the time this object was made.
        final long tokenUnp = getTokenUnp();
        final long tokenDeviceId = getTokenCashRegisterId();

        // For example, unp 190000001 against a token unp of "190000002" throws
        // IllegalStateException and the token is not asked to open a shift.
        if (unp != tokenUnp) {
            throw new IllegalStateException("unp does not match token info attribute");
        }

        if (cashRegisterId != tokenDeviceId) {
            throw new IllegalStateException("cashRegisterId does not match token info attribute");
        }

        try {
            List<BinaryCurrencyRate> binaryRates = new ArrayList<>();
            // Each rate is encoded into four separate buffers (currency, unscaled value, scale,
            // units), mirroring the field layout that getCurrencyRate reads back. An empty list
            // sends an empty rate list; a null list throws NullPointerException here.
            for (TokenCurrencyRate rate : tokenCurrencyRates) {
                ByteArrayOutputStream bosCurrency = new ByteArrayOutputStream();
                ByteArrayOutputStream bosUnscaledValue = new ByteArrayOutputStream();
                ByteArrayOutputStream bosScale = new ByteArrayOutputStream();
                ByteArrayOutputStream bosUnits = new ByteArrayOutputStream();

                // The writer variable is reused, but each BinaryWriter wraps its own stream, so no
                // bytes of one field end up in another.
                BinaryWriter writer = new BinaryWriter(bosCurrency);
                writer.writeCurrency(rate.getCurrency());

                writer = new BinaryWriter(bosUnscaledValue);
                writer.writeInt(rate.getUnscaledValue());

                writer = new BinaryWriter(bosScale);
                writer.writeInt(rate.getScale());

                writer = new BinaryWriter(bosUnits);
                writer.writeInt(rate.getUnits());

                binaryRates.add(new BinaryCurrencyRate(
                    bosCurrency.toByteArray(),
                    bosUnscaledValue.toByteArray(),
                    bosScale.toByteArray(),
                    bosUnits.toByteArray()));
            }
            // The unp and cash register id are encoded with writeInt, the same routine used for
            // the rate fields, and the date with writeDate.
            ByteArrayOutputStream bosUnp = new ByteArrayOutputStream();
            ByteArrayOutputStream bosCashRegisterId = new ByteArrayOutputStream();
            ByteArrayOutputStream bosDateTime = new ByteArrayOutputStream();

            BinaryWriter writer = new BinaryWriter(bosUnp);
            writer.writeInt(unp);

            writer = new BinaryWriter(bosCashRegisterId);
            writer.writeInt(cashRegisterId);

            writer = new BinaryWriter(bosDateTime);
            writer.writeDate(openShiftDate);

            OpenShiftParam openShiftParam = new OpenShiftParam(bosUnp.toByteArray(),
                bosCashRegisterId.toByteArray(), bosDateTime.toByteArray(), binaryRates);
            // The shift is opened only after every field has been encoded without error, so a
            // failed encoding leaves the token untouched.
            token.openShift(openShiftParam);

        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Пин-код авторизация
     * @param pinCode PIN-код
     * @throws IOException ошибка ввода-вывода при авторизации в токене
     * @throws TokenException общая ошибка получения доступа к токену
     * @throws UnpluggedTokenException ошибка подключения устройства
     * @throws TokenAuthorizationException ошибка авторизации
     */
    @Override
    public void pinCodeAuth(String pinCode)
        throws IOException, UnpluggedTokenException, TokenException, TokenAuthorizationException {
        // The length must equal the PIN length from the device info; for example, if that length
        // is 6, "12345" fails here without any token call. A null PIN is rejected the same way.
        if(pinCode == null || pinCode.length() != tokenInfo.getPinCodeLength()) {
            throw new TokenAuthorizationException("Неверное значение пин кода");
        }
        // user id 2: PIN-code user
        authorize(2, pinCode);
    };

    /**
     * Пук-код авторизация
     * @param pukCode PUK-код
     * @throws IOException ошибка ввода-вывода при авторизации в токене
     * @throws TokenException общая ошибка получения доступа к токену
     * @throws UnpluggedTokenException ошибка подключения устройства
     * @throws TokenAuthorizationException ошибка авторизации
     */
    @Override
    public void pukCodeAuth(String pukCode)
        throws IOException, TokenException, UnpluggedTokenException, TokenAuthorizationException {
        // Same length rule as pinCodeAuth, using the PUK length from the device info.
        if(pukCode == null || pukCode.length() != tokenInfo.getPukCodeLength()) {
            throw new TokenAuthorizationException("Неверное значение пук кода");
        }
        // user id 1: PUK-code user
        authorize(1, pukCode);
    };

    /**
     * Регистрация чека в токене.
     * @return Подписанные данные чека в формате base64
     */
    @Override
    public String registerCheque(Cheque cheque) throws IOException, UnpluggedTokenException, TokenException {
        // Only cheques that implement ChequeWriter can be registered; their write() produces the
        // returned string, and any other Cheque implementation is rejected.
        if (cheque instanceof ChequeWriter) {
            return ((ChequeWriter)cheque).write();
        }
        throw new IllegalArgumentException("Invalid cheque");
    }

    /**
     * Регистрация отмены продажи
     * @param price цена (справочно)
     * @param quantity количество (справочно)
     * @param sum сумма отмены (уменьшение суммы продаж)
     */
    @Override
    public void registerSalesCancellation(Amount price, int quantity, BigDecimal sum)
        throws IOException, TokenException, UnpluggedTokenException {

        // The price must be present because both its currency and its value are encoded; quantity
        // and sum are handled below.
        if (price == null) {
            throw new IllegalArgumentException("Сумма отмены не установлена");
        }
        try {
            ByteArrayOutputStream currencyBos = new ByteArrayOutputStream();
            ByteArrayOutputStream priceBos = new ByteArrayOutputStream();
            ByteArrayOutputStream quantityBos = new ByteArrayOutputStream();
            ByteArrayOutputStream sumBos = new ByteArrayOutputStream();

            BinaryWriter writer = new BinaryWriter(currencyBos);
            writer.writeCurrency(price.getCurrency());

            writer = new BinaryWriter(priceBos);
            writer.writeSum(price.getValue());

            writer = new BinaryWriter(quantityBos);
            // The quantity is encoded with writeShort even though the parameter is an int.
            writer.writeShort(quantity);

            writer = new BinaryWriter(sumBos);
            // A null sum is sent as zero: a cancellation with price 2.50 and quantity 1 but no sum
            // sends a zero sum together with that price.
            if (sum == null) {
                sum = BigDecimal.ZERO;
            }
            writer.writeSum(sum);

            // The currency and price bytes are paired into one BinaryAmount, and the quantity and
            // sum follow as separate arrays.
            CancellationParam cancellationParam = new CancellationParam(
                new BinaryAmount(currencyBos.toByteArray(), priceBos.toByteArray()),
                quantityBos.toByteArray(),
                sumBos.toByteArray());
            token.registerSaleCancellation(cancellationParam);

        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Регистрация корректировки продаж
     * @param sum сумма корректировки продаж
     */
    @Override
    public void registerSalesCorrection(BigDecimal sum) throws IOException, TokenException, UnpluggedTokenException {
        // A null sum is rejected; the sum is then encoded outside the try block, so an encoding
        // IOException is not translated.
        if (sum == null) {
            throw new IllegalArgumentException("Сумма коррекции не установлена");
        }
        ByteArrayOutputStream saleTotalBos = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(saleTotalBos);
        writer.writeSum(sum);

        try {
            token.registerSaleCorrection(saleTotalBos.toByteArray());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    @Override
    public void setLabel(String label) throws IOException, UnpluggedTokenException, TokenException {
        // A null label is rejected, but an empty label is sent as an empty byte array.
        if (label == null) {
            throw new IllegalArgumentException("Label can't be null");
        }
        try {
            // The label is encoded with the platform default charset before it is written to the
            // token.
            token.setLabel(label.getBytes());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    @Override
    public byte[] sign(byte[] input) throws TokenException, UnpluggedTokenException, IOException {
        try {
            // Of the SignResult, only the signature bytes are returned to the caller.
            SignResult sign = token.sign(input);
            return sign.getSign();
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    @Override
    public SignedEvent signEvent(DeviceEvent event) throws IOException, UnpluggedTokenException, TokenException {
        try {
            // The event is turned into canonical JSON by the helper and signed as UTF-8 bytes, so
            // the signature covers exactly that canonical form and not a free-form serialization.
            final String eventJson = JsonCanonizationRupHelper.createJson(event);
            SignResult sign = token.sign(eventJson.getBytes("UTF-8"));

            // The certificate is fetched from the token in a further call after signing, Base64
            // encoded and sent with the signature type value of Cms.
            return new SignedEvent(event, new SignedEvent.Signature(
                    SignatureType.Cms.toValue(),
                    Base64.encodeBase64ToString(sign.getSign()),
                    Base64.encodeBase64ToString(token.getTokenInfo().getCertificate())));
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    @Override
    public TokenRegistrationInfo getTokenRegistrationInfo() throws IOException, UnpluggedTokenException, TokenException {
        try {
            // Reads the token info again on every call, so unlike the snapshot used by openShift
            // and the cheque headers, the adapter returned here reflects the token's current
            // state.
            return new TokenRegistrationInfo(token.getTokenInfo());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Возвращает список сохранённых в токене документов
     *
     * @param count размер списка
     * @return список документов
     */

    @Override
    public List<FiscalDocument> getFiscalDocuments(int count) throws IOException, UnpluggedTokenException, TokenException {
        // Same conversion as the enumeration version but over a list bounded by count, with the
        // limit applied by tokenQueue.getDocuments.
        try {
            List<ITokenDocument> tokenDocuments;

            List<FiscalDocument> result = new ArrayList<>();
            tokenDocuments = tokenQueue.getDocuments(count);

            // As in the enumeration version, the certificate is read once and only when at least
            // one document is returned.
            HidFiscalTokenInfo tokenInfo = null;
            for (ITokenDocument tokenDocument : tokenDocuments) {
                if (tokenInfo == null) {
                    tokenInfo = HidFiscalTokenInfo.createFrom(token.getCertificate());
                }

                CashDoc cashDoc = createCashDoc(tokenInfo, tokenDocument);
                result.add(new TokenDocumentFacade(cashDoc));
            }

            return result;
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }

    /**
     * Non-static inner adapter that exposes an IHidFiscalTokenInfo through the application's
     * TokenRegistrationInfo interface. Its getters delegate to the wrapped info, and its private
     * constructor is still usable from the enclosing class.
     */
    class TokenRegistrationInfo implements by.peltelin.softwarecashdesk.fiscaltoken.TokenRegistrationInfo {
        private IHidFiscalTokenInfo info;


        private TokenRegistrationInfo(IHidFiscalTokenInfo info) {
            this.info = info;
        }

        @Override
        public byte[] getCertificate() {
            return info.getCertificate();
        }

        @Override
        public String getDeviceId() {
            return info.getDeviceId();
        }

        @Override
        public String getOrganizationName() {
            return info.getOrganizationName();
        }

        @Override
        public String getUnp() {
            return info.getUnp();
        }

        /**
         * Reports registration as valid when the current time lies within the certificate's
         * validity dates. The bounds are inclusive, since before and after are strict: a notAfter
         * equal to now still counts as registered.
         */
        @Override
        public boolean isRegistered() {
            // The clock is read on every call, so the same adapter can report true now and false
            // once notAfter has passed.
            Date now = new Date();
            Date notBefore = info.getNotBefore();
            Date notAfter = info.getNotAfter();
            if (now.before(notBefore)) return false;
            if (now.after(notAfter)) return false;
            return true;
        }
    }

}
