package com.selderix.sdk.pinpad.utils;

public interface Constant {
	
	
    /**
     * Codes are not contiguous, and ERROR_ABOLISH (0x1b) is the only value below 0x20.
     */
    public interface ErrorCode {

        /**
         * no such pinpad
         */
        public static final int ERROR_NO_SUCH_PINPAD = 0x20;
        /**
         * Invalid argument.
         */
        public static final int ERROR_INVALID_ARGUMENT = 0x21;
        /**
         * Key injection aborted.
         */
        public static final int ERROR_ABOLISH = 0x1b;

        /**
         * time out
         */
        public static final int ERROR_TIME_OUT = 0x23;
        /**
         * COMMUNICATION ERROR
         */
        public static final int ERROR_COMM_ERR = 0x24;
        /**
         * unsupported function
         */
        public static final int ERROR_UNSUPPORTED_FUNC = 0x25;

        /**
         * There was no such key.
         */
        public static final int ERROR_NO_SUCH_KEY = 0x27;

        /**
         * Extended codes start at 0xff01, above every single-byte code in this interface, so the
         * two groups never overlap.
         */
        public final static int EXTEND_ERR_INPUT_TIMEOUT = 0xff01;
        public final static int EXTEND_ERR_INPUT_COMM_ERR = 0xff02;
        public final static int EXTEND_ERR_INPUT_UNKNOWN = 0xff03;

        /**
         * Err_Bad_Status = 46
         */
        public static final int ERROR_BAD_STATUS = 0X2E;

        /**
         * There was no such kap.
         */
        public static final int ERROR_NO_SUCH_KAP = 0x32;
        /**
         * There was already such kap.
         */
        public static final int ERROR_KAP_ALREADY_EXIST = 0x33;
        /**
         * Wrong kap mode for that operation
         */
        public static final int ERROR_WRONG_KAP_MODE = 0x40;
    }

    /**
     * Device name strings for the external and the inner pinpad.
     */
    public interface DeviceName{
        /* External pinpad */
        public static final String EXTERNAL = "COM_EPP";

        /* Inner pinpd */
        public static final String INNER = "IPP";
    }

    /**
     * These numbers differ from the _DESKMODE bytes: MAC_KEY is 1 here but 3 there. Do not pass
     * one set where the other is expected.
     */
    public interface KeyType{
        /**
         * KEY_TYPE_MK
         */
        public static final int MAIN_KEY = 0x00;
        /**
         * KEY_TYPE_WK,Working key type, in this type. it can be subdivided into MacKey type and PinKey type
         */
        public static final int MAC_KEY = 0x01;
        /**
         * define pinKey type
         */
        public static final int PIN_KEY = 0x02;
        /**
         *  KEY_TYPE_TDK
         */
        public static final int TD_KEY = 0x03;

        public static final int ENCDEC_KEY = 0x04;
    }

    public interface DesMode{
        public static final int ENC = 0x00;
        public static final int DEC = 0x01;
    }

    /**
     * The tags are chars, so each value is the character code of its letter. For example, KA_TDEA
     * is 84 and KA_AES is 65.
     */
    public interface KeyAlgorithm{
        public static final char KA_DEA = 'D';
        /**
         *  Suitable for TDEA, where -- use 16 bytes, 24 bytes
         */
        public static final char KA_TDEA = 'T';
        /**
         * Suitable for AES ,where -- use 16 bytes, 24 bytes , 32 bytes
         */
        public static final char KA_AES = 'A';
        /**
         * Suitable for RSA ,where -- use 32 or 64 bytes
         */
        public static final char KA_RSA = 'R';
        /**
         *  Suitable for Elliptic_curve ,where -- use 32 bytes
         */
        public static final char KA_ELLIPTIC_CURVE = 'E';
        /**
         * Suitable for HMAC_SHA-1 ,where -- use 32 bytes
         */
        public static final char KA_HMAC_SHA_1 = 'H';
        /**
         * Suitable for SM4 ,where -- use 16 bytes
         */
        public static final char KA_SM4 = 'M';
        /**
         * Suitable for DSA ,where -- use 24 bytes
         */
        public static final char KA_DSA = 'S';
    }
}
