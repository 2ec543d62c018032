/*
 * A single Comparator whose kind, fixed at construction, chooses the element type and key it
 * compares. Every case casts both arguments and passes a pair of keys to k_2.q, so elements of the
 * wrong type throw ClassCastException.
 */
package app.coroutines;

import app.store.AppUpdateRowModel;
import app.store.dto.ScreenshotDto;
import app.store.model.DownloadTask;
import app.store.model.UpdateResult;
import app.tls.k_2;
import java.util.Comparator;
import java.util.Map;
import o9.h_2;
import s4.g_2;
import s4.i_2;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return k_2.q(((ScreenshotDto) obj).order, ((ScreenshotDto) obj2).order);
            case 1:
                AppUpdateRowModel appUpdateRowModel = (AppUpdateRowModel) obj;
                UpdateResult updateResult = appUpdateRowModel.result;
                UpdateResult updateResult2 = UpdateResult.UPDATE_AVAILABLE;
                AppUpdateRowModel appUpdateRowModel2 = (AppUpdateRowModel) obj2;
                // The key is true only for rows that have neither UPDATE_AVAILABLE nor a taskId,
                // so rows with an available update or a task share the other key and group
                // together.
                return k_2.q(Boolean.valueOf(!(updateResult == updateResult2 || appUpdateRowModel.taskId != null)), Boolean.valueOf(!(appUpdateRowModel2.result == updateResult2 || appUpdateRowModel2.taskId != null)));
            case 2:
                // The arguments are swapped compared with the other cases, which inverts the order
                // k_2.q gives for createdAt.
                return k_2.q(((DownloadTask) obj2).createdAt, ((DownloadTask) obj).createdAt);
            case 3:
                return k_2.q(((h_2) obj).a, ((h_2) obj2).a);
            case 4:
            case 5:
                return k_2.q((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 6:
                return k_2.q(((g_2) obj).a_3, ((g_2) obj2).a_3);
            // Reached for any kind outside 0 to 6.
            default:
                return k_2.q(((i_2) obj).a, ((i_2) obj2).a);
        }
    }
}
