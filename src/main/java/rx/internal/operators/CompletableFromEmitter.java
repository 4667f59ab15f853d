/*
 * Adapts a callback-style action into a Completable. Each subscription creates a FromEmitter,
 * gives it to the subscriber, then runs the action with it. The emitter delivers at most one
 * terminal event and releases its attached resource afterwards.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Completable;
import rx.CompletableEmitter;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.internal.subscriptions.SequentialSubscription;
import rx.plugins.RxJavaHooks;

public final class CompletableFromEmitter implements Completable.OnSubscribe {
    final Action1<CompletableEmitter> emitterAction;

    public CompletableFromEmitter(Action1<CompletableEmitter> emitterAction) {
        this.emitterAction = emitterAction;
    }

    @Override
    public void call(CompletableSubscriber cs) {
        FromEmitter parent = new FromEmitter(cs);
        // Passing the emitter first lets the subscriber unsubscribe before the action starts
        // emitting.
        cs.onSubscribe(parent);
        try {
            emitterAction.call(parent);
        } catch (Throwable ex) {
            // Fatal errors are rethrown, and other exceptions become the completion error.
            Exceptions.throwIfFatal(ex);
            parent.onError(ex);
        }
    }

    /**
     * The boolean is set once, by the first terminal event or unsubscribe, and blocks every later
     * one.
     */
    static final class FromEmitter extends AtomicBoolean implements CompletableEmitter, Subscription {

        private static final long serialVersionUID = 5539301318568668881L;

        final CompletableSubscriber actual;

        final SequentialSubscription resource;

        public FromEmitter(CompletableSubscriber actual) {
            this.actual = actual;
            this.resource = new SequentialSubscription();
        }

        @Override
        public boolean isUnsubscribed() {
            return get();
        }

        @Override
        public void onCompleted() {
            if (compareAndSet(false, true)) {
                try {
                    actual.onCompleted();
                } finally {
                    resource.unsubscribe();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (compareAndSet(false, true)) {
                try {
                    actual.onError(t);
                } finally {
                    resource.unsubscribe();
                }
            } else {
                // A late error cannot reach the subscriber, so it goes to the global hook instead
                // of being lost.
                RxJavaHooks.onError(t);
            }
        }

        @Override
        public void setCancellation(Cancellable c) {
            // Wraps the cancellable so it runs when the resource is unsubscribed.
            setSubscription(new OnSubscribeFromEmitter.CancellableSubscription(c));
        }

        @Override
        public void setSubscription(Subscription d) {
            resource.update(d);
        }

        @Override
        public void unsubscribe() {
            // Releases the resource without signalling the subscriber.
            if (compareAndSet(false, true)) {
                resource.unsubscribe();
            }
        }

    }
}
