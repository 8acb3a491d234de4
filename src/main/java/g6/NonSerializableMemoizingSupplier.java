/*
 * Computes a wrapped supplier's value once, with the same double-checked locking, then releases
 * the supplier. The cached result and a null t together mark the computed state. This class is not
 * Serializable.
 */
package g6;

import java.util.Objects;

public final class NonSerializableMemoizingSupplier implements Supplier {
    public volatile Supplier t;
    public volatile boolean u;
    public Object v;

    public NonSerializableMemoizingSupplier(Supplier supplier) {
        this.t = supplier;
    }

    public Object get() {
        if (!this.u) {
            synchronized (this) {
                if (!this.u) {
                    Supplier supplier = Objects.requireNonNull(this.t);
                    Object obj = supplier.get();
                    this.v = obj;
                    this.u = true;
                    // Nulling t after setting u lets the supplier be garbage collected. toString
                    // also relies on it, showing the cached result once t is null.
                    this.t = null;
                    return obj;
                }
            }
        }
        return this.v;
    }

    public String toString() {
        Object supplier = this.t;
        if (supplier == null) {
            String valueOf = String.valueOf(this.v);
            supplier = new StringBuilder(valueOf.length() + 25).append("<supplier that returned ").append(valueOf).append(">").toString();
        }
        String valueOf2 = String.valueOf(supplier);
        return new StringBuilder(valueOf2.length() + 19).append("Suppliers.memoize(").append(valueOf2).append(")").toString();
    }
}
