package by.synoza.pks.client.ui.client.print.portable.io;

/**
 * Connection events of a printer port.
 */
public interface IOCallBack {
    /**
     * Called when the port has been opened.
     */
    void OnOpen();

    /**
     * Called instead of OnOpen when the port could not be opened.
     */
    void OnOpenFailed();

    void OnClose();
}
