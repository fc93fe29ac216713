/*
 * Lets a subclass of the okdownload listener implement only taskStart and taskEnd. The nine
 * connection, fetch and resume callbacks below do nothing unless a subclass overrides them. Being
 * abstract, the class cannot be used directly; a concrete subclass must supply the two task
 * callbacks.
 */
package app.listeners;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.Map;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.DownloadListener;

// Empty implementations of every callback except taskStart and taskEnd.
public abstract class ListenerAdapter implements DownloadListener {
    @Override
    public void connectTrialStart(DownloadTask task, Map headers) {

    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {

    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map headers) {

    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map headers) {

    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map headers) {

    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long bytes) {

    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long bytes) {

    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long bytes) {

    }

    /**
     * By default the resume-failure cause passed here is discarded; override this method to
     * observe it.
     */
    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {

    }
}
