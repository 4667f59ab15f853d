/*
 * Shows one user as a form of name, info, password and thirteen permission check boxes, with
 * EditUserPresenter doing the loading, saving and deleting. onCreate picks the mode from the
 * intent's extras and wires the buttons. Results come back through the EditUserView calls: setupUI
 * fills the form, successDelete closes the screen and errorDelete shows a toast. readPermissions
 * and showPermissions convert between the boxes and UserPermissions over the same id list.
 */
package by.synoza.pks.client.ui.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.presentation.presenter.user.EditUserPresenter;
import by.synoza.pks.client.ui.presentation.view.user.EditUserView;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

import moxy.presenter.InjectPresenter;

/**
 * A user's data: the Administrator edits or deletes the user of a list position; a cashier sees their
 * own data by name (the presenter keeps no user to save or delete then).
 */
@Layout(id = R.layout.activity_edit_user)
public class EditUserActivity extends BaseActivity implements EditUserView {

    /**
     * Intent extra keys; a NAME extra takes priority in onCreate over POSITION.
     */
    private static final String POSITION = "POSITION";
    private static final String NAME = "NAME";

    @InjectPresenter
    EditUserPresenter mPresenter;

    public static Intent getIntent(Context context, int position) {
        return new Intent(context, EditUserActivity.class).putExtra(POSITION, position);
    }

    public static Intent getIntent(Context context, String name) {
        return new Intent(context, EditUserActivity.class).putExtra(NAME, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        // The presenter gets its UserPreferenceHelper before either initialize call below.
        mPresenter.bind(new UserPreferenceHelper(this));
        // With NAME present, the method returns here, so no button listeners are set and POSITION
        // is never read.
        if (getIntent().hasExtra(NAME)) {
            findViewById(R.id.save_btn).setVisibility(View.GONE);
            findViewById(R.id.delete_btn).setVisibility(View.GONE);
            mPresenter.initializeUserData(getIntent().getStringExtra(NAME));
            return;
        }
        // The constant comes first, so an intent without TYPE (a null extra) skips this block; for
        // ADMINISTRATOR the name is locked and delete hidden, while save stays.
        if ("ADMINISTRATOR".equals(getIntent().getStringExtra("TYPE"))) {
            findViewById(R.id.user_name).setEnabled(false);
            findViewById(R.id.delete_btn).setVisibility(View.GONE);
        }
        findViewById(R.id.save_btn).setOnClickListener(v -> {
            // Permissions are read from the whole content view, where the user_permissions boxes
            // must be present, and handed over before saveData.
            mPresenter.setUserPermissions(readPermissions(findViewById(android.R.id.content)));
            // On false the screen stays open with what was typed, so the user can correct it.
            if (mPresenter.saveData(text(R.id.user_name), text(R.id.user_info), text(R.id.user_password))) {
                finish();
            }
        });
        // deleteUser returns nothing used here; successDelete and errorDelete below are the view
        // calls that report a delete.
        findViewById(R.id.delete_btn).setOnClickListener(v -> mPresenter.deleteUser());
        // Without a POSITION extra getIntExtra falls back to 0, so the first list position is
        // loaded.
        mPresenter.initializeUserDataAdmin(getIntent().getIntExtra(POSITION, 0));
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    @Override
    public void setupUI(User user) {
        ((TextView) findViewById(R.id.user_name)).setText(user.getName());
        ((TextView) findViewById(R.id.user_info)).setText(user.getInfo());
        ((TextView) findViewById(R.id.user_password)).setText(user.getPassword());
        // The boxes are looked up under the content root, the same root readPermissions is given
        // on save.
        showPermissions(findViewById(android.R.id.content), user.getPermissions());
    }

    @Override
    public void errorDelete() {
        // The screen stays open after a failed delete, so the administrator can retry or go back.
        Toast.makeText(this, R.string.error_delete_user, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successDelete() {
        finish();
    }

    /** The permission boxes of layout user_permissions under ROOT, as UserPermissions. */
    public static UserPermissions readPermissions(View root) {
        UserPermissions permissions = new UserPermissions();
        permissions.setOpenShift(checked(root, R.id.permission_open_shift));
        permissions.setCloseShift(checked(root, R.id.permission_close_shift));
        permissions.setDeposit(checked(root, R.id.permission_deposit));
        permissions.setWithdrawal(checked(root, R.id.permission_withdrawal));
        permissions.setRollback(checked(root, R.id.permission_rollback));
        permissions.setMoneyBack(checked(root, R.id.permission_money_back));
        permissions.setReports(checked(root, R.id.permission_reports));
        permissions.setCredentials(checked(root, R.id.permission_credentials));
        permissions.setCatalog(checked(root, R.id.permission_catalog));
        permissions.setSettings(checked(root, R.id.permission_settings));
        permissions.setCreateUser(checked(root, R.id.permission_create_user));
        permissions.setEditUser(checked(root, R.id.permission_edit_user));
        permissions.setDeleteUser(checked(root, R.id.permission_delete_user));
        return permissions;
    }

    private static void showPermissions(View root, UserPermissions permissions) {
        // Uses the same ids as readPermissions; a new permission needs a line in both so the form
        // round-trips.
        check(root, R.id.permission_open_shift, permissions.isOpenShift());
        check(root, R.id.permission_close_shift, permissions.isCloseShift());
        check(root, R.id.permission_deposit, permissions.isDeposit());
        check(root, R.id.permission_withdrawal, permissions.isWithdrawal());
        check(root, R.id.permission_rollback, permissions.isRollback());
        check(root, R.id.permission_money_back, permissions.isMoneyBack());
        check(root, R.id.permission_reports, permissions.isReports());
        check(root, R.id.permission_credentials, permissions.isCredentials());
        check(root, R.id.permission_catalog, permissions.isCatalog());
        check(root, R.id.permission_settings, permissions.isSettings());
        check(root, R.id.permission_create_user, permissions.isCreateUser());
        check(root, R.id.permission_edit_user, permissions.isEditUser());
        check(root, R.id.permission_delete_user, permissions.isDeleteUser());
    }

    private static boolean checked(View root, int id) {
        // Casts to CheckBox; an id not found under root gives null and a NullPointerException
        // here.
        return ((CheckBox) root.findViewById(id)).isChecked();
    }

    private static void check(View root, int id, boolean value) {
        ((CheckBox) root.findViewById(id)).setChecked(value);
    }
}
