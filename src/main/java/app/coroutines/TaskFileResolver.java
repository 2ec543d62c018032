/*
 * Maps a file name to a File in a fixed directory and throws DownloadException with
 * ErrorCode.STORAGE when FILE_NAME_PATTERN.a returns false or when the check on the canonical
 * parent fails. resolveTaskFile sends a task's partialFileName through the same steps.
 */
package app.coroutines;

import app.error.DownloadException;
import app.error.ErrorCode;
import app.store.model.DownloadTask;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class TaskFileResolver {
    public static final Regex FILE_NAME_PATTERN = new Regex("[A-Za-z0-9-]+\\.(part|apk)");
    public final File directory;

    public TaskFileResolver(File file) {
        this.directory = file;
    }

    /**
     * Returns the File built from the directory and the name, not its canonical form, which is
     * used only for the check. Anything thrown, including an IOException from getCanonicalFile,
     * leaves unchanged through rethrowUnchecked.
     */
    public final File resolveFile(String str) {
        try {
            if (!FILE_NAME_PATTERN.matches(str)) {
                throw new DownloadException(ErrorCode.STORAGE);
            }
            File file = new File(this.directory, str);
            File canonicalFile = file.getCanonicalFile();
            // The file must lie directly inside the directory.
            if (!Intrinsics.areEqual(canonicalFile.getParentFile(), this.directory.getCanonicalFile())) {
                throw new DownloadException(ErrorCode.STORAGE);
            }
            return file;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final File resolveTaskFile(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        return resolveFile(downloadTask.partialFileName);
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
