/*
 * Immutable snapshot of the updates list: load status, the rows, a checking flag, counts of
 * unknown and failed entries, and an optional failure. The constructor passes status and rows
 * through checkNotNullParameter. copy rebuilds through that constructor, choosing each field's
 * value by a keep-bitmask. equals, hashCode and toString follow the six fields in constructor
 * order.
 */
package app.store2;

import java.util.ArrayList;
import java.util.List;

import app.background.TextUtils2;
import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.store.StoreLoadState;
import app.store.AppUpdateRowModel;

public final class UpdatesState {
    public final ErrorCode failure;
    public final int failedCount;
    public final boolean isChecking;
    public final List<AppUpdateRowModel> rows;
    public final StoreLoadState status;
    public final int unknownCount;

    public UpdatesState(StoreLoadState status, List<AppUpdateRowModel> rows, boolean isChecking, int unknownCount, int failedCount, ErrorCode failure) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(rows, "rows");
        this.status = status;
        this.rows = rows;
        this.isChecking = isChecking;
        this.unknownCount = unknownCount;
        this.failedCount = failedCount;
        this.failure = failure;
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static UpdatesState copy(UpdatesState updatesState, StoreLoadState newStatus, ArrayList newRows, boolean newIsChecking, int newUnknownCount, int newFailedCount, ErrorCode newFailure, int mask) {
        // Bits run from 1 (status) to 32 (failure), and 63 keeps everything. Mask 59 (63 minus 4)
        // keeps all fields but isChecking, so a caller can flip just that flag. A set bit 2 keeps
        // the current List, even though newRows is typed ArrayList.
        StoreLoadState status = (mask & 1) != 0 ? updatesState.status : newStatus;
        List list = (mask & 2) != 0 ? updatesState.rows : newRows;
        boolean isChecking = (mask & 4) != 0 ? updatesState.isChecking : newIsChecking;
        int unknownCount = (mask & 8) != 0 ? updatesState.unknownCount : newUnknownCount;
        int failedCount = (mask & 16) != 0 ? updatesState.failedCount : newFailedCount;
        ErrorCode failure = (mask & 32) != 0 ? updatesState.failure : newFailure;
        updatesState.getClass();
        // The checks run on the chosen values, so a kept status or rows is checked just like a
        // supplied one.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(list, "rows");
        return new UpdatesState(status, list, isChecking, unknownCount, failedCount, failure);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatesState)) {
            return false;
        }
        UpdatesState updatesState = (UpdatesState) obj;
        // status and failure are compared by reference with ==, while rows goes through areEqual.
        if (this.status != updatesState.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rows, updatesState.rows)) {
            return false;
        }
        if (this.isChecking != updatesState.isChecking) {
            return false;
        }
        if (this.unknownCount != updatesState.unknownCount) {
            return false;
        }
        if (this.failedCount != updatesState.failedCount) {
            return false;
        }
        if (this.failure != updatesState.failure) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int withChecking = TextUtils2.hashBoolean(TextUtils2.hashList(this.status.hashCode() * 31, 31, this.rows), 31, this.isChecking);
        // hashInt takes the int first and the running value second, the reverse of the other
        // helpers' argument order. unknownCount folds in before failedCount.
        int withCounts = TextUtils2.hashInt(this.failedCount, TextUtils2.hashInt(this.unknownCount, withChecking, 31), 31);
        ErrorCode errorCode = this.failure;
        // failure is added last with no trailing multiply, and contributes 0 when null.
        return withCounts + (errorCode == null ? 0 : errorCode.hashCode());
    }

    @Override
    public final String toString() {
        StoreLoadState storeLoadState = this.status;
        List list = this.rows;
        boolean checking = this.isChecking;
        int unknown = this.unknownCount;
        int failed = this.failedCount;
        ErrorCode errorCode = this.failure;
        // Labelled StoreUpdatesUiState rather than the class name.
        StringBuilder sb = new StringBuilder("StoreUpdatesUiState(status=");
        sb.append(storeLoadState);
        sb.append(", rows=");
        sb.append(list);
        sb.append(", isChecking=");
        sb.append(checking);
        sb.append(", unknownCount=");
        sb.append(unknown);
        sb.append(", failedCount=");
        sb.append(failed);
        sb.append(", failure=");
        sb.append(errorCode);
        sb.append(")");
        return sb.toString();
    }
}
