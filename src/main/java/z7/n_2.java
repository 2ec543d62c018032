/*
 * Passes its five arguments straight to p_2 and keeps no state of its own.
 */
package z7;

public abstract class n_2 extends p_2 {
    public n_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
