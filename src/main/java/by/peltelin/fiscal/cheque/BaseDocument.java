/*
 * Chooses the document class for a binary fiscal record from its first byte and hands that class
 * the stream. Each subclass reports the same code through getType and writes itself back through
 * write.
 */
package by.peltelin.fiscal.cheque;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseDocument {
	public static final int SALE_CHEQUE = 0;
	public static final int DEPOSIT_CHEQUE = 1;
	public static final int WITHDRAW_CHEQUE = 2;
	public static final int MONEYBACK_CHEQUE = 3;
	public static final int ROLLBACK_CHEQUE = 4;
	public static final int Z_REPORT = 20;
	
	public static BaseDocument create(InputStream is) throws IOException, ParseException {
		if (is == null) throw new ParseException("InputStream can't be null");
		BufferedInputStream bis = new BufferedInputStream(is);
		// Peeking with mark and reset leaves the type byte in place, because each document
		// constructor reads and checks it again.
		bis.mark(1);
		int type = bis.read();
		bis.reset();
		
		switch(type) {
		case SALE_CHEQUE:
			return new SaleCheque(bis);
		case Z_REPORT:
			return new ZReport(bis);
		case DEPOSIT_CHEQUE:
			return new DepositCheque(bis);
		case WITHDRAW_CHEQUE:
			return new WithdrawCheque(bis);
		case MONEYBACK_CHEQUE:
			return new MoneyBackCheque(bis);
		case ROLLBACK_CHEQUE:
			return new RollbackCheque(bis);
		}
		// An empty stream makes read return -1, so it also ends up here.
		throw new UnsupportedOperationException("Invalid document type \"" + type +"\"");
	}
	
	public abstract int getType();

	public abstract void write(OutputStream os) throws IOException;
}
