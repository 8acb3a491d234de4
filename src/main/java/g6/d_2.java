package g6;

/**
 * Holds a value that is always present: b() always returns true and a() returns the stored value.
 */
public final class d_2 extends c_2 {
    public final Object t;

    public d_2(Object obj) {
        this.t = obj;
    }

    @Override
    public Object a() {
        return this.t;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof d_2) {
            return this.t.equals(((d_2) obj).t);
        }
        return false;
    }

    @Override
    public int hashCode() {
        Object obj = this.t;
        return obj.hashCode() + 1502476572;
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.t);
        // The capacity 13 is "Optional.of(" (12 characters) plus ")" (1).
        return new StringBuilder(valueOf.length() + 13).append("Optional.of(").append(valueOf).append(")").toString();
    }
}
