/*
 * Request and BaseResponse answer for command type 66, both returning that type with no argument
 * check; each is built empty to send or refilled from a received Bundle by its package-private
 * constructor.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

public class LogOff {

    private LogOff() {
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
            return 66;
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
            return 66;
        }
    }
}
