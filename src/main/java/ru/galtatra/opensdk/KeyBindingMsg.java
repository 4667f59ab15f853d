/*
 * Pairs the request and the BaseResponse answer for command type 67; neither checks its arguments,
 * and each is either built empty for sending or refilled from a received Bundle by the
 * package-private constructor.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

public class KeyBindingMsg {

    private KeyBindingMsg() {
    }

    public static class Request extends BaseRequest {

        Request(Bundle data) {
            fromBundle(data);
        }

        public Request() {
        }

        @Override
        boolean checkArgs() {
            return true;
        }

        @Override
        int getType() {
            return 67;
        }
    }

    public static class Response extends BaseResponse {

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
            return 67;
        }
    }
}
