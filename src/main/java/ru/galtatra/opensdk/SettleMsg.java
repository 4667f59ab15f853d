/*
 * Carries a settlement request with one flag, whether to skip closing the day, and its response.
 * Both report type 5, the code the result handler maps to SettleMsg.Response.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class SettleMsg {

    private SettleMsg() {
    }

    public static class Request extends BaseRequest {

        private boolean withoutCloseDay = false;

        // Restores the request from a Bundle
        Request(Bundle data) {
            fromBundle(data);
        }

        public Request() {
        }

        @Override
        @NonNull
        public void fromBundle(@NonNull Bundle data) {
            super.fromBundle(data);
            // The flag travels as a long, and only exactly 1 reads back as true, so 0 or any other
            // number gives false.
            withoutCloseDay = IntentUtil.getLongExtra(data, "request_flag_without_close_day") == 1L;
        }

        @Override
        @NonNull
        public Bundle toBundle(@NonNull Bundle data) {
            super.toBundle(data);
            // Encoded as 1 or 0 to match the check in fromBundle.
            data.putLong("request_flag_without_close_day", withoutCloseDay ? 1L : 0L);
            return data;
        }

        public boolean getWithoutCloseDay() {
            return withoutCloseDay;
        }

        public void setWithoutCloseDay(boolean value) {
            withoutCloseDay = value;
        }

        @Override
        boolean checkArgs() {
            return true;
        }

        @Override
        int getType() {
            // Must stay equal to the response type and to case 5 in TransAPIImpl.handleResponse.
            return 5;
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
            return true; // Аргументы отсутствуют
        }

        @Override
        int getType() {
            return 5;
        }

    }

}
