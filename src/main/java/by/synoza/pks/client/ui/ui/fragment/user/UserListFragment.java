package by.synoza.pks.client.ui.ui.fragment.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.presenter.user.UserListPresenter;
import by.synoza.pks.client.ui.presentation.presenter.user.UsersAdapter;
import by.synoza.pks.client.ui.presentation.view.user.UserListView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import moxy.presenter.InjectPresenter;

/**
 * "Пользователи" of the Administrator's credentials menu: the users (a tap opens the user's data) and
 * the way to a new user.
 */
@Layout(id = R.layout.fragment_user_list)
public class UserListFragment extends BaseFragment implements UserListView {

    /**
     * UserListFragment$$PresentersBinder.bind fills this field. It stays null until Moxy binds the
     * fragment.
     */
    @InjectPresenter
    UserListPresenter mPresenter;

    /**
     * There is no arguments bundle. The list reads everything it shows by itself.
     */
    public static UserListFragment newInstance() {
        return new UserListFragment();
    }

    @Override
    protected void setView() {
        super.setView();
        ((RecyclerView) getMyView().findViewById(R.id.recycler)).setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each tap opens the new-user screen over the list.
        getMyView().findViewById(R.id.add_user_btn).setOnClickListener(
                v -> ScreensController.replaceFragmentBackNull(this, AddUserFragment.newInstance()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // read again when the user's data screen or a new user comes back to the list
        ((RecyclerView) getMyView().findViewById(R.id.recycler)).setAdapter(
                new UsersAdapter(requireActivity(), new UserPreferenceHelper(requireContext())));
    }

    @Override
    public void backPress() {
        backPressLast();
    }
}
