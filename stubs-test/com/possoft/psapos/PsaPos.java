package com.possoft.psapos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.jalrivio.psconnector.messages.request.Report;
import com.jalrivio.psconnector.messages.request.Sale;
import com.jalrivio.psconnector.messages.request.Settle;
import com.jalrivio.psconnector.messages.response.ReportRsp;
import com.jalrivio.psconnector.messages.response.SaleRsp;
import com.jalrivio.psconnector.messages.response.SettleRsp;
import com.jalrivio.psconnector.messages.response.TestRsp;
import com.jalrivio.psecr.IPSECRTunnel;
import com.jalrivio.psecr.ITransportListener;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;
import com.jalrivio.psecr.tlv.TlvParserImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Drarivia device's bank app (com.possoft.psapos), whose ECR tunnel the app binds by AIDL
 * (action com.possoft.baseapp.ecr.LAUNCH) and speaks the PSECR TLV protocol over: a request on channel 1 is taken
 * (status 0) and its final answer follows on channel 2, sent again until the app takes it. A SALE in BYN (933) is
 * approved while the card's funds cover it, declined (51) otherwise; SETTLE closes the batch of approved sales;
 * REPORT reports it; TEST answers the host test. Each answer carries the slip the bank app would print. Requests it
 * does not know are refused (status 2). Built on the project's own message classes.
 */
public final class PsaPos extends IPSECRTunnel.Stub {
    public static final String PACKAGE = "com.possoft.psapos";

    /** What the card presented at the terminal can pay, in kopecks. */
    public static long funds;
    /** The CRNs and amounts of the sales approved in the open batch. */
    public static final List<String> batch = Collections.synchronizedList(new ArrayList<>());
    /** The reports the app asked for. */
    public static volatile int reports;

    private final TlvParserImpl tlv = new TlvParserImpl();
    /**
     * Holds at most one acknowledgement from channel 2 at a time; a second one offered before
     * deliver polls the first is dropped.
     */
    private final BlockingQueue<Integer> taken = new ArrayBlockingQueue<>(1);
    /**
     * Must be set through setTransportCallback before the first request arrives, since onSend and
     * deliver answer through it.
     */
    private volatile ITransportListener app;

    /** Lets the app bind the bank app's tunnel. */
    public static void install(Application application) {
        Intent launch = new Intent("com.possoft.baseapp.ecr.LAUNCH").setPackage(PACKAGE);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                launch, new ComponentName(PACKAGE, PACKAGE + ".EcrService"), new PsaPos());
        funds = 1_000_000;
        reports = 0;
        batch.clear();
    }

    @Override
    public void setTransportCallback(ITransportListener callback) {
        app = callback;
    }

    @Override
    public void onSend(byte[] data, int channel) {
        try {
            TLVContainer message = tlv.unpack(data);
            // On channel 2 the app acknowledges a final answer. Its status, under tag 45069 as
            // status() writes it, goes to deliver, which resends until it reads 0.
            if (channel == 2) {
                taken.offer(new TLVDataContainer(message).getInt(45069));
                return;
            }
            if (channel != 1) {
                return;
            }
            TLVContainer answer = answer(message);
            // The channel 1 reply goes back within onSend, ahead of the final answer: 0 when the
            // request is known, 2 when answer() gives null.
            app.onReceived(tlv.pack(status(answer == null ? 2 : 0)), 1);
            if (answer != null) {
                // deliver blocks on the acknowledgement, so it runs on its own thread and onSend
                // returns at once.
                new Thread(() -> deliver(answer)).start();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the final answer on channel 2 until the app takes it (it refuses one it is not yet waiting for). */
    private void deliver(TLVContainer answer) {
        try {
            // At most 200 tries of up to 5 s wait plus a 50 ms pause each, about 17 minutes; after
            // that the answer is given up without notice.
            for (int i = 0; i < 200; i++) {
                app.onReceived(tlv.pack(answer), 2);
                Integer status = taken.poll(5, TimeUnit.SECONDS);
                // A missing or non-zero acknowledgement means the app has not taken the answer, so
                // it is sent again.
                if (status != null && status == 0) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TLVContainer answer(TLVContainer request) throws Exception {
        String operation = new TLVDataContainer(request).getString(40960);
        // If getString gives null, String.valueOf makes it "null", which falls to default and is
        // refused.
        switch (String.valueOf(operation)) {
            case "SALE": {
                Sale sale = Sale.decode(request);
                // The amount is in kopecks: 1234 becomes "12.34" on the slip.
                String sum = new BigDecimal(sale.getAmount()).movePointLeft(2).toPlainString();
                if (sale.getCurrency() != 933 || sale.getAmount() <= 0 || sale.getAmount() > funds) {
                    // Code 51 whenever the amount exceeds the funds, even with a wrong currency as
                    // well; 12 covers a wrong currency or a non-positive amount.
                    String code = sale.getAmount() > funds ? "51" : "12";
                    String text = code.equals("51") ? "Недостаточно средств" : "Неверная операция";
                    return new SaleRsp(sale.getAmount(), sale.getCrn(), code, text, false,
                            "ОПЛАТА\nСумма: " + sum + " BYN\nОТКАЗ " + code).encode();
                }
                // Only an approved sale draws on the funds and joins the batch, as "CRN amount",
                // the form totals() parses.
                funds -= sale.getAmount();
                batch.add(sale.getCrn() + " " + sale.getAmount());
                return new SaleRsp(sale.getAmount(), sale.getCrn(), "00", "Одобрено", true,
                        "ОПЛАТА\nСумма: " + sum + " BYN\nCRN: " + sale.getCrn() + "\nОДОБРЕНО").encode();
            }
            case "SETTLE": {
                Settle settle = Settle.decode(request);
                // The totals are taken before the batch is cleared, so the settle slip shows the
                // batch it closes.
                String slip = "СВЕРКА ИТОГОВ\n" + totals();
                batch.clear();
                return new SettleRsp(settle.getCrn(), "00", true, slip).encode();
            }
            case "REPORT":
                Report.decode(request);
                reports++;
                return new ReportRsp("00", true, "ОТЧЁТ\n" + totals()).encode();
            case "TEST":
                return new TestRsp("00", true).encode();
            default:
                return null;
        }
    }

    private static String totals() {
        long sum = 0;
        // A synchronizedList must be iterated under its own lock, because other threads may add to
        // it meanwhile.
        synchronized (batch) {
            // Each entry reads "CRN amount". For example, "A1 1500" and "A2 250" total 1750
            // kopecks, printed as "17.50 BYN".
            for (String sale : batch) sum += Long.parseLong(sale.substring(sale.indexOf(' ') + 1));
        }
        return "Операций: " + batch.size() + "\nСумма: " + new BigDecimal(sum).movePointLeft(2).toPlainString() + " BYN";
    }

    private static TLVContainer status(int status) {
        TLVDataContainer container = new TLVDataContainer();
        container.add(45069, status);
        return container.getContainer();
    }
}
