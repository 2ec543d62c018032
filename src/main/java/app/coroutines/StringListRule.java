/*
 * Holds an e8.d_2 size and an optional h8.e_2 pattern as a value object. The maximum length is
 * fixed at 64; it is not stored, but it is folded into the hash and shown in toString.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;

import app.background.TextUtils2;

public final class StringListRule {

    public final IntRange size;

    public final Regex pattern;

    public StringListRule(IntRange size, Regex pattern) {
        this.size = size;
        this.pattern = pattern;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringListRule) {
            StringListRule other = (StringListRule) obj;
            return this.size.equals(other.size) && Intrinsics.areEqual(this.pattern, other.pattern);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is built in stages: the size hash times 31, then TextUtils2.combineHash with
        // the constant 64, then the pattern hash, or 0 when pattern is null.
        int hash = TextUtils2.combineHash(64, this.size.hashCode() * 31, 31);
        Regex regex = this.pattern;
        return hash + (regex == null ? 0 : regex.hashCode());
    }

    public final String toString() {
        return "StringListRule(size=" + this.size + ", maxLength=64, pattern=" + this.pattern + ")";
    }
}
