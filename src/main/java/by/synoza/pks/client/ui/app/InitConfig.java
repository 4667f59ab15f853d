/*
 * Holds the State that cash box initialization ended with.
 */
package by.synoza.pks.client.ui.app;

import by.synoza.pks.mobile.exceptions.State;

class InitConfig {

    private State fiscalState;

    public InitConfig(State fiscalState) {
        this.fiscalState = fiscalState;
    }

    public State getFiscalState() {
        return fiscalState;
    }
}
