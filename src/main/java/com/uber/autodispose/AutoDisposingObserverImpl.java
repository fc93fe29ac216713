/*
 * Wraps a delegate Observer so that a CompletableSource scope can end the subscription.
 * onSubscribe stores the upstream Disposable, hands this object to the delegate as its Disposable,
 * and then subscribes an inner observer to the scope. mainDisposable and scopeDisposable hold the
 * two subscriptions. terminated lets at most one terminal event reach the delegate, whichever of
 * upstream completion, upstream error or scope error comes first.
 */
package com.uber.autodispose;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Passes the upstream's events to the delegate until the scope completes; then the upstream is
 * disposed and the delegate gets nothing more. A scope error goes to the delegate.
 */
public final class AutoDisposingObserverImpl<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> mainDisposable = new AtomicReference<>();
    private final AtomicReference<Disposable> scopeDisposable = new AtomicReference<>();
    /**
     * Flipped by compareAndSet in onError and onComplete, so a second terminal call, from upstream
     * or scope, loses and is not delivered.
     */
    private final AtomicBoolean terminated = new AtomicBoolean();
    private final CompletableSource scope;
    private final Observer<? super T> delegate;

    public AutoDisposingObserverImpl(CompletableSource scope, Observer<? super T> delegate) {
        this.scope = scope;
        this.delegate = delegate;
    }

    public Observer<? super T> delegateObserver() {
        return delegate;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The inner scope observer shares mainDisposable with the outer object, so scope
        // completion can cancel the upstream directly.
        CompletableObserver scopeObserver = new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable sd) {
                DisposableHelper.setOnce(scopeDisposable, sd);
            }

            @Override
            public void onComplete() {
                // The scope ended: stop the upstream.
                scopeDisposable.lazySet(DisposableHelper.DISPOSED);
                DisposableHelper.dispose(mainDisposable);
            }

            @Override
            public void onError(Throwable e) {
                scopeDisposable.lazySet(DisposableHelper.DISPOSED);
                AutoDisposingObserverImpl.this.onError(e);
            }
        };
        // setOnce refuses a second Disposable, as on a repeated onSubscribe; then neither the
        // delegate is told nor the scope subscribed.
        if (DisposableHelper.setOnce(mainDisposable, d)) {
            // The delegate gets its Disposable before the scope is subscribed, so a scope that
            // completes at once disposes an upstream the delegate already knows about.
            delegate.onSubscribe(this);
            scope.subscribe(scopeObserver);
        }
    }

    @Override
    public void onNext(T value) {
        // Checks both flags but sets neither, so values after disposal or a terminal event are
        // dropped silently.
        if (!isDisposed() && !terminated.get()) {
            delegate.onNext(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed() && terminated.compareAndSet(false, true)) {
            DisposableHelper.dispose(mainDisposable);
            DisposableHelper.dispose(scopeDisposable);
            delegate.onError(e);
        } else {
            // A terminal error after disposal or after another terminal event goes to the global
            // RxJavaPlugins handler instead of the delegate.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed() && terminated.compareAndSet(false, true)) {
            // The upstream has finished, so it is only marked DISPOSED with lazySet rather than
            // disposed; the scope subscription is cancelled.
            mainDisposable.lazySet(DisposableHelper.DISPOSED);
            DisposableHelper.dispose(scopeDisposable);
            delegate.onComplete();
        }
    }

    @Override
    public boolean isDisposed() {
        // Reads only the upstream slot, which every path here ends as DISPOSED: scope completion,
        // onError, onComplete and dispose.
        return mainDisposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // Cancels the scope subscription first, then the upstream, so the scope cannot fire after
        // the upstream is gone.
        DisposableHelper.dispose(scopeDisposable);
        DisposableHelper.dispose(mainDisposable);
    }
}
