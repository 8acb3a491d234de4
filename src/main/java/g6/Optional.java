package g6;

/**
 * An optional value: isPresent() tells whether one is present and get() returns it.
 */
public abstract class Optional {
    public abstract Object get();

    public abstract boolean isPresent();
}
