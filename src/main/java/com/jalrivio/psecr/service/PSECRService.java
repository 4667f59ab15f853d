/*
 * Android bound service whose binder is the object from PSECRTransportService.getInstance(); that
 * object's used-by-service flag is set to true on bind and back to false on unbind.
 */
package com.jalrivio.psecr.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jalrivio.psecr.protocol.engine.PSECRTransportService;

/**
 * Service that hands the {@link PSECRTransportService} binder to clients binding to it.
 */
public class PSECRService extends Service {
    public PSECRService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The flag is set before the binder is returned, so it is already true when the client
        // receives it.
        PSECRTransportService.getInstance().setUsedByService(true);
        return PSECRTransportService.getInstance();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PSECRTransportService.getInstance().setUsedByService(false);
        return super.onUnbind(intent);
    }
}
