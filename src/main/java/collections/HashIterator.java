/*
 * Walks the slots of an e_2 target by position: index is the cursor, lastIndex is the slot that
 * remove acts on, and expectedModCount is the k value seen at the last change. A ByteBuffer target
 * reuses the same fields for offset lookups instead. initNext moves index onto a slot whose f
 * entry is not negative, and hasNext reports whether index is still below map.i. remove requires
 * lastIndex to have been set by a caller first.
 */
package collections;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import l7.e_2;

import p5.f_2;

public abstract class HashIterator {
    public HashIterator() {
        // Creates the shared f_2.e instance the first time a no-argument iterator is built; the
        // int constructor skips this.
        if (f_2.e == null) {
            f_2.e = new f_2(10);
        }
    }

    public HashIterator(int init) {
    }

    public Object target;

    public int lastIndex;

    public int expectedModCount;

    public int index;

    // When the target is a ByteBuffer, lastIndex holds the vtable start and expectedModCount its size.
    public int offset(int i) {
        // Indexes at or beyond expectedModCount give 0 without touching the buffer; e.g. with a
        // size of 4, offset(4) returns 0.
        return i < this.expectedModCount ? ((ByteBuffer) this.target).getShort(this.lastIndex + i) : 0;
    }

    public void checkForComodification() {
        if (((e_2) this.target).k != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void initNext() {
        while (true) {
            int i = this.index;
            e_2 map = (e_2) this.target;
            // A negative f entry marks a slot to skip; the loop stops at the first non-negative
            // entry or at map.i, which hasNext then reports as the end.
            if (i < map.i && map.f[i] < 0) {
                i++;
                this.index = i;
            } else {
                return;
            }
        }
    }

    public boolean hasNext() {
        return this.index < ((e_2) this.target).i;
    }

    public void remove() {
        e_2 map = (e_2) this.target;
        checkForComodification();
        int i = this.lastIndex;
        if (i != -1) {
            // map.c runs before map.l removes slot i. expectedModCount is then resynced to k so
            // this removal does not trip checkForComodification, and lastIndex -1 makes a second
            // remove throw.
            map.c();
            map.l(i);
            this.lastIndex = -1;
            this.expectedModCount = map.k;
            return;
        }
        throw new IllegalStateException("Call next() before removing element from the iterator.");
    }
}
