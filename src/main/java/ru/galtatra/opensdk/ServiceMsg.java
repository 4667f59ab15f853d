/*
 * Describes a service operation request, identified by one of three integer codes, and its
 * response, and moves the code through a Bundle under a single key. Both classes report type 64,
 * which the result handler maps back to ServiceMsg.Response.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ServiceMsg {

    public static class Request extends BaseRequest {

        public static final int DELETE_AUTOCANCEL = 1;
        public static final int DELETE_BATCH = 2;
        public static final int DELETE_WKEYS = 3;

        /**
         * Kept only in source, and used to tag int values that hold a service code.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        @Type
        private int serviceType = 0;

        // Restores the request from a Bundle
        Request(Bundle data) {
            fromBundle(data);

            // The service code is read here rather than in a fromBundle override, so only this
            // constructor restores it.
            serviceType = IntentUtil.getIntExtra(data, "request_service_type");
        }

        public Request() {
        }

        // Тип служебной операции
        // Service operation code
        @Type
        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(@Type int serviceType) {
            this.serviceType = serviceType;
        }


        @Override
        @NonNull
        protected Bundle toBundle(@NonNull Bundle data) {
            // Writes the base fields, then the service code under the same key the Bundle
            // constructor reads.
            super.toBundle(data);

            data.putInt("request_service_type", serviceType);

            return data;
        }

        @Override
        public String toLog() {
            return "Service Operation: "+ getServiceOperationDescription(serviceType) + "\n" + super.toLog();
        }

        @Override
        public String toString() {
            return super.toString();
        }

        private String getServiceOperationDescription(int serviceOperation) {
            // Maps each known code to a fixed Russian label; any other value, including the
            // initial 0, falls through to the default label.
            switch (serviceOperation) {
                case DELETE_AUTOCANCEL:
                    return "УДАЛЕНИЕ АВТООТМЕНЫ";
                case DELETE_BATCH:
                    return "ОЧИСТКА ЖУРНАЛА ТРАНЗАКЦИЙ";
                case DELETE_WKEYS:
                    return "ОЧИСТКА БАЗЫ КЛЮЧЕЙ";
                default:
                    return "НЕИЗВЕСТНАЯ ОПЕРАЦИЯ";
            }
        }

        @Override
        boolean checkArgs() {
            return true;
        }

        @Override
        int getType() {
            // Must match the response type and case 64 in TransAPIImpl.handleResponse.
            return 64;
        }
    }

    public static class Response extends BaseResponse {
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
            return 64;
        }

    }
}
