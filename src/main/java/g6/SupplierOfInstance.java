/*
 * Supplier that returns the one object given at construction on every call. Equality and hash
 * follow that object, and null is allowed.
 */
package g6;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class SupplierOfInstance implements Supplier, Serializable {
    public final Object t;

    public SupplierOfInstance(Object obj) {
        this.t = obj;
    }

    public Object get() {
        return this.t;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SupplierOfInstance) {
            // Only another SupplierOfInstance can compare equal; the two wrapped values are
            // compared by Objects.equals.
            return Objects.equals(this.t, ((SupplierOfInstance) obj).t);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash of a one-element array, which is 31 plus t's hash code, or 31 when t is null, so
        // equal suppliers hash alike.
        return Arrays.hashCode(new Object[]{this.t});
    }

    public String toString() {
        String valueOf = String.valueOf(this.t);
        return new StringBuilder(valueOf.length() + 22).append("Suppliers.ofInstance(").append(valueOf).append(")").toString();
    }
}
