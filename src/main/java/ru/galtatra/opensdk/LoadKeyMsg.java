/*
 * Request and BaseResponse answer for command type 63, both returning that type and accepting any
 * arguments; the public constructor builds one to send, and the package-private one refills it
 * from a Bundle.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

public class LoadKeyMsg {

    private LoadKeyMsg() {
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
            return 63;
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
            return 63;
        }
    }
}
