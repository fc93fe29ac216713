/*
 * Turns a Lifecycle's events into an Observable while keeping the latest event in one
 * BehaviorSubject shared by all subscriptions. Each subscription registers its own
 * ArchLifecycleObserver, which forwards every event to that subscriber and to the subject;
 * disposing it unregisters it from the lifecycle. backfillEvents seeds the subject from the
 * current state and getValue reads the held event, so callers can tell where the lifecycle stands
 * before a new event arrives.
 */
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
public class LifecycleEventsObservable extends Observable {

  public final Lifecycle lifecycle;
  public final BehaviorSubject eventsObservable = BehaviorSubject.create();

  public static final class ArchLifecycleObserver extends MainThreadDisposable
          implements LifecycleObserver {

    public final Lifecycle lifecycle;
    public final Observer observer;
    public final BehaviorSubject eventsObservable;

    public ArchLifecycleObserver(Lifecycle lifecycle, Observer observer,
                                BehaviorSubject subject) {
      this.lifecycle = lifecycle;
      this.observer = observer;
      this.eventsObservable = subject;
    }

    @Override public void onDispose() {
      lifecycle.removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onStateChange(LifecycleOwner owner, Lifecycle.Event event) {
      if (!isDisposed()) {
        BehaviorSubject subject = this.eventsObservable;
        // Skip an ON_CREATE that the subject already holds.
        if (!(event == Lifecycle.Event.ON_CREATE && subject.getValue() == event)) {
          subject.onNext(event);
        }
        // Runs even when the subject push is skipped, so the subscriber still sees every event,
        // including a repeated ON_CREATE.
        observer.onNext(event);
      }
    }
  }

  public LifecycleEventsObservable(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Override public void subscribeActual(Observer observer) {
    ArchLifecycleObserver disposable =
            new ArchLifecycleObserver(lifecycle, observer, eventsObservable);
    // onSubscribe comes before the thread check so a subscriber that then gets onError still holds
    // a disposable.
    observer.onSubscribe(disposable);
    if (!MainThreadCheck.isMainThread()) {
      observer.onError(
              new IllegalStateException("Lifecycles can only be bound to on the main thread!"));
      return;
    }
    lifecycle.addObserver(disposable);
    // The subscriber can dispose while addObserver is still delivering events to it, so
    // registration is undone here in that case.
    if (disposable.isDisposed()) {
      lifecycle.removeObserver(disposable);
    }
  }

  // Pushes the event that matches the lifecycle's current state.
  public void backfillEvents() {
    Lifecycle.Event event;
    // Maps the state to an event. For example, a CREATED lifecycle seeds ON_START, and a DESTROYED
    // one falls to the default and seeds ON_DESTROY.
    switch (lifecycle.getCurrentState()) {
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
      default:
        event = Lifecycle.Event.ON_DESTROY;
        break;
    }
    eventsObservable.onNext(event);
  }

  // Returns the last event held by the subject.
  public Lifecycle.Event getValue() {
    return (Lifecycle.Event) eventsObservable.getValue();
  }
}
