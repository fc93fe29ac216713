/*
 * Wraps an ObservableSource so each subscriber receives its events through an
 * AutoDisposingObserverImpl tied to the scope completable. Nothing subscribes upstream until
 * subscribe is called, and each subscription gets its own wrapper.
 */
package com.uber.autodispose;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.CompletableSource;

/**
 * Subscribes the source through an {@link AutoDisposingObserverImpl} bound to the scope.
 */
public final class AutoDisposeObservable extends Observable {

  public final ObservableSource source;
  public final CompletableSource scope;

  public AutoDisposeObservable(ObservableSource source,
      CompletableSource scope) {
    this.source = source;
    this.scope = scope;
  }

  @Override
  public void subscribeActual(Observer observer) {
    source.subscribe(new AutoDisposingObserverImpl<>(scope, observer));
  }
}
