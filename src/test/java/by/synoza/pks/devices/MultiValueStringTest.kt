package by.synoza.pks.devices

import by.synoza.pks.convertor.createMultiValueString
import by.synoza.pks.convertor.stringsFromMultiValue
import org.junit.Assert.assertEquals
import org.junit.Test

/** The DRARIVIA terminal answers with several values in one string (convertor/StringExt.kt). */
class MultiValueStringTest {

    @Test
    fun valuesRoundTripAndBlankExtrasAreDropped() {
        // The blank second value still gets its slot in the joined string, which is why two
        // separators stand next to each other.
        val joined = "slip text".createMultiValueString("", "240101000001")
        assertEquals("slip text||240101000001", joined)
        // Splitting drops that empty slot, so only the non-blank values come back, in order.
        assertEquals(listOf("slip text", "240101000001"), joined.stringsFromMultiValue())
        // a blank first value stays, so the message position does not move
        assertEquals(listOf("", "receipt"), "".createMultiValueString("receipt").stringsFromMultiValue())
        // A string without a separator comes back as a single value.
        assertEquals(listOf("only"), "only".stringsFromMultiValue())
    }
}
