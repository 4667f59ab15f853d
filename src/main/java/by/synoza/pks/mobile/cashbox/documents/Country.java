/*
 * Lists the countries a document may belong to; BY is the only constant.
 */
package by.synoza.pks.mobile.cashbox.documents;

public enum  Country {
    BY
}
