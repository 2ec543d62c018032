/*
 * Runs one file step for a DownloadTask through DownloadCoordinator's files resolver and storage
 * allocator. invoke builds a fresh instance through create, copying owner, task and variant, then
 * runs invokeSuspend once; no step suspends. Variant 0 yields a Boolean, variant 1 yields Unit and
 * variant 2 yields the renamed File. Every exception escapes unwrapped through sneakyThrow.
 */
package app.install;

import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import app.coroutines.TaskFileResolver;
import app.error.DownloadException;
import app.error.ErrorCode;
import app.storage.StorageAllocator;
import app.store.model.DownloadTask;
import j7.Unit;
import n7.Continuation;
import p7.SuspendLambda;
import y7.Function2;

/**
 * File work on a task's package: 0 deletes the partial download, 1 reserves disk space for the
 * rest of it, 2 moves the finished download to its verified ".apk" name.
 */
public final class PackageFileOperation extends SuspendLambda implements Function2 {
    /**
     * In all three switches, any value other than 0 or 1 is treated as the move step.
     */
    public final int variant;
    public final DownloadCoordinator owner;
    public final DownloadTask task;

    public PackageFileOperation(DownloadCoordinator owner, DownloadTask task, Continuation $completionOrNull, int variant) {
        super(2, $completionOrNull);
        this.variant = variant;
        this.owner = owner;
        this.task = task;
    }

    /**
     * value is ignored; only owner, task and variant carry over to the new instance.
     */
    @Override public final Continuation create(Object value, Continuation completion) {
        switch (variant) {
            case 0: {
                DownloadTask task = this.task;
                return new PackageFileOperation(owner, task, completion, 0);
            }
            case 1: {
                DownloadTask task = this.task;
                return new PackageFileOperation(owner, task, completion, 1);
            }
            default: {
                DownloadTask task = this.task;
                return new PackageFileOperation(owner, task, completion, 2);
            }
        }
    }

    @Override public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        switch (variant) {
            case 0:
                // Variants 0 and 2 pass invokeSuspend's result back to the caller.
                return ((PackageFileOperation) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
            case 1: {
                PackageFileOperation operation = (PackageFileOperation) create(p1, completion);
                Unit unit = Unit.INSTANCE;
                operation.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((PackageFileOperation) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override public final Object invokeSuspend(Object $result) {
        try {
            DownloadTask task = this.task;
            DownloadCoordinator owner = this.owner;
            switch (variant) {
                case 0: {
                    i9.c_2.L($result);
                    File file = owner.files.downloadFile(task);
                    // A missing file counts as success. The result is false only when an existing
                    // file cannot be deleted.
                    return !file.exists() || file.delete();
                }
                case 1: {
                    i9.c_2.L($result);
                    TaskFileResolver files = owner.files;
                    File directory = files.directory;
                    // mkdirs is tried only when the path is not already a directory, and a plain
                    // file at that path makes it fail.
                    if (!directory.isDirectory() && !directory.mkdirs()) {
                        throw new IOException("Package directory unavailable");
                    }
                    // These are the bytes still to fetch: an artifact size of 1000 with 400 bytes
                    // on disk leaves 600. A partial file longer than the artifact gives a negative
                    // value.
                    long remaining = task.artifact.size - files.downloadFile(task).length();
                    // Negative values clamp to 0, so then only the 32 MiB headroom is requested. A
                    // remainder of 600 gives 33555032.
                    long missing = remaining < 0L ? 0L : remaining;
                    StorageAllocator storage = owner.storage;
                    File target = files.directory;
                    // 32 MiB of headroom on top of the bytes still to be downloaded
                    long requested = missing + 33554432L;
                    StorageManager manager = (StorageManager) storage.manager;
                    UUID uuid = manager.getUuidForPath(target);
                    // Checking first turns a shortfall into NOT_ENOUGH_SPACE instead of leaving it
                    // to allocateBytes.
                    if (manager.getAllocatableBytes(uuid) < requested) {
                        throw new DownloadException(ErrorCode.NOT_ENOUGH_SPACE);
                    }
                    manager.allocateBytes(uuid, requested);
                    return Unit.INSTANCE;
                }
                default: {
                    i9.c_2.L($result);
                    TaskFileResolver files = owner.files;
                    File file = files.downloadFile(task);
                    // The final name is the task id plus .apk, resolved by the same resolver.
                    File verified = files.resolve(task.id + ".apk");
                    // Any earlier verified file is removed first, so renameTo never has to
                    // overwrite.
                    if (verified.exists() && !verified.delete()) {
                        throw new IOException("Unable to replace verified package");
                    }
                    if (!file.renameTo(verified)) {
                        throw new IOException("Unable to finalize verified package");
                    }
                    // After a successful rename, the partial download no longer exists under its
                    // old name.
                    return verified;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including IOException and DownloadException, propagates unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from invokeSuspend without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
