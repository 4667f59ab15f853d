/*
 * Drives a full shift on a fake fiscal token seen through Robolectric's USB manager. Each test
 * logs in with the PIN, opens a shift from the token's own registration data, registers one cash
 * sale, then reads the X report and closes with a Z report. openToken runs before each test: it
 * attaches the fake and opens the first device the manager lists, and each test calls pinCodeAuth
 * itself before working with the token.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import by.peltelin.fiscal.hidapi.token.FakeFiscalToken;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalTokenManager;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenCurrencyRate;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenRegistrationInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The fiscal core as the app joins it (DefaultFiscalTokenManagerFactory, DefaultTokenManager over
 * AndroidBackendFactory, DefaultFiscalSoftwareToken down to UsbDeviceConnection.bulkTransfer)
 * against the stand-in token on Robolectric's USB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FiscalTokenTest {

    private static final String PIN = "1234";
    private static final String PUK = "12345678";

    private FiscalSoftwareToken token;

    @Before
    public void openToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // The fake is attached with the same PIN and PUK the tests use, so pinCodeAuth(PIN) is the
        // right code.
        FakeFiscalToken.attach(usbManager, PIN, PUK);
        // The manager factory takes the USB permission request as an immutable broadcast
        // PendingIntent.
        PendingIntent permission = PendingIntent.getBroadcast(app, 0, new Intent("action.usb.permission"),
                PendingIntent.FLAG_IMMUTABLE);
        FiscalTokenManager manager = new DefaultFiscalTokenManagerFactory(usbManager, permission).create();
        token = manager.openFiscalToken(manager.getDeviceInfoList().iterator().next());
    }

    @Test
    public void pinLoginRefusesWrongPinAndAcceptsRightOne() throws Exception {
        // A wrong PIN is refused by throwing a TokenException, not by returning a false result.
        TokenException refused = assertThrows(TokenException.class, () -> token.pinCodeAuth("4321"));
        assertEquals(32, refused.getErrorCode()); // AVQFR_BAD_KEY_AUTH_DATA

        token.pinCodeAuth(PIN);
        // A correct login alone leaves the shift closed.
        assertFalse(token.isShiftOpened());
    }

    @Test
    public void saleMovesNumberAndBalanceAndShowsInXAndZReports() throws Exception {
        token.pinCodeAuth(PIN);
        TokenRegistrationInfo registration = token.getTokenRegistrationInfo();
        // The shift is opened with the UNP and device id the token reports, parsed as longs, along
        // with one BYN rate.
        token.openShift(Long.parseLong(registration.getUnp()), Long.parseLong(registration.getDeviceId()),
                new Date(), Collections.singletonList(new TokenCurrencyRate("BYN", 1, 0, 1)));
        assertTrue(token.isShiftOpened());

        // The cheque takes the number the token expects next, so the test can check that it
        // advances afterwards.
        long number = token.getNextChequeNumber();
        Sale sale = token.createSale(new Cheque.Header("cashier", number, new Date(), "BYN"));
        sale.addItem(new Sale.Item(new Sale.ItemInfo(1, 1001, new BigDecimal("2.000")),
                new BigDecimal("5.00"), BigDecimal.ZERO));
        sale.addItem(new Sale.Item(new Sale.ItemInfo(1, 1002, new BigDecimal("1.000")),
                new BigDecimal("3.50"), BigDecimal.ZERO));
        // 8.50 is 5.00 plus 3.50, the amounts given to the two items, and both the subtotals and
        // the totals carry it.
        BigDecimal total = new BigDecimal("8.50");
        sale.setSubTotals(new Sale.SubTotals(total, BigDecimal.ZERO));
        sale.setTotals(new Sale.Totals(total, BigDecimal.ZERO, total, BigDecimal.ZERO));
        String saleId = token.registerCheque(sale);

        assertEquals(number + 1, token.getNextChequeNumber());
        // BigDecimal equality counts scale, so the token must report 8.50 with two decimals, not
        // 8.5; the whole sum counts as cash in.
        assertEquals(total, token.getCashIn("BYN").getValue());
        assertEquals(total, token.getIncomeBalance().get(0).getValue());

        XReport xReport = token.getXReport();
        ReportCounter shift = xReport.getCounters().get(0);
        assertEquals(1, shift.getSaleCount());
        assertEquals(total, shift.getSaleSum());
        assertEquals(total, shift.getSaleCashSum());
        // The X report names the sale just registered as its last sale.
        assertEquals(number, xReport.getLastSaleNumber());

        ZReport zReport = token.closeShift(new Date());
        assertFalse(token.isShiftOpened());
        // The Z report that closes the shift carries the same number as the X report read during
        // it, with the same sale sum.
        assertEquals(xReport.getNumber(), zReport.getNumber());
        assertEquals(total, zReport.getCounters().get(0).getSaleSum());

        // Documents come back in the order they were made: the sale first, then the Z report.
        List<FiscalDocument> queued = token.getFiscalDocuments(2);
        assertEquals(saleId, queued.get(0).getId());
        assertEquals(zReport.getId(), queued.get(1).getId());
    }
}
