/*
 * Mutable record holding a name and three string values named rub, usd and eur, read and written
 * only through getters and setters.
 */
package by.synoza.pks.client.ui.storage.model;

public class SKOObject {
    private String name;
    /**
     * Amounts are stored as strings, so nothing here parses or checks their format; all four
     * fields stay null until set.
     */
    private String rub;
    private String usd;
    private String eur;

    public String getEur() {
        return eur;
    }

    public String getName() {
        return name;
    }

    public String getRub() {
        return rub;
    }

    public String getUsd() {
        return usd;
    }

    public void setEur(String eur) {
        this.eur = eur;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRub(String rub) {
        this.rub = rub;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }
}
