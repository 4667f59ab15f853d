/*
 * Empty view state: with no view methods, it queues no commands.
 */
package by.synoza.pks.client.ui.presentation.view.about;

import moxy.viewstate.MvpViewState;

public class AboutView$$State extends MvpViewState<AboutView> implements AboutView {
}
