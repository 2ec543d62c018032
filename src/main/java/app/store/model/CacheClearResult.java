/*
 * Immutable tally of deleted bytes, skipped entries and failed entries, with value equality over
 * all three fields.
 */
package app.store.model;

import app.background.TextUtils2;

public final class CacheClearResult {
    public final long deletedBytes;
    public final int failedCount;
    public final int skippedCount;

    /**
     * Parameters come as deletedBytes, skippedCount, failedCount. Swapping the two int counts
     * still compiles but swaps their meaning.
     */
    public CacheClearResult(long deletedBytes, int skippedCount, int failedCount) {
        this.deletedBytes = deletedBytes;
        this.skippedCount = skippedCount;
        this.failedCount = failedCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheClearResult)) {
            return false;
        }
        CacheClearResult cacheClearResult = (CacheClearResult) obj;
        return this.deletedBytes == cacheClearResult.deletedBytes && this.skippedCount == cacheClearResult.skippedCount && this.failedCount == cacheClearResult.failedCount;
    }

    public final int hashCode() {
        // Starts from the deletedBytes hash times 31 and folds in skippedCount. It then adds
        // failedCount's hash, which for an int is the value itself.
        return Integer.hashCode(this.failedCount) + TextUtils2.mixInt(this.skippedCount, Long.hashCode(this.deletedBytes) * 31, 31);
    }

    public final String toString() {
        return "CacheClearResult(deletedBytes=" + this.deletedBytes + ", skippedCount=" + this.skippedCount + ", failedCount=" + this.failedCount + ")";
    }
}
