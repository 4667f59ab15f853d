/*
 * Provides a read-only XReport view of values assembled elsewhere: the constructor stores each
 * argument and each getter returns it unchanged. The fields are not final, but only the
 * constructor assigns them, so this class never changes an instance after it is built.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;

import java.util.Date;
import java.util.List;

public final class XReportFacade implements XReport {
    private long cashRegisterId;
    private long unp;
    private Date shiftOpenDate;
    private long number;
    private long salesCount;
    private long firstSaleNumber;
    private long lastSaleNumber;
    /**
     * The list reference is kept as passed and returned as is, so changes made to it by the
     * caller, or through getCounters, show up in this report.
     */
    private List<ReportCounter> counters;

    /**
     * Six of the arguments are adjacent longs, so swapped values still compile; callers must
     * follow exactly this order.
     */
    public XReportFacade(long cashRegisterId,
                         long unp,
                         Date shiftOpenDate,
                         long number,
                         long salesCount,
                         long firstSaleNumber,
                         long lastSaleNumber,
                         List<ReportCounter> counters) {
        this.cashRegisterId = cashRegisterId;
        this.unp = unp;
        this.shiftOpenDate = shiftOpenDate;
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
    public long getFirstSaleNumber() {
        return firstSaleNumber;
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
