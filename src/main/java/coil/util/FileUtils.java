/*
 * Provides two file-store helpers: createFile makes a file only when none exists, and
 * deleteContents recursively removes everything below a directory while keeping the directory
 * itself.
 */
package coil.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import storage.FilePath;
import storage.FileStore;

public abstract class FileUtils {

    public static final void createFile(FileStore $this$createFile, FilePath file) {
        if(!$this$createFile.exists(file)) {
            IoUtils.closeQuietly($this$createFile.sink(file));
        }
    }

    public static final void deleteContents(FileStore $this$deleteContents, FilePath directory) {
        try {
            List children;
            try {
                // The store does not declare its checked exceptions; this keeps the catch legal.
                if (false) {
                    throw (FileNotFoundException) null;
                }
                children = $this$deleteContents.list(directory);
            } catch (FileNotFoundException ignore) {
                // A directory that does not exist counts as already empty, so nothing is thrown.
                return;
            }

            // Only the first failure is kept; the loop still tries every other child and throws
            // the saved exception afterwards.
            IOException exception = null;
            Iterator i = children.iterator();
            while (i.hasNext()) {
                FilePath child = (FilePath) i.next();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Subdirectories are emptied first, so they hold nothing when delete is called
                    // on them.
                    if($this$deleteContents.metadata(child).isDirectory()) {
                        deleteContents($this$deleteContents, child);
                    }
                    $this$deleteContents.delete(child);
                } catch (IOException e) {
                    if(exception == null) {
                        exception = e;
                    }
                }
            }

            if(exception != null) {
                throw exception;
            }
        } catch (Throwable undeclared) {
            // Any throwable, including the saved IOException, leaves unwrapped through rethrow
            // although the method declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
