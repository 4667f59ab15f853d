/*
 * Lets a presenter show a message by resource id and close the create-category screen.
 */
package by.synoza.pks.client.ui.presentation.view.category;

import moxy.MvpView;

public interface CreateCategoryView extends MvpView {
    public void showMessage(int resId);

    void close();
}
