/*
 * Lists four payment kinds; getName returns each one's fixed label, which differs in case from the
 * constant's name().
 */
package by.synoza.pks.bel.pos.synoza.cheque;

public enum PayMethod {
    CASH("Cash"),
    CASHLESS("Cashless"),
    MIXED("Mixed"),
    OTHER("Other");

    private String name;

    PayMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
