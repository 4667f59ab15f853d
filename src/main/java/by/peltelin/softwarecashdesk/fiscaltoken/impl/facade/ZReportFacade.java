/*
 * Provides a read-only ZReport view that stores an id, register and shift details, sale numbering
 * and per-currency counters, each returned unchanged by its getter. Only id is final, but the
 * other fields are also assigned only in the constructor, so this class never changes an instance
 * after it is built.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;

import java.util.Date;
import java.util.List;

public final class ZReportFacade implements ZReport {
    private final String id;
    private long cashRegisterId;
    private long unp;
    private Date shiftOpenDate;
    private Date date;
    private long number;
    private long salesCount;
    private long firstSaleNumber;
    private long lastSaleNumber;
    /**
     * The list reference is kept as passed and returned as is, so later changes to it through
     * either the caller or getCounters also change this report.
     */
    private List<ReportCounter> counters;

    /**
     * The two Date parameters and the six long parameters are each adjacent, so swapping them
     * compiles without error; shiftOpenDate must come before date, and the other arguments must
     * follow exactly this order.
     */
    public ZReportFacade(
            String id,
            long cashRegisterId,
            long unp,
            Date shiftOpenDate,
            Date date,
            long number,
            long salesCount,
            long firstSaleNumber,
            long lastSaleNumber,
            List<ReportCounter> counters) {
        this.id = id;
        this.cashRegisterId = cashRegisterId;
        this.unp = unp;
        this.shiftOpenDate = shiftOpenDate;
        this.date = date;
        this.number = number;
        this.salesCount = salesCount;
        this.firstSaleNumber = firstSaleNumber;
        this.lastSaleNumber = lastSaleNumber;
        this.counters = counters;
    }

    @Override
    public long getCashRegisterId() {
        return cashRegisterId;
    }

    @Override
    public List<ReportCounter> getCounters() {
        return counters;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public long getFirstSaleNumber() {
        return firstSaleNumber;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getLastSaleNumber() {
        return lastSaleNumber;
    }

    @Override
    public long getNumber() {
        return number;
    }

    @Override
    public long getSalesCount() {
        return salesCount;
    }

    @Override
    public Date getShiftOpenDate() {
        return shiftOpenDate;
    }

    @Override
    public long getUnp() {
        return unp;
    }
}
