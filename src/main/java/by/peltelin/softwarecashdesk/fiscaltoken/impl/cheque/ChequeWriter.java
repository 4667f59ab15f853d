package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque;

import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;

import java.io.IOException;

/**
 * A cheque being built in the token; write sends its totals and returns the document id in hex.
 */
public interface ChequeWriter {

    /**
     * Returns the id as hex text, ready to show or compare with other ids.
     */
    String write() throws IOException, UnpluggedTokenException, TokenException;
}
