package g6;

/**
 * Holds a value that is always present: isPresent() always returns true and get() returns the
 * stored value.
 */
public final class Present extends Optional {
    public final Object t;

    public Present(Object obj) {
        this.t = obj;
    }

    @Override
    public Object get() {
        return this.t;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Present) {
            return this.t.equals(((Present) obj).t);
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
