/*
 * Keeps the cash-box user list, the selected user and a saved Z-report as Gson JSON strings in one
 * private SharedPreferences file. Every read deserializes the whole stored list again, and every
 * change rewrites the whole list under one key with a blocking commit. Local users are created and
 * edited here. Remote users come from CashBoxUser records and are rebuilt on each sync. List
 * positions returned by getUserList are the indexes that editUser and getUserByPosition expect, so
 * callers must not reorder the list between those calls.
 */
package by.synoza.pks.client.ui.client.sharedprefs

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.documents.ZReportUI
import by.synoza.pks.client.ui.client.sharedprefs.user.User
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions
import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.users.CashBoxUser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.HashSet
import java.util.LinkedList

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class UserPreferenceHelper(val context: Context) {

    companion object {

        private const val PREFERENCE_Z_REPORT = "z_report"

        /**
         * The user list, the selected user and the Z-report all live in this one preferences file,
         * each under its own key.
         */
        private const val PREF_NAME = "by.synoza.pks.client.ui.PREFS"
        private const val KEY_USERS = "users"

        private const val KEY_SELECTED_USER = "selected_user"
    }

    private val gson = Gson()


    /**
     * Returns false without saving if a local user already has the same name, ignoring case.
     * Remote users with that name do not block the add.
     */
    fun addUser(user: User): Boolean {

        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        var listMutable = getUserList()


        for (i in listMutable){
            if(i.name.equals(user.name,true) && !i.remouteUser){
                // The toast is posted to the main dispatcher, so this method can be called from a
                // background thread without touching the UI directly.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(context, "Пользователь с таким именем уже существует", Toast.LENGTH_SHORT).show()
                }
                return false
            }
        }
        listMutable.add(user)

        val editor = sharedPreferences.edit()
        editor.putString(KEY_USERS, gson.toJson(listMutable))
        // commit writes synchronously, so a following getUserList call already sees the new user.
        editor.commit()
        return true

    }

    @SuppressLint("LogNotTimber")
    fun addUsersRemoute(userListRemoute: List<CashBoxUser>?)  {
        // When EnterUserPresenter.checkSignIn is true, nothing is read or written.
        if (!EnterUserPresenter.checkSignIn) {
            val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // Works on a LinkedList copy so the default administrator can be put at index 0 and
            // remote users can be dropped without changing the stored list.
            var listMutable: MutableList<User> = LinkedList<User>(getUserList())
            if (listMutable.isNotEmpty()) {
                var checkCreateNornalAdmin = false
                listMutable.forEach {
                    if (it.name == "Администратор" && !it.remouteUser) {
                        checkCreateNornalAdmin = true
                    }
                }
                if (!checkCreateNornalAdmin) {
                    createDefaultAdministrator(listMutable)
                }
                // All previously synced remote users are dropped here and rebuilt from
                // userListRemoute below. For example, stored [Admin(local), Bob(remote)] with
                // remote [Bob, Eve] ends up as [Admin, Bob, Eve].
                listMutable = listMutable.filter { !it.remouteUser }.toMutableList()
            } else {
                createDefaultAdministrator(listMutable)
            }

            if (userListRemoute != null) {
                UserPermissions()
                if (userListRemoute.isNotEmpty()) {
                    for (i in userListRemoute) {
                        var user = User()
                        val userPermissions = UserPermissions()

                        // Permission codes map to flags, and unknown codes are ignored. For
                        // example, [0, 5, 12] sets isWithdrawal and isReports, and 12 has no
                        // effect.
                        if (i.permissions?.isNotEmpty() == true) {
                            i.permissions?.forEach { it ->
                                when (it) {
                                    0 -> userPermissions.isWithdrawal = true
                                    1 -> userPermissions.isDeposit = true
                                    2 -> userPermissions.isCloseShift = true
                                    3 -> userPermissions.isRollback = true
                                    4 -> userPermissions.isMoneyBack = true
                                    5 -> userPermissions.isReports = true
                                    6 -> userPermissions.isCredentials = true
                                    7 -> userPermissions.isSettings = true
                                    8 -> userPermissions.isOpenShift = true
                                    else -> {}
                                }
                            }
                        }
                        // Reads the stored list again, so a remote user keeps the
                        // checkSavePassword choice saved under the same name before the sync.
                        getUserList().forEach { itUserIn ->
                            if(i.name == itUserIn.name){
                                user.checkSavePassword = itUserIn.checkSavePassword
                            }
                        }


                        user.name = i.name
                        user.remouteUser = true
                        user.info = i.description ?: ""

                        user.permissions = userPermissions
                        user.password = i.password
                        listMutable.add(user)

                    }
                }
            }
            // Overwrites the whole stored list with the rebuilt one, which replaces what
            // createDefaultAdministrator saved through addUser.
            val editor = sharedPreferences.edit()
            editor.putString(KEY_USERS, gson.toJson(listMutable))
            editor.commit()
        }
    }

    /**
     * Puts the administrator both in the caller's in-memory list and, through addUser, in
     * preferences. The addUser step is skipped if a local user with that name is already stored.
     */
    fun createDefaultAdministrator(listMutable: MutableList<User>) {
        val user = User()
        setDefaultPerm(user)
        listMutable.add(0, user)
        addUser(user)
    }

    @SuppressLint("BinaryOperationInTimber")
    suspend fun deleteUserPosition(userDelete: User): Boolean = suspendCancellableCoroutine { continuation ->
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        // Remote users cannot be deleted here. The coroutine then resumes with false and nothing
        // is written.
        if(!userDelete.remouteUser) {
            val editor = sharedPreferences.edit()

            var listMutable = getUserList()


            // Removes every entry whose name matches, ignoring case, so a remote user with the
            // same name is removed too.
            var listUserMutable = listMutable.filter {
                !it.name.equals(userDelete.name, true)
            }.toMutableList()

            editor.putString(KEY_USERS, gson.toJson(listUserMutable))
            editor.commit()

            // The coroutine resumes synchronously inside the suspendCancellableCoroutine block, so
            // the caller gets the result right away.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }else if (continuation.isActive) {
            continuation.resume(false)
        }


    }

    /**
     * position must be a valid index in getUserList(), otherwise an IndexOutOfBoundsException is
     * thrown. Returns true only when a local user was replaced.
     */
    fun editUser(user: User, position: Int): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        val listMutable = getUserList()

        if (!user.remouteUser) {


            // Changing the selected user's password clears the saved password state in
            // PreferenceManager.
            if (listMutable[position].password != user.password) {
                if (listMutable[position].name == getSelectedUser()?.name) {
                    ClientApplication.application!!.applicationContext.run {
                        PreferenceManager(this).setStatePasswordSelectUser(false)
                    }
                }
            }

            listMutable[position] = user

            val editor = sharedPreferences.edit()
            editor.putString(KEY_USERS, gson.toJson(listMutable))
            editor.commit()
            return true
        } else {
            // For a remote user, only checkSavePassword is stored. All other fields in the
            // argument are discarded.
            listMutable[position].checkSavePassword = user.checkSavePassword

            val editor = sharedPreferences.edit()
            editor.putString(KEY_USERS, gson.toJson(listMutable))
            editor.commit()

            return false
        }

    }

    fun getSelectedUser(): User? {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val type: Type = object : TypeToken<User>() {

        }.type
        val selectedUser = gson.fromJson<User>(sharedPreferences.getString(KEY_SELECTED_USER, ""), type)
        // If nothing is stored yet, Gson returns null for the empty default string, so a blank
        // User() is returned instead of null.
        return if (selectedUser == null) User() else selectedUser
    }

    fun getUserByPosition(position: Int): User? {
        // -1 means no selection and returns null. Any other index outside the list throws.
        return if (position != -1) getUserList()[position] else null
    }

    fun getUserHashSet(): HashSet<User> {
        return HashSet(getUserList())
    }

    fun getUserList(): MutableList<User> {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        val type: Type = object : TypeToken<List<User>>() {}.type
        // An empty or missing entry deserializes to null and becomes a new empty ArrayList. The
        // list returned is always a fresh copy that the caller may change freely.
        val users = gson.fromJson<MutableList<User>>(sharedPreferences.getString(KEY_USERS, ""), type)
        return users ?: ArrayList()

    }

    fun getZReport(): ZReportUI? {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The empty-string default makes the not-null assertion hold even when the key is missing.
        val json: String = sharedPreferences.getString(PREFERENCE_Z_REPORT, "")!!
        return if (json.isEmpty()) {
            null
        } else {
            gson.fromJson(json, ZReportUI::class.java)
        }
    }

    /**
     * Ensures the built-in "Администратор" user has the openShift permission.
     */
    fun migrateAdminUserIfNeeded() {
        // Only the first matching administrator that lacks isOpenShift is updated.
        val list = getUserList()
        val index = list.indexOfFirst { user ->
            user.name == "Администратор" && !user.permissions.isOpenShift
        }
        if (index != -1) {
            val admin = list[index]
            admin.permissions.isOpenShift = true
            // The change goes through editUser, so the same local and remote rules decide what
            // gets persisted.
            editUser(admin, index)
        }
    }

    /**
     * Also renames the user to the localized administrator name and grants every permission flag.
     */
    fun setDefaultPerm(user: User) {
        user.name = context.getString(R.string.name_administrator)
        // An existing password is kept. The default is applied only when the password is empty.
        if (user.password.isEmpty()) {
            user.password = "1234"
        }

        val userPermissions = UserPermissions()
        userPermissions.isCloseShift = true
        userPermissions.isDeposit = true
        userPermissions.isWithdrawal = true
        userPermissions.isRollback = true
        userPermissions.isMoneyBack = true
        userPermissions.isReports = true
        userPermissions.isCredentials = true
        userPermissions.isCatalog = true
        userPermissions.isCreateUser = true
        userPermissions.isSettings = true
        userPermissions.isEditUser = true
        userPermissions.isDeleteUser = true
        userPermissions.isOpenShift = true
        user.permissions = userPermissions
    }


    /**
     * Passing null stores Gson's null JSON, so getSelectedUser later falls back to a blank User.
     */
    fun setSelectedUser(user: User?) {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(KEY_SELECTED_USER, gson.toJson(user))
        editor.commit()
    }

    /**
     * getZReport returns null only when the stored string is empty.
     */
    fun setZReport(zReport: ZReportUI?) {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(PREFERENCE_Z_REPORT, gson.toJson(zReport))
        editor.commit()
    }


}
