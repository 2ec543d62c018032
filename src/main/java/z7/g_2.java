package z7;

/**
 * A j7.c_2 that also reports an int arity through c.
 */
public interface g_2 extends j7.c_2 {
    int c();
}
