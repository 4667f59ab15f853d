/*
 * Identity step in the copy-print chain. The single shared, stateless instance passes each print
 * result through unchanged.
 */
package by.synoza.pks.client.ui.presentation.presenter.print;

import io.reactivex.functions.Function;

public final class PrintResultMapper implements Function<Integer, Integer> {
	public static final PrintResultMapper INSTANCE = new PrintResultMapper();

	private PrintResultMapper() {
	}

	@Override
	public Integer apply(Integer doc) throws Exception {
		PrintChequeFragmentPresenter.passThrough(doc);
		return doc;
	}
}
