/*
 * Presenter for viewing, editing and deleting one stored user. bind must come first, since every
 * method dereferences the helper with !!. initializeUserDataAdmin remembers a position and its
 * user; saveData, deleteUser and setUserPermissions then act on that user and report to
 * EditUserView through viewState.
 */
package by.synoza.pks.client.ui.presentation.presenter.user

import android.widget.Toast
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.client.sharedprefs.user.User
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions
import by.synoza.pks.client.ui.presentation.view.user.EditUserView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class EditUserPresenter : MvpPresenter<EditUserView>() {
    private var position = 0

    /**
     * Set only by initializeUserDataAdmin; a null lookup there keeps the previous value.
     */
    private var user: User? = null

    private var userPreferenceHelper: UserPreferenceHelper? = null

    fun bind(userPreferenceHelper: UserPreferenceHelper?) {
        this.userPreferenceHelper = userPreferenceHelper
    }

    /**
     * Compares with the first stored user's password; an empty list throws.
     */
    fun checkPasswordValidate(password: String): Boolean =
        password == userPreferenceHelper!!.getUserList()[0].password

    fun deleteUser() {
        // Storage runs on IO; the result is switched to Main before the view is touched.
        CoroutineScope(Dispatchers.IO).launch {
            val success = userPreferenceHelper!!.deleteUserPosition(user!!)
            withContext(Dispatchers.Main) {
                if (!success) {
                    viewState?.errorDelete()
                } else {
                    viewState?.successDelete()
                }
            }
        }
    }

    /**
     * Does not set user or position; setupUI runs once for each entry with that name.
     */
    fun initializeUserData(name: String) {
        val userList = userPreferenceHelper!!.getUserList()
        for (i in userList.indices) {
            val user = userList[i]
            if (user.name == name) {
                viewState!!.setupUI(userList[i])
            }
        }
    }

    fun initializeUserDataAdmin(position: Int) {
        this.position = position
        val user = userPreferenceHelper!!.getUserByPosition(position)
        if (user != null) {
            this.user = user
        }
        viewState!!.setupUI(this.user)
    }

    /**
     * Null arguments leave fields unchanged; returns false when no user is loaded, the name is
     * blank, or editUser fails.
     */
    fun saveData(name: String?, info: String?, password: String?): Boolean {
        var edited = false
        if (this.user != null) {
            if (name != null && name.isBlank()) {
                Toast.makeText(
                    ClientApplication.application,
                    R.string.no_empty_name,
                    Toast.LENGTH_SHORT
                ).show()
                return edited
            }
            if (name != null)
                user!!.name = name
            if (info != null)
                user!!.info = info
            if (password != null)
                user!!.password = password
            // The fields are already changed in memory, so they stay changed even when this
            // returns false.
            edited = userPreferenceHelper!!.editUser(user!!, position)
            if (!edited) {
                Toast.makeText(
                    ClientApplication.application,
                    "Нельзя изменить пользователя",
                    Toast.LENGTH_SHORT
                    ).show()
            }
        }
        return edited
    }

    fun getUser(): User? = user

    fun setUserPermissions(permissions: UserPermissions) {
        // Throws if no user is loaded; only the in-memory object changes here.
        user!!.permissions = permissions
    }
}
