package com.uber.autodispose;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.CompletableSource;

/**
 * Subscribes the source through an {@link AutoDisposingObserverImpl} bound to the scope.
 */
public final class I6clcL extends Observable {

  public final ObservableSource 〇0L1I〇6Il;
  public final CompletableSource I6clcL;

  public I6clcL(ObservableSource source,
      CompletableSource scope) {
    this.〇0L1I〇6Il = source;
    this.I6clcL = scope;
  }

  @Override
  public void subscribeActual(Observer observer) {
    // Each subscriber gets its own wrapper bound to the scope, and the source is subscribed anew
    // every time.
    〇0L1I〇6Il.subscribe(new AutoDisposingObserverImpl<>(I6clcL, observer));
  }
}
