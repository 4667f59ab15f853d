/*
 * Request and TransResponse-based answer for command type 6, both returning that type and
 * accepting any arguments; the public constructor builds one to send, and the package-private one
 * refills it from a received Bundle.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

public class CloseDayMsg {

    private CloseDayMsg() {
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
            return 6;
        }
    }

    public static class Response extends TransResponse {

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
            return 6;
        }
    }
}
