/*
 * Java-callable helpers that start or resume Kotlin coroutines through the interceptor-aware
 * cancellable resume path. Any throwable raised while starting is delivered to the given
 * continuation as a failure and then rethrown to the caller.
 */
package app.util.coroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineResumes {
    // Throws the given throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static final <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Resumes continuation with Unit through its interceptor; a failure is reported to
     * continuation2 instead.
     */
    public static final void resumeDirect(Continuation continuation, Continuation continuation2) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, (Function1) null);
        } catch (Throwable e) {
            resumeWithException(continuation2, e);
        }
    }

    /**
     * Fails the continuation and then rethrows the same throwable, so both the coroutine and the
     * caller see it.
     */
    public static final void resumeWithException(Continuation continuation, Throwable th) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(ResultKt.createFailure(th));
        throw rethrow(th);
    }

    public static final void startCoroutine(Function1 function1, Continuation continuation) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function1, continuation)), Unit.INSTANCE, (Function1) null);
        } catch (Throwable e) {
            resumeWithException(continuation, e);
        }
    }

    /**
     * If bit value 4 is set in i, function1 is replaced with null; for example, i = 4 passes no
     * handler. obj2 is ignored.
     */
    public static void startCoroutineCancellable$default(Function2 function2, Object obj, Continuation continuation, Function1 function1, int i, Object obj2) {
        if ((i & 4) != 0) {
            function1 = null;
        }
        startCoroutineCancellable(function2, obj, continuation, function1);
    }

    /**
     * Creates the coroutine for function2 with receiver obj and resumes it with Unit, handing
     * function1 to resumeCancellableWith as its cancellation callback.
     */
    public static final void startCoroutineCancellable(Function2 function2, Object obj, Continuation continuation, Function1 function1) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, obj, continuation)), Unit.INSTANCE, function1);
        } catch (Throwable e) {
            resumeWithException(continuation, e);
        }
    }
}
