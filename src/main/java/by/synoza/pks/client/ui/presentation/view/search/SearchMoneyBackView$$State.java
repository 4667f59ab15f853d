package by.synoza.pks.client.ui.presentation.view.search;

import moxy.viewstate.MvpViewState;

// Generated code. Do not modify!
public class SearchMoneyBackView$$State extends MvpViewState<SearchMoneyBackView> implements SearchMoneyBackView {

}
