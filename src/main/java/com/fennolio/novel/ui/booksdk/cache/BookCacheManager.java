/*
 * Fetches encrypted chapter files, keeps them in one cache directory and writes readable text
 * files to another, announcing each ready file over EventBus2. For each chapter a file name is
 * built from book id, chapter and a hash of the name. An existing decrypted file is announced at
 * once, a cached encrypted copy that passes a CRC-32 check is decrypted locally, and only
 * otherwise is an OkDownload task queued with its metadata stored as tags. When a task completes,
 * dispatchTaskEnd moves to the IO scheduler, where processTaskEnd reads the tags back, unshuffles
 * and inflates the file, and posts either a progress event or a sticky chapter event. Batch
 * downloads share the single instance's downloadContext, initOffset and allSize across calls.
 */
package com.fennolio.novel.ui.booksdk.cache;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.GsonUtils;

import com.blankj.utilcode.util.FileIOUtils;

import com.blankj.utilcode.util.EncryptUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.book2.BookInfo;
import app.book2.BookManagerEvent;
import app.book2.HashUtils;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.blankj.utilcode.util.ObjectUtils;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.fennolio.novel.base.db_fennolio.bean.ChapterDownLoadBean;
import com.fennolio.novel.ui.booksdk.bean.ZipUrlBean;

import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;

import app.eventbus.EventBus2;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import app.scheduler.MainScheduler;

import io.reactivex.Completable;
import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import app.util.CacheWriter;
import storage.FileDownloader;
import storage.StoragePaths;

/**
 * The single enum constant makes this a process-wide singleton, so the public fields below are
 * shared by every caller and by every download callback.
 */
public enum BookCacheManager {
    instance;
    /**
     * Set by handleTaskInBatch for the most recent batch. processTaskEnd stops it once the batch
     * count is reached, and stopDownload stops it on request. It stays null until a batch is
     * built.
     */
    public DownloadContext downloadContext = null;
    public String mBookId = "0";
    /**
     * Progress counter and expected total for a batch. Nothing in this enum resets initOffset or
     * sets allSize, so both carry over between batches unless they are changed from outside. With
     * allSize at its starting value 1 and no outside change, the first decrypted batch chapter
     * moves initOffset from 0 to 1 and already matches it.
     */
    public int initOffset = 0;
    public int allSize = 1;

    /**
     * BOOK_PATH names the directory for decrypted chapter text and BOOK_SOURCE_PATH the one for
     * downloaded encrypted files; both resolve through StoragePaths with the app context.
     */
    public static final String BOOK_PATH = "books_encrypt";
    public static final String BOOK_SOURCE_PATH = "encrypt-files_encrypt";
    public static final String TAG = "BookCacheManager";
    /**
     * Keys for DownloadTask tags. The tags carry everything processTaskEnd and buildChapterBeans
     * need after a download, because the callbacks receive only the task. Single-chapter tasks set
     * all keys except TAG_CRC and TAG_UNZIP_CODE; batch tasks set all ten.
     */
    public static final int TAG_KEY = 1;
    public static final int TAG_PATH = 2;
    public static final int TAG_URL = 3;
    public static final int TAG_NAME = 4;
    public static final int TAG_BOOK_ID = 5;
    public static final int TAG_TYPE = 6;
    public static final int TAG_CHAPTER = 7;
    public static final int TAG_CRC = 8;
    public static final int TAG_UNZIP_CODE = 9;
    public static final int TAG_ENCRYPT_VERSION = 10;

    /**
     * Reads the whole file into memory and compares its CRC-32 with the expected value. For
     * example, a file whose checksum is 0x1A2B3C4D passes only if crc is 439041101. Decides
     * whether a cached encrypted copy can be decrypted without downloading again.
     */
    public boolean checkFileIntegrity(long crc, File resource) {
        byte[] bytes = FileIOUtils.readFile2BytesByStream(resource);
        long length = HashUtils.crc32(bytes);
        return length == crc;
    }


    /**
     * Downloads one file on the IO scheduler, then on the main thread decrypts it into destPath
     * and posts a BookManagerEvent without a chapter index. resourceName, bookId and contentType
     * are passed through only to that event. If FileDownloader returns null nothing is emitted, so
     * no event is posted. An exception goes to onError and is printed.
     */
    public void downSingleFile(String url, String resourceName, String bookId, String contentType, String destPath, String secret, File targetFile, File encryptFile) {
        Observable.create(e -> {
            try {
                File tempFile = FileDownloader.download(Utils.getApp(), url, targetFile, encryptFile);
                if (tempFile == null) {
                    return;
                }
                e.onNext(tempFile);
            } catch (Exception exception) {
                e.onError(exception);
                exception.printStackTrace();
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(MainScheduler.getMain())
                .subscribe(file -> {
                    // Decryption runs on the main thread here. The task paths decrypt on the IO
                    // scheduler instead.
                    File decryptFile = new File(destPath);
                    decryptFile((File) file, decryptFile, secret);
                    EventBus2.getDefault().post(new BookManagerEvent(url, resourceName, bookId, decryptFile.getAbsolutePath(), contentType));

                }, Throwable::printStackTrace, () -> {
                });
    }

    /**
     * Decrypted chapter files live here. downloadChapter and handleTaskInBatch create the
     * directory if it is missing.
     */
    public String getBooksDirectory() {
        return StoragePaths.getDirectory(Utils.getApp(), BOOK_PATH);
    }

    /**
     * Encrypted downloads are written here, and it is the parent directory for every OkDownload
     * task.
     */
    public String getBookSourcesDirectory() {
        new StringBuilder().append("sss getBookSourcesDirectory: ").append(StoragePaths.getDirectory(Utils.getApp(), BOOK_SOURCE_PATH));
        return StoragePaths.getDirectory(Utils.getApp(), BOOK_SOURCE_PATH);
    }


    BookCacheManager() {

    }


    /**
     * Builds the one file name shared by the encrypted cache copy and the decrypted output, which
     * links the two. For bookId "42" and chapter 7 the result is "42-7-" followed by the MD5 hex
     * of name. Two chapters with the same name but different indexes do not collide.
     */
    public String nameToFileName(String name, String bookId, int chapterIndex) {
        String hash = HashUtils.md5Hex(name);
        return new StringBuilder(bookId).append("-").append(chapterIndex).append("-").append(hash).toString();
    }

    /**
     * Schedules downloadChapter on the IO scheduler and returns at once. The lock is held only
     * while the work is scheduled, not while the chapter is fetched or decrypted.
     */
    public synchronized void handleNextTask(String bookId, ZipUrlBean bean, String contentType) {
        new StringBuilder().append("handleNextTask: ").append(GsonUtils.toJson(bean));
        Completable.fromAction(() -> {
            downloadChapter(bean, bookId, contentType);
        }).subscribeOn(SchedulerProvider.io()).subscribe();

    }


    private void downloadChapter(ZipUrlBean bean, String bookId, String contentType) {

        String url = bean.getUrl();

        String secret;

        // Encrypt version 1 selects one salt, and every other value, including 0, selects the
        // second. The salted MD5 of the unzip code becomes the secret passed to shuffleBytes.
        if (bean.getEncryptVersion() == 1) {
            secret = HashUtils.saltedMd5(bean.getUnzipCode(), "SALT_V1_PLACEHOLDER");

        } else {

            secret = HashUtils.saltedMd5(bean.getUnzipCode(), "SALT_V2_PLACEHOLDER");
        }
        String destPath = getBooksDirectory();
        String cachePath = getBookSourcesDirectory();
        File destDir = new File(destPath);
        File cacheDir = new File(cachePath);
        // mkdir creates only the last path element, so this relies on the parent directory already
        // existing.
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        String fileName = nameToFileName(bean.getName(), bookId, bean.getChapter());
        File targetFile = new File(destPath, fileName);
        // Fastest path: an existing decrypted file is announced with no CRC check and no download.
        if (targetFile.exists()) {
            BookManagerEvent event = new BookManagerEvent(url, bean.getName(), bookId, targetFile.getAbsolutePath(), contentType, bean.getChapter());
            EventBus2.getDefault().post(event);
            return;
        }
        File encryptFile = new File(cachePath, fileName);
        long crc = bean.getCrc();
        // A cached encrypted file is reused only when its CRC-32 matches. A partial or mismatching
        // copy falls through to a new download.
        if (encryptFile.exists() && checkFileIntegrity(crc, encryptFile)) {
            decryptFile(encryptFile, targetFile, secret);
            BookManagerEvent event = new BookManagerEvent(url, bean.getName(), bookId, targetFile.getAbsolutePath(), contentType, bean.getChapter());
            EventBus2.getDefault().post(event);
            return;
        }
        // setPassIfAlreadyCompleted(false) makes OkDownload fetch again even if it holds a
        // completed record for this task. This single-chapter task gets priority 200, against 60
        // for batch tasks. Progress callbacks come at most every 999 ms, but the listener ignores
        // progress.
        DownloadTask task = new DownloadTask.Builder(bean.getUrl(), cacheDir)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(999)
                .setPriority(200)
                .setPassIfAlreadyCompleted(false)
                .build();
        // The secret, output path and metadata travel as tags because processTaskEnd rebuilds
        // everything from the task alone.
        task.addTag(TAG_KEY, secret);
        task.addTag(TAG_PATH, targetFile.getAbsolutePath());
        task.addTag(TAG_URL, bean.getUrl());
        task.addTag(TAG_NAME, bean.getName());
        task.addTag(TAG_BOOK_ID, bookId);
        task.addTag(TAG_TYPE, contentType);
        task.addTag(TAG_CHAPTER, bean.getChapter());
        task.addTag(TAG_ENCRYPT_VERSION, bean.getEncryptVersion());
        // Only taskEnd acts; every other callback is left empty, so single-chapter progress is not
        // reported.
        task.enqueue(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int blockIndex, @NonNull Map responseHeaderFields) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                new StringBuilder().append("sss taskEnd: ").append(task);
                // Only a finished download is decrypted and announced: a duplicate task for the same
                // chapter ends busy while the first one is still writing the file.
                if (cause == EndCause.COMPLETED) dispatchTaskEnd(task, cause);

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause failedCause) {

            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int contentLength, @NonNull Map responseHeaderFields) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map requestHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long currentOffset) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }
        });
    }


    /**
     * Moves completion handling off the OkDownload callback onto the IO scheduler, so the callback
     * returns without waiting for the whole file to be read and inflated.
     */
    public final void dispatchTaskEnd(DownloadTask task, EndCause cause) {
        Completable.fromAction(() -> {
            processTaskEnd(task, cause);
        }).subscribeOn(SchedulerProvider.io()).subscribe();
    }

    /**
     * Rebuilds the request from tags and decrypts the downloaded file to its recorded path. Type
     * "book_download" marks a batch-progress download and posts a BookInfo progress event. Any
     * other type posts a sticky BookManagerEvent, so a subscriber that registers later still
     * receives the chapter.
     */
    private void processTaskEnd(DownloadTask task, EndCause cause) {
        File encryptFile = task.getFile();
        String destPath = (String) task.getTag(TAG_PATH);
        String url = (String) task.getTag(TAG_URL);
        String name = (String) task.getTag(TAG_NAME);
        String bookId = (String) task.getTag(TAG_BOOK_ID);
        String type = (String) task.getTag(TAG_TYPE);
        String secret = (String) task.getTag(TAG_KEY);
        // The chapter tag is unboxed only for other types. For "book_download" the index is fixed
        // at 0, and the progress branch never uses it.
        int chapterIndex = "book_download".equals(type) ? 0 : (int) task.getTag(TAG_CHAPTER);
        File decryptFile = new File(destPath);
        decryptFile(encryptFile, decryptFile, secret);
        if ("book_download".equals(type)) {
            // decryptFile deletes the output when it fails, so a failed decrypt neither advances
            // the counter nor posts progress.
            if (decryptFile.exists()) {
                ++initOffset;
                // initOffset counts chapters decrypted in the current batch. When it reaches
                // allSize, downloadContext.stop() is called once. The allSize > 0 guard keeps a
                // zero total from ever matching.
                if (allSize > 0 && initOffset == allSize) {
                    downloadContext.stop();
                }
                new StringBuilder().append("sss batch taskEnd").append(initOffset).append("status:").append(cause);
                // Stores the running count under a per-book key, for example "download_progress42"
                // for book 42.
                CacheWriter.saveToCache(Utils.getApp(), "download_progress" + bookId, initOffset);
                EventBus2.getDefault().post(new BookInfo(url, name, bookId, decryptFile.getAbsolutePath(), type, initOffset, allSize));
            }

        } else {
            BookManagerEvent event = new BookManagerEvent(url, name, bookId, decryptFile.getAbsolutePath(), type, chapterIndex);
            EventBus2.getDefault().postSticky(event);
        }
    }

    /**
     * Queues every chapter that is neither decrypted nor validly cached into one DownloadContext
     * and runs them one at a time. Chapters already on disk are announced during the loop, before
     * the queue starts. Failed tasks are collected and handed to buildChapterBeans when the queue
     * ends.
     */
    public void handleTaskInBatch(List<ZipUrlBean> beans, String bookId, String contentType) {
        this.mBookId = bookId;
        // A new list per call, filled from the context listener and read in queueEnd, so failures
        // from one batch do not mix with another.
        List<DownloadTask> failTasks = new ArrayList<>();
        String destPath = getBooksDirectory();
        String cachePath = getBookSourcesDirectory();
        File destDir = new File(destPath);
        File cacheDir = new File(cachePath);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // Settings shared by every task bound to this context: the parent directory, progress
        // callbacks no more often than every 3000 ms, and fetching again despite an earlier
        // completion.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(cacheDir)
                .setMinIntervalMillisCallbackProcess(3000)
                .setPassIfAlreadyCompleted(false)
                .commit();
        // Walks the list from last to first, so tasks are bound in reverse order. For beans [c1,
        // c2, c3] the bound order is c3, c2, c1.
        for (int i = beans.size() - 1; i >= 0; i--) {
            LogUtils.d("BookCacheManagerchapter", "chapter" + beans.get(i).getChapter());
            ZipUrlBean bean = beans.get(i);
            String url = bean.getUrl();

            String fileName = nameToFileName(bean.getName(), bookId, bean.getChapter());
            File targetFile = new File(destPath, fileName);
            if (targetFile.exists()) {
                // This event is built without a chapter index, unlike the event for a decrypted
                // cached copy below.
                BookManagerEvent event = new BookManagerEvent(url, bean.getName(), bookId, targetFile.getAbsolutePath(), contentType);
                EventBus2.getDefault().post(event);
            } else {
                String secret;

                if (bean.getEncryptVersion() == 1) {
                    secret = HashUtils.saltedMd5(bean.getUnzipCode(), "SALT_V1_PLACEHOLDER");

                } else {

                    secret = HashUtils.saltedMd5(bean.getUnzipCode(), "SALT_V2_PLACEHOLDER");
                }

                File encryptFile = new File(cachePath, fileName);
                long crc = bean.getCrc();
                if (encryptFile.exists() && checkFileIntegrity(crc, encryptFile)) {
                    decryptFile(encryptFile, targetFile, secret);
                    BookManagerEvent event = new BookManagerEvent(url, bean.getName(), bookId, targetFile.getAbsolutePath(), contentType, bean.getChapter());
                    EventBus2.getDefault().post(event);
                } else {
                    DownloadTask task = new DownloadTask.Builder(bean.getUrl(), cacheDir)
                            .setFilename(fileName)
                            .setPriority(60)
                            .setPassIfAlreadyCompleted(false)
                            .build();
                    task.addTag(TAG_KEY, secret);
                    task.addTag(TAG_PATH, targetFile.getAbsolutePath());
                    task.addTag(TAG_URL, bean.getUrl());
                    task.addTag(TAG_NAME, bean.getName());
                    task.addTag(TAG_BOOK_ID, bookId);
                    task.addTag(TAG_TYPE, contentType);
                    // Batch tasks also carry the CRC and unzip code, so buildChapterBeans can
                    // rebuild a full ChapterDownLoadBean from a failed task.
                    task.addTag(TAG_CRC, bean.getCrc());
                    task.addTag(TAG_CHAPTER, bean.getChapter());
                    task.addTag(TAG_UNZIP_CODE, bean.getUnzipCode());
                    task.addTag(TAG_ENCRYPT_VERSION, bean.getEncryptVersion());
                    // bindSetTask adds the task to the builder under the QueueSet settings above.
                    builder.bindSetTask(task);
                    task.getId();
                }
            }
        }

        // Each call replaces downloadContext, so stopDownload and processTaskEnd act only on the
        // latest batch.
        downloadContext = builder
                .setListener(new DownloadContextListener() {
                    @Override
                    public void taskEnd(@NonNull DownloadContext context, @NonNull final DownloadTask task, @NonNull final EndCause cause, @Nullable Exception realCause, int remainCount) {
                        // Any end other than COMPLETED, such as an error or a cancel, is recorded
                        // as a failure and not decrypted.
                        if (cause != EndCause.COMPLETED) {
                            failTasks.add(task);
                        } else {
                            // short pause before handling the finished task
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            BookCacheManager.this.dispatchTaskEnd(task, cause);
                        }
                    }

                    @Override
                    public void queueEnd(@NonNull DownloadContext context) {
                        // Runs once the serial queue is done. processTaskEnd for the last tasks
                        // may still be running on the IO scheduler at that point, because
                        // dispatchTaskEnd does not wait.
                        EventBus2.getDefault().post("BOOK_BATCH_DOWNLOADED");
                        BookCacheManager.this.buildChapterBeans(failTasks);
                    }

                })
                .build();
        // When every chapter was already available, no task was bound, so the queue is not started
        // and no downloading marker is posted. queueEnd does not fire either, so the downloaded
        // marker is not posted.
        if (!ObjectUtils.isEmpty(downloadContext.getTasks())) {
            EventBus2.getDefault().post("BOOK_BATCH_DOWNLOADING");
            // startOnSerial runs the bound tasks one after another. The null argument adds no
            // listener beyond the context listener set above.
            downloadContext.startOnSerial(null);
        }


    }


    /**
     * Turns failed batch tasks back into ChapterDownLoadBean records built from their tags. Only
     * tasks built by handleTaskInBatch carry TAG_CRC and TAG_UNZIP_CODE. Unboxing a missing CRC
     * tag throws NullPointerException, and a non-numeric book id throws NumberFormatException. A
     * null or empty list returns at once.
     */
    public final void buildChapterBeans(List<DownloadTask> tasks) {
        if (ObjectUtils.isEmpty(tasks)) {
            return;
        }
        List<ChapterDownLoadBean> needDownLoads = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.get(i);
            ChapterDownLoadBean downLoadBean = new ChapterDownLoadBean();
            downLoadBean.bookId = Integer.parseInt(((String) task.getTag(TAG_BOOK_ID)));
            downLoadBean.crc = (long) task.getTag(TAG_CRC);
            downLoadBean.chapter = (int) task.getTag(TAG_CHAPTER);
            downLoadBean.name = (String) task.getTag(TAG_NAME);
            downLoadBean.unzipCode = (String) task.getTag(TAG_UNZIP_CODE);
            downLoadBean.url = (String) task.getTag(TAG_URL);
            downLoadBean.encryptVersion = (int) task.getTag(TAG_ENCRYPT_VERSION);
            needDownLoads.add(downLoadBean);
        }
    }


    /**
     * The source length is cast to int, so the whole file must fit in one array. Bytes are
     * unshuffled with the secret, inflated, then written out as UTF-8 text. A read, write or
     * inflate failure is printed and the output file is removed.
     */
    public final void decryptFile(File srcFile, File dstFile, String secret) {
        BufferedWriter osw = null;
        int totalSize = (int) srcFile.length();
        byte[] bytes = new byte[totalSize];
        BufferedInputStream inputStream = null;
        try {
            inputStream =
                    new BufferedInputStream(new FileInputStream(srcFile));
            inputStream.read(bytes, 0, totalSize);

            // The secret is applied first, and only then are the bytes inflated. Any inflate
            // failure reaches the catch below as an IllegalStateException.
            byte[] b = HashUtils.shuffleBytes(secret, bytes);
            byte[] data = decompress(b);
            // The writer is created only after inflating. On an inflate failure osw is still null
            // and the finally skips flushing, while the catch still deletes dstFile.
            osw = new BufferedWriter(new FileWriter(dstFile));
            new String(data, "UTF-8");
            osw.write(new String(data, "UTF-8"));
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            dstFile.delete();
        } finally {
            // Flush and close run even after a failure. The input stream is closed in its own try,
            // so an error closing one does not skip the other.
            if (osw != null) {
                try {
                    osw.flush();
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
    }


    /**
     * Inflater is built with default settings, so the input must carry a zlib header. If inflating
     * fails, an IllegalStateException is thrown.
     */
    public static byte[] decompress(byte[] data) {
        ByteArrayOutputStream bos = null;
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        // The output buffer starts at the compressed size and grows as inflated bytes are written.
        bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // Inflates in 1024-byte steps until the end of the stream is reached. A zero-byte step
            // while the inflater wants more input means the data is truncated. Wanting a
            // dictionary means one is needed that is never supplied. Both cases end in
            // DataFormatException.
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                bos.write(buf, 0, i);
            }
            data = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            decompresser.end();
            throw new IllegalStateException(e);
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On success end() frees the inflater's native memory here, matching what the catch does
        // before rethrowing.
        decompresser.end();
        return data;
    }


    /**
     * Stops the latest batch only if one was built and started; a null or not-yet-started context
     * is ignored. Single-chapter tasks enqueued by downloadChapter are not part of the context and
     * keep running.
     */
    public void stopDownload() {
        if (downloadContext != null && downloadContext.isStarted()) {
            downloadContext.stop();
        }
    }


}
