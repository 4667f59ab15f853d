/*
 * Binds to a remote Android service, found by action and package, and uses its IPSECRTunnel binder
 * as the transport. open() starts the bind and waits for onServiceConnected, which registers
 * transportListener so that data from the service reaches the local TransportCallback. send()
 * passes bytes to the binder's onSend, and close() drops the tunnel and unbinds. isConnected()
 * depends only on whether a tunnel is held, and onServiceDisconnected clears it.
 */
package com.jalrivio.psecr.protocol.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalrivio.psecr.IPSECRTunnel;
import com.jalrivio.psecr.ITransportListener;
import com.jalrivio.psecr.exceptions.PSECRConnectionException;
import com.jalrivio.psecr.exceptions.PSECRException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSECRTransportAidl implements PSECRTransport, ServiceConnection {
    private final Context context;
    private final String servicePackage;
    private final String serviceAction;
    private IPSECRTunnel tunnel;
    private boolean bound;
    private CountDownLatch bindCountDownLatch;
    private static final Logger log = LoggerFactory.getLogger(PSECRTransportAidl.class);
    private TransportCallback transportCallback;

    private final ITransportListener transportListener = new ITransportListener.Stub() {
        @Override
        public void onReceived(byte[] data, int pipeId) {
            // Each message gets a new thread, which keeps the binder thread free while the
            // callback runs, so callbacks for separate messages may run in any order.
            new Thread(() -> {
                if (transportCallback != null) {
                    transportCallback.onReceived(data, pipeId);
                }
            }).start();
        }
    };

    public PSECRTransportAidl(Context context, String serviceAction, String servicePackage) {
        this.context = context;
        this.serviceAction = serviceAction;
        this.servicePackage = servicePackage;
    }

    @Override
    public void close() {
        // The tunnel is cleared first so isConnected() turns false before unbinding, and the bound
        // flag keeps unbindService from being called without a live binding.
        tunnel = null;
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
    }

    @Override
    public boolean isConnected() {
        return tunnel != null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        log.info("Transport bound");

        try {
            tunnel = IPSECRTunnel.Stub.asInterface(iBinder);
            tunnel.setTransportCallback(transportListener);
        } catch (RemoteException e) {
            tunnel = null;
        }
        // This counts down even when registering the listener fails, so open() stops waiting; the
        // tunnel is then null and isConnected() reports false.
        bindCountDownLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        log.info("Transport unbound");
        tunnel = null;
    }

    @Override
    public void open() throws PSECRException {
        bindCountDownLatch = new CountDownLatch(1);

        Intent service = new Intent(serviceAction);
        service.setPackage(servicePackage);

        if (!context.bindService(service, this, Context.BIND_AUTO_CREATE)) {
            throw new PSECRConnectionException("Service for binding not found");
        }
        // The flag is set only after bindService succeeds, so close() unbinds only a binding that
        // was really made.
        bound = true;

        try {
            // Waits at most 5 seconds for onServiceConnected; open() then returns either way, and
            // isConnected() tells whether a tunnel was obtained.
            bindCountDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new PSECRConnectionException("Service connecting timeout");
        }
    }

    @Override
    public void send(byte[] data, int pipeId) throws PSECRException {
        // The field is read once into a local so that onServiceDisconnected nulling it on another
        // thread cannot take effect between the check and the call.
        IPSECRTunnel tunnel = this.tunnel;
        if (tunnel != null) {
            try {
                tunnel.onSend(data, pipeId);
            } catch (RemoteException e) {
                throw new PSECRConnectionException();
            }
        } else {
            // With no tunnel the data is dropped with only a warning, and no exception is thrown.
            log.warn("ecr transport is null");
        }
    }

    @Override
    public void setTransportCallback(TransportCallback transportCallback) {
        this.transportCallback = transportCallback;
    }

    @Override
    public void sendWithoutAndNotExpectResponse(byte[] data, int pipeId) {
        TransportUtils.sendWithoutResponse(this, data, pipeId);
    }
}
