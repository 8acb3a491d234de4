/*
 * Checks three small value holders: Present compares and hashes by the value it holds, both
 * memoizing suppliers call their inner supplier once per instance even when it yields null, and
 * SupplierOfInstance compares null and non-null values without throwing in either order.
 */
package com.elrotor.animaleyemask

import g6.MemoizingSupplier
import g6.NonSerializableMemoizingSupplier
import g6.Present
import g6.Supplier
import g6.SupplierOfInstance
import org.junit.Assert.*
import org.junit.Test

class LibraryPartsG6Test {
    @Test fun presentOptionalHoldsValueAndComparesByIt() {
        val o = Present("x")
        assertTrue(o.isPresent())
        assertEquals("x", o.get())
        assertEquals(Present("x"), o)
        assertEquals(Present("x").hashCode(), o.hashCode())
        assertNotEquals(Present("y"), o)
    }

    @Test fun memoizingSuppliersRunInnerSupplierOnce() {
        val memoizers = listOf<(Supplier) -> Supplier>(::MemoizingSupplier, ::NonSerializableMemoizingSupplier)
        for (memoize in memoizers) {
            // Null is run too: a memoizer that took a null result to mean "not yet computed" would
            // call the inner supplier again, and runs would reach 2.
            for (value in listOf("v", null)) {
                var runs = 0
                val s = memoize(Supplier { runs++; value })
                assertEquals(value, s.get())
                assertEquals(value, s.get())
                assertEquals(1, runs)
            }
        }
    }

    @Test fun instanceSupplierGivesValueAndEqualsNullSafely() {
        assertEquals("a", SupplierOfInstance("a").get())
        assertEquals(SupplierOfInstance("a"), SupplierOfInstance("a"))
        assertEquals(SupplierOfInstance(null), SupplierOfInstance(null))
        assertEquals(SupplierOfInstance(null).hashCode(), SupplierOfInstance(null).hashCode())
        // Both orders are checked, since equals runs on the null-holding instance in one and
        // receives it as the argument in the other.
        assertNotEquals(SupplierOfInstance(null), SupplierOfInstance("a"))
        assertNotEquals(SupplierOfInstance("a"), SupplierOfInstance(null))
    }
}
