/*
 * Fans out okdownload listener callbacks to a fixed array of listeners, so one task can report to
 * several observers. The nested Builder collects listeners, skipping nulls and duplicates, and
 * build() freezes them into the array in insertion order. Every callback method loops over that
 * same array and calls the listeners one after another on the caller's thread.
 */
package app.listeners;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.DownloadListener;

// Forwards every callback to each listener in order.
public class ListenerChain implements DownloadListener {
    /**
     * Set once by the constructor to the array passed in; the chain itself never adds or removes
     * entries.
     */
    public final DownloadListener[] listeners;

    public ListenerChain(DownloadListener[] listeners) {
        this.listeners = listeners;
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map headers) {
        // Listeners run in array order. If one throws, the exception leaves this method and the
        // remaining listeners are not called for this event. The same holds for every forwarding
        // method below.
        for (DownloadListener listener : this.listeners) {
            listener.connectTrialStart(task, headers);
        }
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        for (DownloadListener listener : this.listeners) {
            listener.downloadFromBreakpoint(task, info);
        }
    }

    @Override
    public void taskStart(DownloadTask task) {
        for (DownloadListener listener : this.listeners) {
            listener.taskStart(task);
        }
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map headers) {
        for (DownloadListener listener : this.listeners) {
            listener.connectEnd(task, blockIndex, responseCode, headers);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause endCause, Exception error) {
        for (DownloadListener listener : this.listeners) {
            listener.taskEnd(task, endCause, error);
        }
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map headers) {
        for (DownloadListener listener : this.listeners) {
            listener.connectStart(task, blockIndex, headers);
        }
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map headers) {
        for (DownloadListener listener : this.listeners) {
            listener.connectTrialEnd(task, responseCode, headers);
        }
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long bytes) {
        for (DownloadListener listener : this.listeners) {
            listener.fetchProgress(task, blockIndex, bytes);
        }
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long bytes) {
        for (DownloadListener listener : this.listeners) {
            listener.fetchStart(task, blockIndex, bytes);
        }
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long bytes) {
        for (DownloadListener listener : this.listeners) {
            listener.fetchEnd(task, blockIndex, bytes);
        }
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        for (DownloadListener listener : this.listeners) {
            listener.downloadFromBeginning(task, info, cause);
        }
    }

    public static class Builder {
        public List<DownloadListener> listeners = new ArrayList<>();

        public Builder addListener(DownloadListener listener) {
            // Duplicates are found with equals through contains, so adding the same listener twice
            // keeps one entry at its first position. A null listener is ignored.
            if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
            return this;
        }

        public ListenerChain build() {
            List<DownloadListener> list = this.listeners;
            // Copies the current list into a new array, so listeners added to the builder after
            // build() do not reach the returned chain.
            return new ListenerChain(list.toArray(new DownloadListener[list.size()]));
        }
    }
}
