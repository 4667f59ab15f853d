package by.synoza.pks.client.ui.presentation.view.search;

import moxy.viewstate.MvpViewState;

// Generated code. Do not modify!
public class SearchRollbackView$$State extends MvpViewState<SearchRollbackView> implements SearchRollbackView {

}
