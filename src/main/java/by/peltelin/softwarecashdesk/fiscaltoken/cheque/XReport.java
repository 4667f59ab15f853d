/*
 * A shift report: unp and register id, shift open date, the range of sale numbers and per-currency
 * counters.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import java.util.Date;
import java.util.List;

public interface XReport {

	long getCashRegisterId();

	List<ReportCounter> getCounters();

	long getFirstSaleNumber();

	long getLastSaleNumber();

	long getNumber();

	long getSalesCount();

	Date getShiftOpenDate();

	long getUnp();
}
