package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import java.util.Date;

/**
 * The shift-closing report: the X report's figures plus its closing date and document id.
 */
public interface ZReport extends XReport {

	/**
	 * Closing date, distinct from the inherited getShiftOpenDate.
	 */
	Date getDate();

	String getId();
}
