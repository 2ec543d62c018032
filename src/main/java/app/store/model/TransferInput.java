/*
 * Holds what one transfer needs: the DownloadTicket, a target File and an ActionLambda session.
 * Only the ticket is null-checked at construction, while equality and hashing use all three
 * fields.
 */
package app.store.model;

import kotlin.jvm.functions.Function0;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class TransferInput {

    public final File file;
    public final Function0<Boolean> session;

    public final DownloadTicket ticket;

    public TransferInput(DownloadTicket ticket, File file, Function0<Boolean> session) {
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        this.ticket = ticket;
        this.file = file;
        this.session = session;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TransferInput)) {
                return false;
            }
            TransferInput transferInput = (TransferInput) other;
            if (!Intrinsics.areEqual(this.ticket, transferInput.ticket) || !Intrinsics.areEqual(this.file, transferInput.file) || !this.session.equals(transferInput.session)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds ticket, then file, then session with multiplier 31: hashes t, f and s give (t*31 +
        // f)*31 + s.
        return this.session.hashCode() + (((this.file == null ? 0 : this.file.hashCode()) + (this.ticket.hashCode() * 31)) * 31);
    }

    public final String toString() {
        // Prints a fixed text with no field values, so ticket, file and session never appear in
        // string output or logs.
        return "TransferInput(ticket=<redacted>)";
    }
}
