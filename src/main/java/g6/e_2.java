package g6;

/**
 * Supplies a value on each get().
 */
public interface e_2 {
    Object get();
}
