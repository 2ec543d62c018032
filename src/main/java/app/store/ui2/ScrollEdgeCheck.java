/*
 * Answers one yes/no question about a shared ScrollerPosition, chosen by $arity.
 */
package app.store.ui2;

public final class ScrollEdgeCheck implements y7.a_2 {
    public final int $arity;

    public final ScrollerPosition position;

    public ScrollEdgeCheck(ScrollerPosition position, int id) {
        this.$arity = id;
        this.position = position;
    }

    @Override
    public final Object a() {
        // 0: the offset is still below its maximum; otherwise: the offset has left the start.
        switch ($arity) {
            case 0:
                {
                    ScrollerPosition position = this.position;
                    // Example: offset 40 and maximum 120 give true, and offset 120 gives false.
                    return position.offset.g() < position.maximum.g();
                }
            default:
                // Any id other than 0 lands here, and an offset of exactly 0 gives false.
                return this.position.offset.g() > 0.0F;
        }
    }
}
