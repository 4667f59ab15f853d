/*
 * Four payment kinds, each holding a fixed English name that getName returns unchanged.
 */
package by.synoza.pks;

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
