package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;

import java.io.IOException;

/**
 * A command of several token calls, run through DefaultFiscalSoftwareToken's error mapping.
 */
interface TokenCmd<T> {

    /**
     * Throws the raw token exceptions; mapping them is left to whoever runs the command.
     */
    T execute(IHidFiscalToken token) throws IOException, FiscalTokenException, DeviceNotConnectedException;
}
