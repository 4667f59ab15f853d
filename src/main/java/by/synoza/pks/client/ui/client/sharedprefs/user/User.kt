package by.synoza.pks.client.ui.client.sharedprefs.user

/**
 * A cashier kept in the shared preferences as JSON; remote users come from the server list and are
 * never edited or deleted locally.
 */
data class User(
    var name: String = "",
    var password: String = "",
    var info: String = "",
    var remouteUser: Boolean = false,
    var checkSavePassword: Boolean = false,
    var permissions: UserPermissions = UserPermissions()
)
