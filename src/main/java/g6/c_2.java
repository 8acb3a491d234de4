package g6;

/**
 * An optional value: b() tells whether one is present and a() returns it.
 */
public abstract class c_2 {
    public abstract Object a();

    public abstract boolean b();
}
