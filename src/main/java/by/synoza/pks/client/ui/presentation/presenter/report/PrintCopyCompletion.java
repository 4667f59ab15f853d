/*
 * Chain step that reports each print result to its PrintPresentation, which re-enables the print
 * button, then forwards the result unchanged.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import io.reactivex.functions.Function;

public final class PrintCopyCompletion implements Function<Integer, Integer> {
	public final PrintPresentation printPresentation;

	public PrintCopyCompletion(PrintPresentation printPresentation) {
		this.printPresentation = printPresentation;
	}

	@Override
	public Integer apply(Integer doc) throws Exception {
		this.printPresentation.onCopyPrinted(doc);
		return doc;
	}
}
