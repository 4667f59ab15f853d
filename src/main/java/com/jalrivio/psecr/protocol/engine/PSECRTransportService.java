/*
 * Acts both as the AIDL tunnel a remote client binds to and as a local PSECRTransport, with one
 * shared instance per process from getInstance. A local send() pushes (pipeId, data) into the
 * sender subject, which delivers it to the remote listener on an io thread. The remote side's
 * onSend() pushes into receiver, which delivers to the local TransportCallback. open() must run
 * before traffic flows, because a PublishSubject keeps nothing for later subscribers, and close()
 * stops both deliveries.
 */
package com.jalrivio.psecr.protocol.engine;

import android.util.Pair;

import com.jalrivio.psecr.IPSECRTunnel;
import com.jalrivio.psecr.ITransportListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSECRTransportService extends IPSECRTunnel.Stub implements PSECRTransport {
    private ITransportListener remoteCallback;
    private TransportCallback localCallback;

    /**
     * Set from outside through setUsedByService; isConnected() reports this flag, not whether a
     * remote listener is registered.
     */
    private boolean usedByService;

    private PublishSubject<Pair<Integer, byte[]>> sender = PublishSubject.create();
    private PublishSubject<Pair<Integer, byte[]>> receiver = PublishSubject.create();

    private Disposable disposeSender;
    private Disposable disposeReceiver;

    private static final Logger log = LoggerFactory.getLogger(PSECRTransportService.class);

    private static PSECRTransportService instance;

    private PSECRTransportService() {}

    public static PSECRTransportService getInstance() {
        if (instance == null) {
            instance = new PSECRTransportService();
        }
        return instance;
    }

    @Override
    public void close() {
        if (disposeSender != null && !disposeSender.isDisposed()) {
            disposeSender.dispose();
        }
        if (disposeReceiver != null && !disposeReceiver.isDisposed()) {
            disposeReceiver.dispose();
        }
    }

    @Override
    public boolean isConnected() {
        return usedByService;
    }

    @Override
    public void onSend(byte[] data, int pipeId) {
        if (receiver != null) {
            log.debug("Received data from remote side {}", pipeId);
            receiver.onNext(new Pair<>(pipeId, data));
        }
    }

    @Override
    public void open() {
        // Disposes earlier subscriptions so reopening does not deliver each item twice, and fresh
        // subjects replace those whose subscribers were disposed.
        close();
        sender = PublishSubject.create();
        receiver = PublishSubject.create();

        // The filter drops items sent while no remote listener is set, and observeOn moves the
        // binder call off the caller's thread.
        disposeSender = sender
                .filter(pair -> remoteCallback != null)
                .observeOn(Schedulers.io())
                .subscribe(pair -> {
                    try {
                        // Each Pair holds the pipe id first and the data second, so the two are
                        // swapped back into the listener's argument order.
                        remoteCallback.onReceived(pair.second, pair.first);
                    } catch (Exception e) {
                        log.warn("Failed to deliver data to remote side {}", pair.first, e);
                    }
                });

        // Data from the remote side is dropped while no local callback is set, and is otherwise
        // delivered on an io thread.
        disposeReceiver = receiver
                .filter(pair -> localCallback != null)
                .observeOn(Schedulers.io())
                .subscribe(pair -> localCallback.onReceived(pair.second, pair.first));

        log.debug("Open service transport. It is empty");
    }

    @Override
    public void send(byte[] data, int pipeId) {
        if (sender != null) {
            log.debug("Send data to remote side {}", pipeId);
            sender.onNext(new Pair<>(pipeId, data));
        }
    }

    @Override
    public void setTransportCallback(ITransportListener callback) {
        remoteCallback = callback;
    }

    public void setUsedByService(boolean usedByService) {
        this.usedByService = usedByService;
    }

    @Override
    public void setTransportCallback(TransportCallback callback) {
        localCallback = callback;
    }

    @Override
    public void sendWithoutAndNotExpectResponse(byte[] data, int pipeId) {
        TransportUtils.sendWithoutResponse(this, data, pipeId);
    }
}
