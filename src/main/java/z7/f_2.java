package z7;

/**
 * Exposes a j7.c_2 through b.
 */
public interface f_2 {
    j7.c_2 b();
}
