/*
 * A callback class whose kind, set by the constructor that runs, picks one of three unrelated jobs
 * in j. Kind 0 finds a stored download task by id in a database and writes a transformed copy only
 * when its generation matches range and the result passes integrity checks; it returns whether it
 * wrote. Kind 1 brackets a drawing call between a call to l with an offset and a second call with
 * the offset negated. Kind 2 writes one box per character of a paragraph into a float array and
 * advances a shared cursor and height, so successive paragraphs stack.
 */
package app.coroutines;

import android.database.sqlite.SQLiteDatabase;
import android.text.Layout;
import app.store.errors.DownloadException;
import app.store.errors.ErrorCode;
import app.store.model.DownloadTask;
import app.store.model.FrozenArtifact;
import java.util.ListIterator;
import u2.m0_2;

public final class DispatchFunction implements y7.c_2 {
    public final int kind;
    public final long range;
    public final Object source;
    public final Object sink;
    public final Object extra;

    /**
     * Kind 2: source is the output array, sink is the array cursor read through its d field, and
     * extra is the running height.
     */
    public DispatchFunction(long range, float[] source, z7.s_2 sink, z7.r_2 extra) {
        this.kind = 2;
        this.range = range;
        this.source = source;
        this.sink = sink;
        this.extra = extra;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.kind) {
            case 0: {
                // The fields are shared by all kinds, so source, sink and extra are cast to
                // whatever the constructor for this kind stored.
                TaskStore store = (TaskStore) this.source;
                y7.c_2 transform = (y7.c_2) this.sink;
                String taskId = (String) this.extra;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                z7.k_2.e(database, "database");
                l7.b_2 tasks = store.readTasks(database);
                boolean updated = false;
                ListIterator iterator = tasks.listIterator(0);
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!z7.k_2.a(((DownloadTask) found).taskId, taskId));
                DownloadTask current = (DownloadTask) found;
                if (current != null) {
                    FrozenArtifact artifact = current.artifact;
                    long generation = current.generation;
                    // range holds the generation the caller expects. If the stored generation is
                    // 3, a caller passing 3 gets the transform, while one passing 2 gets false and
                    // nothing is written, so a stale caller cannot overwrite newer state.
                    if (generation == this.range) {
                        DownloadTask next = (DownloadTask) transform.j(current);
                        String nextTaskId = next.taskId;
                        FrozenArtifact nextArtifact = next.artifact;
                        // The transform may change other fields but not the task id or the
                        // artifact. Either change, or a lower generation, throws
                        // IllegalArgumentException before anything is written.
                        if (!z7.k_2.a(nextTaskId, current.taskId) || !z7.k_2.a(nextArtifact, artifact)) {
                            throw new IllegalArgumentException("Immutable target changed");
                        }
                        if (next.generation < generation) {
                            throw new IllegalArgumentException("Task generation cannot move backwards");
                        }
                        long sizeBytes = nextArtifact.sizeBytes;
                        long progress = next.progressBytes;
                        // Progress must lie between 0 and the artifact's sizeBytes: with sizeBytes
                        // 1000, 1000 passes and 1001 throws.
                        if (0L > progress || progress > sizeBytes) {
                            throw new IllegalArgumentException("Invalid persisted progress");
                        }
                        // Only one unfinished task may target the same artifact.
                        if (!next.isFinished() && !tasks.isEmpty()) {
                            ListIterator otherIterator = tasks.listIterator(0);
                            while (otherIterator.hasNext()) {
                                DownloadTask other = (DownloadTask) otherIterator.next();
                                // The task being updated is skipped by id. A finished result skips
                                // this scan entirely, so finishing a task never raises
                                // ACTIVE_TARGET_CONFLICT.
                                if (!z7.k_2.a(other.taskId, taskId) && z7.k_2.a(other.artifact.targetId, artifact.targetId) && !other.isFinished()) {
                                    throw new DownloadException(ErrorCode.ACTIVE_TARGET_CONFLICT);
                                }
                            }
                        }
                        // This runs only after every check has passed, so any failing check leaves
                        // the stored task untouched.
                        store.insertTask(database, next);
                        updated = true;
                    }
                }
                // Returns false for an unknown id or a generation mismatch.
                return updated;
            }
            case 1: {
                q1.c_2 offset = (q1.c_2) this.source;
                z7.u_2 brushRef = (z7.u_2) this.sink;
                long range = this.range;
                r1.j_2 style = (r1.j_2) this.extra;
                j2.h0_2 drawScope = (j2.h0_2) obj;
                drawScope.a();
                float dx = offset.a;
                float dy = offset.b;
                t1.b_2 drawContext = drawScope.d;
                ((p4.e_2) drawContext.e.e).l(dx, dy);
                try {
                    t1.d_2.q(drawScope, (r1.d_2) brushRef.d, range, 0L, 0.0F, style, 0, 890);
                } finally {
                    ((p4.e_2) drawContext.e.e).l(-dx, -dy);
                }
                break;
            }
            default: {
                float[] array = (float[]) this.source;
                z7.s_2 arrayStart = (z7.s_2) this.sink;
                z7.r_2 currentHeight = (z7.r_2) this.extra;
                u2.p_2 paragraphInfo = (u2.p_2) obj;
                int paragraphStart = paragraphInfo.b;
                u2.a_2 paragraph = paragraphInfo.a;
                int paragraphEnd = paragraphInfo.c;
                long textRange = this.range;
                // Clamps the range ends from m0_2.f and m0_2.e to the paragraph's span from b to
                // c, then converts both ends to paragraph-local offsets with d.
                int startIndex = paragraphStart > m0_2.f(textRange) ? paragraphInfo.b : m0_2.f(textRange);
                int endIndex = paragraphEnd >= m0_2.e(textRange) ? m0_2.e(textRange) : paragraphEnd;
                long localRange = u2.e0_2.b(paragraphInfo.d(startIndex), paragraphInfo.d(endIndex));
                int index = arrayStart.d;
                v2.i_2 textLayout = paragraph.d;
                int startOffset = m0_2.f(localRange);
                int endOffset = m0_2.e(localRange);
                Layout layout = textLayout.f;
                int length = layout.getText().length();
                if (startOffset < 0) {
                    a3.a_2.a("startOffset must be > 0");
                }
                if (startOffset >= length) {
                    a3.a_2.a("startOffset must be less than text length");
                }
                if (endOffset <= startOffset) {
                    a3.a_2.a("endOffset must be greater than startOffset");
                }
                if (endOffset > length) {
                    a3.a_2.a("endOffset must be smaller or equal to text length");
                }
                // Each character needs four floats, so three characters starting at an
                // arrayStart.d of 8 fill indices 8 to 19.
                int requiredSize = (endOffset - startOffset) * 4;
                if (array.length - index < requiredSize) {
                    a3.a_2.a("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4");
                }
                int firstLine = textLayout.g(startOffset);
                int lastLine = textLayout.g(endOffset - 1);
                q2.f_2 positionCache = new q2.f_2(textLayout);
                // Lines run from the one holding startOffset to the one holding the last
                // character, inclusive. On each line the offsets are clipped to the line start and
                // to the end from textLayout.f.
                if (firstLine <= lastLine) {
                    int line = firstLine;
                    while (true) {
                        int lineStart = layout.getLineStart(line);
                        int lineEnd = textLayout.f(line);
                        int offset = Math.max(startOffset, lineStart);
                        int end = Math.min(endOffset, lineEnd);
                        float top = textLayout.h(line);
                        float bottom = textLayout.e(line);
                        boolean ltrParagraph = layout.getParagraphDirection(line) == 1;
                        // Four floats per character: left, top, right, bottom.
                        for (; offset < end; offset++) {
                            boolean rtlChar = layout.isRtlCharAt(offset);
                            float left;
                            float right;
                            // The edge at offset gives the left side for a left-to-right character
                            // and the right side for a right-to-left one, and the edge at offset +
                            // 1 gives the other side. The last flag is true only when the
                            // character's direction matches its paragraph's.
                            if (ltrParagraph && !rtlChar) {
                                left = positionCache.a(offset, false, false, true);
                                right = positionCache.a(offset + 1, true, true, true);
                            } else if (ltrParagraph && rtlChar) {
                                right = positionCache.a(offset, false, false, false);
                                left = positionCache.a(offset + 1, true, true, false);
                            } else if (!ltrParagraph && rtlChar) {
                                right = positionCache.a(offset, false, false, true);
                                left = positionCache.a(offset + 1, true, true, true);
                            } else {
                                left = positionCache.a(offset, false, false, false);
                                right = positionCache.a(offset + 1, true, true, false);
                            }
                            array[index] = left;
                            array[index + 1] = top;
                            array[index + 2] = right;
                            array[index + 3] = bottom;
                            index += 4;
                        }
                        if (line == lastLine) {
                            break;
                        }
                        line++;
                    }
                }
                // With m0_2.d(localRange) of 3 and arrayStart.d of 8, rangeEnd is 20, so entries 8
                // to 19 are shifted. Only the top and bottom values, at i + 1 and i + 3, change.
                int rangeEnd = m0_2.d(localRange) * 4 + arrayStart.d;
                // Shift the boxes down by the height of the preceding paragraphs.
                for (int i = arrayStart.d; i < rangeEnd; i += 4) {
                    float heightOffset = currentHeight.d;
                    array[i + 1] = array[i + 1] + heightOffset;
                    array[i + 3] += heightOffset;
                }
                // Moving the cursor and adding paragraph.b() to the height gives the next
                // paragraph its start index and vertical offset. With a height of 100 and a
                // paragraph.b() of 40, the next paragraph's boxes start 140 down.
                arrayStart.d = rangeEnd;
                float previousHeight = currentHeight.d;
                currentHeight.d = paragraph.b() + previousHeight;
                break;
            }
        }
        // Kind 0 returns its boolean earlier; kinds 1 and 2 end here with j7.s_2.a.
        return j7.s_2.a;
    }

    /**
     * Kind 0: source is the store, range is the expected generation, sink is the transform applied
     * to the found task, and extra is the task id.
     */
    public DispatchFunction(TaskStore source, long range, y7.c_2 sink, String extra) {
        this.kind = 0;
        this.source = source;
        this.range = range;
        this.sink = sink;
        this.extra = extra;
    }

    /**
     * Kind 1: source holds the offset, sink holds the brush handed to t1.d_2.q in its d field,
     * range is passed straight to that call, and extra is the style.
     */
    public DispatchFunction(q1.c_2 source, z7.u_2 sink, long range, r1.j_2 extra) {
        this.kind = 1;
        this.source = source;
        this.sink = sink;
        this.range = range;
        this.extra = extra;
    }
}
