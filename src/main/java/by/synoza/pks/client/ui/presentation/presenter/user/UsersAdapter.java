/*
 * RecyclerView adapter that lists the users returned by UserPreferenceHelper, drawing the first
 * row with the admin layout and every later row with the user layout. Each row's clickable
 * container is tagged with its position, and the adapter itself is the single click listener. A
 * click reads that tag back and opens EditUserActivity for that index, with a TYPE extra naming
 * the row kind. The list is fetched once, at construction.
 */
package by.synoza.pks.client.ui.presentation.presenter.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.ui.activity.user.EditUserActivity;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    private final int TYPE_USER = 1;
    private final int TYPE_ADMIN = 2;
    private String type;

    private List<User> userList;

    public UsersAdapter(final Context context, UserPreferenceHelper userPreferenceHelper) {
        this.context = context;
        // getItemCount and onBindViewHolder both index into this list, so it must not be null.
        userList = userPreferenceHelper.getUserList();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final User user = userList.get(position);

        switch (holder.getItemViewType()) {
            case TYPE_ADMIN:
                AdminViewHolder adminViewHolder = ((AdminViewHolder) holder);
                adminViewHolder.name_text.setText(user.getName());
                // The position is stored as the tag so that the one shared listener can tell rows
                // apart. onClick casts it back to Integer.
                adminViewHolder.name.setTag(position);
                adminViewHolder.name.setOnClickListener(this);
                break;

            case TYPE_USER:
                UserViewHolder userViewHolder = ((UserViewHolder) holder);
                userViewHolder.name_text.setText(user.getName());
                userViewHolder.name.setTag(position);
                userViewHolder.name.setOnClickListener(this);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onBindViewHolder having set an Integer tag on every view that has
        // this listener.
        editUser((Integer) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case TYPE_ADMIN:
                View adminView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_admin, parent, false);
                holder = new AdminViewHolder(adminView);

                return holder;

            case TYPE_USER:
                View userView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user, parent, false);
                holder = new UserViewHolder(userView);

                return holder;
        }

        // Only 1 and 2 come from getItemViewType, so the switch above always returns first.
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the admin row. For example, three users give ADMIN, USER, USER.
        if (position == 0) {
            return TYPE_ADMIN;

        } else {
            return TYPE_USER;
        }
    }

    private void editUser(int selectItem) {
        Intent intent = EditUserActivity.getIntent(context, selectItem);

        // This uses the same position-0 rule as getItemViewType, so the TYPE extra always matches
        // the layout that was clicked.
        if (selectItem == 0) {
            intent.putExtra("TYPE", "ADMINISTRATOR");

        } else {
            intent.putExtra("TYPE", "USER");
        }

        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        context.startActivity(intent);
    }

    /**
     * Holds the user row's clickable container (user_btn) and its name label.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout name;
        public TextView name_text;

        public UserViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.user_btn);
            name_text = itemView.findViewById(R.id.name_text);
        }
    }

    /**
     * Same as UserViewHolder except the container is looked up by admin_btn in row_admin.
     */
    public class AdminViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout name;
        public TextView name_text;

        public AdminViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.admin_btn);
            name_text = itemView.findViewById(R.id.name_text);
        }
    }
}
