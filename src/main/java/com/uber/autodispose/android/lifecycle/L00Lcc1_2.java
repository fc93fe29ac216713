package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import mainthread.MainThreadCheck;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Emits the events of a {@link Lifecycle}; subscribing is only allowed on the main thread.
 */
public class L00Lcc1_2 extends Observable {

  public final Lifecycle 〇0L1I〇6Il;
  public final BehaviorSubject I6clcL = BehaviorSubject.create();

  public static final class Lu3007L_2 extends MainThreadDisposable
          implements LifecycleObserver {

    public final Lifecycle I6clcL;
    public final Observer c〇LIo;
    public final BehaviorSubject 〇0o〇II6o;

    public Lu3007L_2(Lifecycle lifecycle, Observer observer,
                                BehaviorSubject subject) {
      this.I6clcL = lifecycle;
      this.c〇LIo = observer;
      this.〇0o〇II6o = subject;
    }

    /**
     * Disposing detaches from the lifecycle, so no more events reach the observer.
     */
    @Override public void onDispose() {
      I6clcL.removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onStateChange(LifecycleOwner owner, Lifecycle.Event event) {
      if (!isDisposed()) {
        BehaviorSubject subject = this.〇0o〇II6o;
        // Skip an ON_CREATE that the subject already holds.
        if (!(event == Lifecycle.Event.ON_CREATE && subject.getValue() == event)) {
          subject.onNext(event);
        }
        // The downstream observer gets every event, even an ON_CREATE the subject skipped.
        c〇LIo.onNext(event);
      }
    }
  }

  public L00Lcc1_2(Lifecycle lifecycle) {
    this.〇0L1I〇6Il = lifecycle;
  }

  @Override public void subscribeActual(Observer observer) {
    Lu3007L_2 disposable =
            new Lu3007L_2(〇0L1I〇6Il, observer, I6clcL);
    // onSubscribe comes first so the observer can take the error below and still dispose.
    observer.onSubscribe(disposable);
    if (!MainThreadCheck.isMainThread()) {
      observer.onError(
              new IllegalStateException("Lifecycles can only be bound to on the main thread!"));
      return;
    }
    〇0L1I〇6Il.addObserver(disposable);
    // addObserver can dispatch events up to the current state at once, and the observer may
    // dispose during them; it is removed then.
    if (disposable.isDisposed()) {
      〇0L1I〇6Il.removeObserver(disposable);
    }
  }

  // Pushes the event that matches the lifecycle's current state.
  public void Ic0o〇() {
    Lifecycle.Event event;
    switch (〇0L1I〇6Il.getCurrentState()) {
      case INITIALIZED:
        event = Lifecycle.Event.ON_CREATE;
        break;
      case CREATED:
        event = Lifecycle.Event.ON_START;
        break;
      case STARTED:
      case RESUMED:
        event = Lifecycle.Event.ON_RESUME;
        break;
      // DESTROYED lands here, giving ON_DESTROY.
      default:
        event = Lifecycle.Event.ON_DESTROY;
        break;
    }
    I6clcL.onNext(event);
  }

  // Returns the last event held by the subject.
  public Lifecycle.Event Io1060() {
    return (Lifecycle.Event) I6clcL.getValue();
  }
}
