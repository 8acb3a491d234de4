package com.elrotor.animaleyemask

import g6.d_2
import g6.e_2
import g6.f_2
import g6.g_2
import g6.h_2
import org.junit.Assert.*
import org.junit.Test

class LibraryPartsG6Test {
    @Test fun presentOptionalHoldsValueAndComparesByIt() {
        val o = d_2("x")
        assertTrue(o.b())
        assertEquals("x", o.a())
        assertEquals(d_2("x"), o)
        assertEquals(d_2("x").hashCode(), o.hashCode())
        assertNotEquals(d_2("y"), o)
    }

    @Test fun memoizingSuppliersRunInnerSupplierOnce() {
        for (memoize in listOf<(e_2) -> e_2>(::f_2, ::g_2)) {
            for (value in listOf("v", null)) {
                var runs = 0
                val s = memoize(e_2 { runs++; value })
                assertEquals(value, s.get())
                assertEquals(value, s.get())
                assertEquals(1, runs)
            }
        }
    }

    @Test fun instanceSupplierGivesValueAndEqualsNullSafely() {
        assertEquals("a", h_2("a").get())
        assertEquals(h_2("a"), h_2("a"))
        assertEquals(h_2(null), h_2(null))
        assertEquals(h_2(null).hashCode(), h_2(null).hashCode())
        assertNotEquals(h_2(null), h_2("a"))
        assertNotEquals(h_2("a"), h_2(null))
    }
}
