/*
 * Declares an interface with no methods, usable only as a marker type.
 */
package by.synoza.pks.bel.pos.common;

public interface PrintSDKConnector {
}
