/*
 * Static logger that puts a tag, an optional process name and the calling class and method in
 * front of each message. Until setILog supplies a sink, d, e and i write to Android's Log. Once a
 * sink is set, each line goes to that sink as one string that begins with a level letter and the
 * tag. The tag and process name are shared static state, so every later call picks up a change
 * made by the setters.
 */
package ru.valvaza.capsutils;

import android.util.Log;

import androidx.annotation.NonNull;

public class CAPSLog {

    private static final String MANDATORY_NAME = "CAPS_";

    private static String LOG_TAG = MANDATORY_NAME + "logCat";

    private static ILog iLog = null;

    private static String processName = "";

    public static void d(Class aClazz, String logStr) {
        if (null != iLog) {
            iLog.write("D/" + LOG_TAG + ":" + processName + getObjStr(aClazz) + logStr);
        } else {
            Log.d(LOG_TAG, processName + getObjStr(aClazz) + logStr);
        }
    }

    public static void e(Class aClazz, String logStr) {
        if (null != iLog) {
            iLog.write("E/" + LOG_TAG + ":" + processName + getObjStr(aClazz) + logStr);
        } else {
            Log.e(LOG_TAG, processName + getObjStr(aClazz) + logStr);
        }
    }

    private static String getObjStr(Class aClazz) {
        // Index 4 steps past the stack-walk frames, getObjStr itself and the d, e or i wrapper, so
        // it lands on the method that called the logger.
        String methodName = Thread.currentThread().getStackTrace()[4].getMethodName();
        return (null != aClazz ? aClazz.getSimpleName() : "Unknown") + "." +
                (null != methodName ? methodName : "Unknown") + "(): ";
    }

    public static void i(Class aClazz, String logStr) {
        if (null != iLog) {
            iLog.write("I/" + LOG_TAG + ":" + processName + getObjStr(aClazz) + logStr);
        } else {
            Log.w(LOG_TAG, processName + getObjStr(aClazz) + logStr);
        }
    }

    public static void setILog(ILog aILog) {
        iLog = aILog;
    }

    public static void setLogTag(@NonNull String aLogTag) {
        final int MAX_LOG_TAG_LENGTH = 23;

        if (aLogTag.isEmpty()) {
            return;
        }

        // Keeps the full tag within Android's 23-character tag limit. With the five-character
        // prefix, a 30-character argument is cut to its first 18 characters.
        if (aLogTag.length() > MAX_LOG_TAG_LENGTH - MANDATORY_NAME.length()) {
            LOG_TAG = MANDATORY_NAME + aLogTag.substring(0, MAX_LOG_TAG_LENGTH - MANDATORY_NAME.length());
            return;
        }

        LOG_TAG = MANDATORY_NAME + aLogTag;
    }

    public static void setProcessName(@NonNull String aProcessName) {
        if (aProcessName.isEmpty()) {
            return;
        }
        processName = "[" + aProcessName + "]: ";
    }

    public interface ILog {
        void write(@NonNull String msg);
    }

}
