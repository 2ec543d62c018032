/*
 * Abstract Comparable type that declares no members of its own.
 */
package app.duration;

public abstract class TimeQuantity implements Comparable {
}
