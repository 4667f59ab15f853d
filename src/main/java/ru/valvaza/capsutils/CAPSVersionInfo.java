/*
 * Reads build version strings once, in the constructor, from a version.info asset in properties
 * format decoded as UTF-8. Each getter returns the value stored under its key, or Unknown when
 * that key is absent.
 */
package ru.valvaza.capsutils;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class CAPSVersionInfo {

    /**
     * Filled only by the constructor; no method changes it afterwards.
     */
    private final Properties versionContainer = new Properties();

    public CAPSVersionInfo(@NonNull AssetManager assets) {
        // Try-with-resources closes both the reader and the stream, even when loading fails.
        try (InputStream inputStream = assets.open("version.info");
             Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            versionContainer.load(reader);
        } catch (IOException e) {
            CAPSLog.e(CAPSVersionInfo.class,"Exception:" + e.getMessage());
        }
    }

    public String getCAPSApiVersion() {
        return versionContainer.getProperty("CAPSApiVer","Unknown");
    }

    public String getCAPSUtilsVersion() {
        return versionContainer.getProperty("CAPSUtilsVer","Unknown");
    }

    public String getCAPSVerCode() {
        return versionContainer.getProperty("CAPSVerCode","Unknown");
    }

    public String getCAPSVersion() {
        return versionContainer.getProperty("CAPSVersion","Unknown");
    }

    public String getMonitoringVersion() {
        return versionContainer.getProperty("MonitoringVer","Unknown");
    }

    public String getStandAloneVerCode() {
        return versionContainer.getProperty("StandAloneVerCode","Unknown");
    }

    public String getStandAloneVersion() {
        return versionContainer.getProperty("StandAloneVersion","Unknown");
    }

    public String getStoreVerCode() {
        return versionContainer.getProperty("StoreVerCode","Unknown");
    }

    public String getStoreVersion() {
        return versionContainer.getProperty("StoreVersion","Unknown");
    }
}
