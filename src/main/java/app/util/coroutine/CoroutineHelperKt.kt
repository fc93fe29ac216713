/*
 * Runs suspend blocks straight away on the calling thread, without going through a dispatcher,
 * until they first suspend; the file-level suppression lets it use internal kotlinx.coroutines
 * members. The two startUndispatched extensions pass the outcome to a completion continuation.
 * invokeCoroutineScope instead completes a ScopeCoroutine and returns the outcome to its caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * 立即执行一个协程，直到遇到第一个挂起点（即第一个 suspend）为止。
 * 不经过调度器，直接在当前线程运行。
 */
fun <T> (suspend () -> T).startUndispatched(
    completion: Continuation<T>
) {
    // 创建出 startCoroutineUninterceptedOrReturn 方法需要的完成器
    val probeCompletion = probeCoroutineCreated(completion)

    // 运行协程
    val result = try {
        val context = completion.context
        // Installs the thread-local context elements of the completion for this synchronous run;
        // the finally block restores the earlier values even if the block throws.
        val oldValue = updateThreadContext(context, null)

        try {
            startCoroutineUninterceptedOrReturn(probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (throwable: Throwable) {
        // An exception thrown before the first suspension is passed to the completion as a failure
        // rather than rising to the caller.
        probeCompletion.resumeWith(Result.failure(throwable))
        return
    }

    // 如果协程运行结果为非挂起的值，则直接用该结果恢复完成器
    if (result !== COROUTINE_SUSPENDED) probeCompletion.resume(result as T)
}

/**
 * 带接收器的 [startUndispatched]
 * @param receiver 接收器
 */
fun <R, T> (suspend R.() -> T).startUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    val probeCompletion = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)

        try {
            // The receiver is bound as the block's receiver; the rest mirrors the receiver-less
            // variant above.
            startCoroutineUninterceptedOrReturn(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (throwable: Throwable) {
        probeCompletion.resumeWith(Result.failure(throwable))
        return
    }

    if (result !== COROUTINE_SUSPENDED) probeCompletion.resume(result as T)
}

/**
 * 以作用域协程为完成器，不经调度地执行协程代码块，直到第一个挂起点
 *
 * @param coroutineScope 作为完成器的作用域协程
 * @param receiver 接收器
 * @param block 将运行的代码块
 * @return 挂起或仍在等待子协程时返回 COROUTINE_SUSPENDED，否则返回协程代码块的执行结果；失败时抛出其异常
 */
internal fun <T, R> invokeCoroutineScope(
    coroutineScope: ScopeCoroutine<R>,
    receiver: T,
    block: suspend T.() -> R
): Any? {
    val result = try {
        // The scope coroutine itself acts as the continuation, so a result produced after a later
        // suspension resumes the scope directly.
        block.startCoroutineUninterceptedOrReturn(receiver, coroutineScope)
    } catch (throwable: Throwable) {
        CompletedExceptionally(throwable)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = coroutineScope.makeCompletingOnce(result)
    // Children that are still active keep the scope from completing here, so the caller is told to
    // suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause

    // Unwraps the internal state holder to the plain result value.
    return state.unboxState()
}
