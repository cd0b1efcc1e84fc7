/*
 * Checks this package's converter against fixed pairs: "Hi" to sixteen digits and back, the euro
 * sign as a single byte, a refused wide char, and refused malformed groups.
 */
package norritro.binarytalkplusplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ConverterTest {

	@Test
	public void convertsTextToBinaryAndBack() throws Exception {
		assertEquals("0100100001101001", Converter.toBinary("Hi"));
		assertEquals("Hi", Converter.toText("0100100001101001"));
	}

	@Test
	public void writesTheEuroSignAsOneByteAndRefusesOtherWideChars() throws Exception {
		assertEquals("10000000", Converter.toBinary('\u20ac'));
		assertThrows(Exception.class, () -> Converter.toBinary('\u0100'));
	}

	@Test
	public void refusesGroupsThatAreNotEightBinaryDigits() {
		assertThrows(Exception.class, () -> Converter.byteToText("0100001"));
		assertThrows(Exception.class, () -> Converter.byteToText("01000012"));
		// Twelve digits are one full group plus four, so the whole input is refused rather than
		// half converted.
		assertThrows(Exception.class, () -> Converter.toText("010010000110"));
	}
}
