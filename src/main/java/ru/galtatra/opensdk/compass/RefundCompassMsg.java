/*
 * Extends the common refund request with a single transaction id, stored in an Android Bundle
 * under the key from ConstantsCompass.Req. Base fields are always handled first: toBundle calls
 * the parent before adding the id, and fromBundle calls the parent before reading it. Writing a
 * request and rebuilding it through the Bundle constructor restores the same id.
 */
package ru.galtatra.opensdk.compass;

import android.os.Bundle;

import androidx.annotation.NonNull;

import ru.galtatra.opensdk.IntentUtil;
import ru.galtatra.opensdk.RefundMsg;

public class RefundCompassMsg {

    public static class Request extends RefundMsg.Request {

        private String transactionId;

        public Request() {
            super();
        }

        public Request(Bundle bundle) {
            super();
            fromBundle(bundle);
        }

        @Override
        protected void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            // Read only after super.fromBundle has filled the inherited fields.
            transactionId = IntentUtil.getStringExtra(bundle, ConstantsCompass.Req.TERMINAL_ID);
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        @NonNull
        protected Bundle toBundle(@NonNull Bundle bundle) {
            bundle = super.toBundle(bundle);
            bundle.putString(ConstantsCompass.Req.TERMINAL_ID, transactionId);
            return bundle;
        }

        @Override
        public String toLog() {
            return super.toLog() +
                    "\nTransaction Id = " + transactionId;
        }

    }

}
