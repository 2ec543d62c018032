/*
 * Throws a NullPointerException when given 0, after passing it with k_2's class name to k_2.j. b
 * builds the exception message through k_2.h first.
 */
package z7;

public abstract class i_2 {
    public static void a(int value) {
        if (value == 0) {
            NullPointerException nullPointerException = new NullPointerException();
            k_2.j(nullPointerException, k_2.class.getName());
            throw nullPointerException;
        }
    }

    public static void b(String message, int value) {
        if (value == 0) {
            NullPointerException nullPointerException = new NullPointerException(k_2.h(message));
            k_2.j(nullPointerException, k_2.class.getName());
            throw nullPointerException;
        }
    }
}
