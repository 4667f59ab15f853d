package by.synoza.pks.client.ui.client.cashbox;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test-only, stands in for a new app process: Robolectric gives each test a new ClientApplication
 * but keeps static fields from the tests before. CashboxLocator keeps the first adapter it is
 * given, so it is cleared before each test, as it is in a new process.
 */
public class FreshCashboxLocator implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Nulling the static field lets the next ClientApplication give CashboxLocator its own
        // adapter.
        ReflectionHelpers.setStaticField(CashboxLocator.class, "cashboxAdapter", null);
    }
}
