/*
 * Wraps a supplier so its value is computed once and then returned on every call. It uses
 * double-checked locking: the volatile flag u is read without a lock, and only the first thread to
 * get inside the synchronized block calls t.get(). Because u and v are transient, a deserialized
 * copy starts uncomputed and calls t again.
 */
package g6;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public final Supplier t;
    public transient volatile boolean u;
    public transient Object v;

    public MemoizingSupplier(Supplier supplier) {
        this.t = supplier;
    }

    public Object get() {
        if (!this.u) {
            synchronized (this) {
                if (!this.u) {
                    Object obj = this.t.get();
                    // v is written before the volatile u, so any thread that sees u true also sees
                    // v.
                    this.v = obj;
                    this.u = true;
                    return obj;
                }
            }
        }
        return this.v;
    }

    public String toString() {
        Object description;
        if (this.u) {
            String valueOf = String.valueOf(this.v);
            description = new StringBuilder(valueOf.length() + 25).append("<supplier that returned ").append(valueOf).append(">").toString();
        } else {
            description = this.t;
        }
        String valueOf2 = String.valueOf(description);
        return new StringBuilder(valueOf2.length() + 19).append("Suppliers.memoize(").append(valueOf2).append(")").toString();
    }
}
