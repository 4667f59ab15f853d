/*
 * Holds one shared, mutable string that DaemonActivity reads as its JSON parameters.
 */
package by.synoza.pks.client.ui.daemon

object Payload{
    var payload: String = ""
}
