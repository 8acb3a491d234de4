package g6;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class h_2 implements e_2, Serializable {
    public final Object t;

    public h_2(Object obj) {
        this.t = obj;
    }

    public Object get() {
        return this.t;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof h_2) {
            // Only another h_2 can compare equal; the two wrapped values are compared by
            // Objects.equals.
            return Objects.equals(this.t, ((h_2) obj).t);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This equals 31 + t.hashCode(), or 31 when t is null.
        return Arrays.hashCode(new Object[]{this.t});
    }

    public String toString() {
        String valueOf = String.valueOf(this.t);
        // 22 is "Suppliers.ofInstance(" (21) plus ")".
        return new StringBuilder(valueOf.length() + 22).append("Suppliers.ofInstance(").append(valueOf).append(")").toString();
    }
}
