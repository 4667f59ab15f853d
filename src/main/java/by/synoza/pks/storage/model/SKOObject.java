/*
 * Plain mutable holder of four strings: name, usd, eur and rub. It has no serializer annotations.
 * Each field stays null until its setter is called, and each getter returns exactly what was set.
 */
package by.synoza.pks.storage.model;

public class SKOObject {

    private String usd;

    private String eur;

    private String rub;

    private String name;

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
