/*
 * Marker view contract for categories; presenters can send it no commands.
 */
package by.synoza.pks.client.ui.presentation.view.category;

import moxy.MvpView;

public interface CategoryView extends MvpView {

}
