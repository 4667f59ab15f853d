/*
 * Form for adding a user. On save, the fragment copies every field and the permission choices into
 * the presenter, then asks it to create the user. The screen is popped only when creation
 * succeeds; otherwise the presenter reports through showMessage with a string resource.
 */
package by.synoza.pks.client.ui.ui.fragment.user;

import android.widget.TextView;
import android.widget.Toast;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.presenter.user.AddUserPresenter;
import by.synoza.pks.client.ui.presentation.view.user.AddUserView;
import by.synoza.pks.client.ui.ui.activity.user.EditUserActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import moxy.presenter.InjectPresenter;

/**
 * A new user of the users list: name, password twice, description and what the user may do.
 */
@Layout(id = R.layout.fragment_add_user)
public class AddUserFragment extends BaseFragment implements AddUserView {

    @InjectPresenter
    AddUserPresenter mPresenter;

    public static AddUserFragment newInstance() {
        return new AddUserFragment();
    }

    @Override
    protected void setView() {
        super.setView();
        // Runs before any click can reach the presenter, so createNewUser always has the
        // preference helper.
        mPresenter.bind(new UserPreferenceHelper(requireContext()));
        getMyView().findViewById(R.id.save_btn).setOnClickListener(v -> {
            mPresenter.setName(text(R.id.user_name));
            mPresenter.setPassword(text(R.id.user_password));
            mPresenter.setRepeatPassword(text(R.id.user_repeat_password));
            mPresenter.setInfo(text(R.id.user_info));
            // Permissions are read by EditUserActivity's static helper from this fragment's view,
            // so the layout must contain the views that helper looks up.
            mPresenter.setUserPermissions(EditUserActivity.readPermissions(getMyView()));
            // A false result keeps the form open with what the user typed.
            if (mPresenter.createNewUser()) {
                getParentFragmentManager().popBackStack();
            }
        });
    }

    private String text(int id) {
        // The cast accepts EditText fields too, because EditText extends TextView.
        return ((TextView) getMyView().findViewById(id)).getText().toString();
    }

    @Override
    public void showMessage(int message) {
        // Takes a string resource id, not text.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void backPress() {
        backPressLast();
    }
}
