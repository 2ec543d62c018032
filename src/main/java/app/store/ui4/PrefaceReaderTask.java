/*
 * Runs one of three deferred actions, chosen by kind. Kinds 0 and 1 send an OpenDetail or
 * HomePrimary message with the card item's appId to a callback. Kind 2 drives a frame reader and
 * reports to a listener how reading ended. What payload and target hold depends on the
 * constructor, so the casts in a() only hold for the kind that constructor set.
 */
package app.store.ui4;

import java.io.IOException;

import app.store.StoreCardItem;
import app.store2.HomePrimary;
import app.store2.OpenDetail;

public final class PrefaceReaderTask implements y7.a_2 {
    public final int kind;
    public final Object payload;
    public final Object target;

    public PrefaceReaderTask(y7.c_2 callback, StoreCardItem item, int kind) {
        this.kind = kind;
        this.payload = callback;
        this.target = item;
    }

    /**
     * The roles are swapped here: target holds the listener and payload holds the reader. This is
     * the reverse of the first constructor's callback/item order.
     */
    public PrefaceReaderTask(h9.n_2 listener, h9.r_2 reader) {
        this.kind = 2;
        this.target = listener;
        this.payload = reader;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                ((y7.c_2) this.payload).j(new OpenDetail(((StoreCardItem) this.target).appId));
                return j7.s_2.a;
            case 1:
                ((y7.c_2) this.payload).j(new HomePrimary(((StoreCardItem) this.target).appId));
                return j7.s_2.a;
            default:
                h9.n_2 listener = (h9.n_2) this.target;
                h9.r_2 reader = (h9.r_2) this.payload;
                // Reads frames until the stream ends, then closes the connection with a matching status.
                try {
                    // The first call passes true and must succeed. A false result is turned into
                    // an IOException, so it reaches the listener through the same (2, 2, e) report
                    // as a read error.
                    if (!reader.b(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.b(false, this)) {
                    }
                } catch (IOException e) {
                    listener.b(2, 2, e);
                    b9.c_2.c(reader);
                    return j7.s_2.a;
                } catch (Throwable th) {
                    listener.b(3, 3, null);
                    b9.c_2.c(reader);
                    throw th;
                }
                listener.b(1, 9, null);
                b9.c_2.c(reader);
                return j7.s_2.a;
        }
    }
}
