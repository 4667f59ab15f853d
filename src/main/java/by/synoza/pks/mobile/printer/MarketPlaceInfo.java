/*
 * Read-only accessors for a phone number, a name and an address, all returned as strings.
 */
package by.synoza.pks.mobile.printer;

public interface MarketPlaceInfo {

    String getPhone();

    String getMarketPlaceName();

    String getMarketPlaceAddress();

}
