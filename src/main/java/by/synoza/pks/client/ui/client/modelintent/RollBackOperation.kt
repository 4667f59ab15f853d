/*
 * Adds a nullable rollback check number and document uid; these carry no annotation, so Gson keys
 * them by property name.
 */
package by.synoza.pks.client.ui.client.modelintent

class RollBackOperation : ResultTransaction() {
    var numberCheckRollback: String? = null

    var uidDocumentRollback: String? = null
}
