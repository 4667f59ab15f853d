/*
 * Holds the fields of a sale request and its response, and turns a request into a Bundle and back
 * using fixed string keys. A caller fills the request through setters, and the API layer writes it
 * into the outgoing intent's extras with toBundle. The reply's extras are read back into a
 * Response. Both classes report type 2, which is the code the result handler matches to build a
 * SaleMsg.Response.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class SaleMsg {

    /**
     * Private so the outer class serves only as a namespace for its nested Request and Response.
     */
    private SaleMsg() {
    }

    public static class Request extends BaseRequest {

        /**
         * The range is an annotation only and setAmount does not check it, so lint is the only
         * guard against negative or oversized values.
         */
        @IntRange(from = 0, to = 9999999999L)
        private long amount;

        private String currencyCode;
        private String phoneNumber;
        private String mailAddress;

        // Restores the request from a Bundle
        Request(Bundle data) {
            // Relies on the overridden fromBundle, so the base fields and the four sale fields are
            // restored in one call.
            fromBundle(data);
        }

        public Request() {
        }

        @Override
        protected void fromBundle(@NonNull Bundle data) {
            super.fromBundle(data);

            // These keys must match the ones written in toBundle; renaming one side alone would
            // drop that field on the round trip.
            amount = IntentUtil.getLongExtra(data, "request_amount");
            currencyCode = IntentUtil.getStringExtra(data, "currency_code");
            phoneNumber = IntentUtil.getStringExtra(data, "phone_number");
            mailAddress = IntentUtil.getStringExtra(data, "mail_address");
        }

        @Override
        @NonNull
        protected Bundle toBundle(@NonNull Bundle data) {
            // Base fields go into the same Bundle first, so the sale keys are added alongside
            // them.
            super.toBundle(data);

            data.putLong("request_amount", amount);
            data.putString("currency_code", currencyCode);
            data.putString("phone_number", phoneNumber);
            data.putString("mail_address", mailAddress);

            return data;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(@IntRange(from = 0, to = 9999999999L) long amount) {
            this.amount = amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getMailAddress() {
            return mailAddress;
        }

        public void setMailAddress(String mailAddress) {
            this.mailAddress = mailAddress;
        }

        @Override
        public String toLog() {
            StringBuilder sb = new StringBuilder();
            // Amount is always logged, while the three optional fields appear only when
            // isAvailable accepts them, each on its own line, followed by the base log.
            sb.append(String.format("Amount: %d", amount));
            if (isAvailable(currencyCode))
                sb.append(String.format("\nCurrency Code: %s", currencyCode));
            if (isAvailable(phoneNumber))
                sb.append(String.format("\nPhone Number: %s", phoneNumber));
            if (isAvailable(mailAddress))
                sb.append(String.format("\nMail Address: %s", mailAddress));
            sb.append("\n" + super.toLog());
            return sb.toString();
        }

        @Override
        public String toString() {
            // String concatenation prints a null field as the text null, so amount 1500 with no
            // currency or contacts ends in 1500 null null null.
            return super.toString() + " " + amount + " " + currencyCode + " " + phoneNumber +
                    " " + mailAddress;
        }

        @Override
        boolean checkArgs() {
            // Always true, so doTrans never rejects a sale because of its arguments.
            return true;
        }

        @Override
        int getType() {
            // Must stay equal to the response type below and to case 2 in
            // TransAPIImpl.handleResponse.
            return 2;
        }
    }

    public static class Response extends TransResponse {

        // Restores the response from a Bundle
        Response(Bundle data) {
            fromBundle(data);
        }

        public Response() {
        }

        @Override
        boolean checkArgs() {
            return true;
        }

        @Override
        int getType() {
            return 2;
        }

    }
}
