package by.synoza.pks.client.ui.ui.fragment;

import moxy.MvpAppCompatDialogFragment;

/**
 * Base of the app's dialogs, so they can hold Moxy presenters; each dialog inflates its own layout.
 */
public abstract class BaseDialogFragment extends MvpAppCompatDialogFragment {
}
