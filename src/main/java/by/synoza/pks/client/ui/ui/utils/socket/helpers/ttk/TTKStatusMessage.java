/*
 * Carries an INF status update. On top of the three common fields it lists StatusID, StatusText
 * and Timeout as response fields and adds no request fields. It keeps their values in plain
 * properties, which start empty when TTKMessage.createMessage builds it for INF.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk;

public class TTKStatusMessage extends TTKMessage {
    /**
     * Package-private, so code in this package may set these directly as well as through the
     * setters; all three are null until set.
     */
    TTKProtocol.StatusID statusId;
    String statusText;
    Integer timeout;

    public TTKStatusMessage(TTKProtocol.MessageID id){
        super(id);
    }

    @Override
    protected void addTypeFields(){
        addResponseField(TTKProtocol.ResponseFields.StatusID);
        addResponseField(TTKProtocol.ResponseFields.StatusText);
        addResponseField(TTKProtocol.ResponseFields.Timeout);
    }

    public TTKProtocol.StatusID getStatusId() {
        return statusId;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setStatusId(TTKProtocol.StatusID statusId) {
        this.statusId = statusId;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
