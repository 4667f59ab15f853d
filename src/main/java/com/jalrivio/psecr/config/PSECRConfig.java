/*
 * Holds the connection settings for one of four transport kinds, and records the kind in
 * configType, which each constructor fixes. The no-argument constructor marks a service, the
 * six-argument one a serial line, the four-argument one TCP/IP, and the context one an AIDL
 * binding. PSECRConnector switches on getConfigType and reads only the getters for that kind, so
 * fields belonging to other kinds stay null or zero.
 */
package com.jalrivio.psecr.config;

import android.content.Context;

public class PSECRConfig {

    public static final int LOG_OFF = 0;
    public static final int LOG_ERROR = 1;
    public static final int LOG_WARN = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;
    public static final int LOG_TRACE = 5;


    public static final int MODE_SERVER = 0;
    public static final int MODE_CLIENT = 1;

    /**
     * Final, so the transport kind cannot change after construction; setUuid is the only method
     * that alters a field afterwards.
     */
    private final int configType;

    /**
     * Parity codes, kept as strings, for the serial constructor's parity argument.
     */
    public static final String PARITY_N = "N";
    public static final String PARITY_E = "E";
    public static final String PARITY_O = "O";

    public static final int BITS_7 = 7;
    public static final int BITS_8 = 8;

    public static final int STOP_1 = 1;
    public static final int STOP_2 = 2;

    /**
     * Values of configType; PSECRConnector switches on them to pick a transport, and any other
     * value leaves it without one.
     */
    public static final int CFG_SERIAL = 0;
    public static final int CFG_TCPIP = 1;
    public static final int CFG_AIDL = 2;
    public static final int CFG_SERVICE = 3;

    private short uuid;
    private String comName = null;
    private int speed;
    private int dataBits;
    private String parity = null;
    private int stopBits;
    private String host = null;
    private int port;
    /**
     * Set only by the TCP/IP constructor; every other constructor leaves it at 0, which equals
     * MODE_SERVER.
     */
    private int mode;
    private Context context = null;
    private String serviceAction = null;
    private String servicePackage = null;


    public PSECRConfig() {
        configType = CFG_SERVICE;
    }

    public String getComName() {
        return comName;
    }

    public int getConfigType() {
        return configType;
    }

    public Context getContext() {
        return context;
    }

    public int getDataBits() {
        return dataBits;
    }

    public String getHost() {
        return host;
    }

    public int getMode() {
        return mode;
    }

    public String getParity() {
        return parity;
    }

    public int getPort() {
        return port;
    }

    public String getServiceAction() {
        return serviceAction;
    }

    public String getServicePackage() {
        return servicePackage;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStopBits() {
        return stopBits;
    }

    public short getUuid()
    {
        return this.uuid;
    }

    public void setUuid(short uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Serial settings; configType becomes CFG_SERIAL, and host, port, mode, context and the
     * service fields keep their defaults.
     */
    public PSECRConfig(short uuid, String comName, int speed, int dataBits, String parity, int stopBits) {
        this.comName = comName;
        this.speed = speed;
        this.dataBits = dataBits;
        this.parity = parity;
        this.stopBits = stopBits;
        configType = CFG_SERIAL;
    }

    /**
     * TCP/IP settings; configType becomes CFG_TCPIP, and the serial and AIDL fields keep their
     * defaults.
     */
    public PSECRConfig(short uuid, String host, int port, int mode) {
        this.host = host;
        this.port = port;
        this.mode = mode;

        configType = CFG_TCPIP;
    }

    /**
     * AIDL binding settings; configType becomes CFG_AIDL, and uuid stays 0 unless setUuid is
     * called.
     */
    public PSECRConfig(Context context, String serviceAction, String servicePackage) {
        this.context = context;
        this.serviceAction = serviceAction;
        this.servicePackage = servicePackage;

        configType = CFG_AIDL;
    }

}
