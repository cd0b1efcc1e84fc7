/*
 * Converts between text and strings of 0/1 digits, eight digits per character. toBinary(String)
 * runs each char through toBinary(char) and joins the bytes, while toText cuts its input into
 * 8-digit groups and decodes each with byteToText. All methods are static, keep no state and
 * report bad input by throwing a plain Exception.
 */
package norritro.binarytalk;

import java.util.regex.Pattern;

public class Converter {

	/**
	 * Accepts only characters 0 to 255 and the euro sign, written as 128, so every result is
	 * exactly one byte wide.
	 */
	public static String toBinary(char input) throws Exception {
		String output = new String();
		int character = input;
		if(character == 8364) character = 128;
		if(input < 0)
			throw new Exception("Can't convert negative character");
		else if(character > 255)
			throw new Exception("Can't convert this character");
		output = Integer.toBinaryString(character);
		if(output.length() > 8) 
			throw new Exception("Result more longer than one Byte");
		int missingBits = 8 - output.length();
		// Left-pads to eight digits, e.g. 'A' is 65, toBinaryString gives 1000001 (seven digits),
		// so one zero is prepended: 01000001.
		for(int i = 0; i < missingBits; i++) output = "0" + output;
		return output;
	}
	
	public static String toBinary(String input) throws Exception {
		String output = new String("");
		int max = input.length();
		for(int i = 0; i < max; i++) {
			char c = input.charAt(i);
			output += toBinary(c);
		}
		return output;
	}
	
	public static Character byteToText(String input) throws Exception {
		if(input.length() != 8) 
			throw new Exception("Can only convert a binary string coded on one byte");
		if(Pattern.compile("^(0|1)*$").matcher(input).matches() == false) throw new Exception("input string isn't a binary array");
		Character out = (char)Integer.parseInt(input, 2);
		// Byte 128 decodes to U+FFFD, not to the euro sign that toBinary(char) writes as 128.
		out = (out == 128) ? (char)0xFFFD : out;
		return out;
	}
	
	public static String toText(String input) throws Exception {
		if(input.length() % 8 != 0) throw new Exception("input string isn't an octal array");
		String output = new String();
		int nbPassage = (input.length()/8);
		int begin = 0;
		// Example: 16 digits give nbPassage 2, so [0,8) and [8,16) are decoded in order; an empty
		// input passes the length check and returns an empty string.
		for(int i = 1; i <= nbPassage; i++) {
			output += byteToText(input.substring(begin, i * 8));
			begin += 8;
		}
		return output;
	}
	
}
