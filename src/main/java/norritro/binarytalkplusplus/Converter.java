package norritro.binarytalkplusplus;

import java.util.regex.Pattern;

public class Converter 
{
	/**
	 * Convert a Character on a binary array coded on one byte
	 * @throws Exception Convertion error
	 */
	public static String toBinary(char c) throws Exception
	{
		String out = new String();
		int ichar =c;
		
		// The euro sign is written as 128 before the range check.
		if(ichar == 8364)
			ichar = 128;
		//test validity result
		if(c < 0 )
			throw new Exception("Can't convert negative character");
		if(ichar > 255)
			throw new Exception("Can't convert this character");
		
		//convert to string
		out = Integer.toBinaryString(ichar);
		
		//test if the result is less or equal to one byte
		if(out.length() > 8 )
			throw new Exception("Result more longer than one Byte");
		
		//complete with 0 the string to coded the character on a byte
		int t = 8 - out.length();
		// Left-pads to eight digits, e.g. 'A' (65) gives "1000001" then "01000001".
		for(int i = 0; i < t; i++)
			out = "0" + out;
		
		return out;
	}
	
	/**
	 * Convert a string on a binary array coded on one byte by character
	 */
	public static String toBinary(String text) throws Exception
	{
		String out = new String("");
		
		for(int i = 0; i < text.length(); i++)
			out += toBinary(text.charAt(i));
		
		return out;
	}
	
	/**
	 *  Convert a byte (octal binary) on a Character
	 */
	public static Character byteToText(String str) throws Exception
	{	
		//test if the string is coded on one byte
		if(str.length() != 8)
			throw new Exception("Can only convert a binary string coded on one byte");
		
		//test if the string only contains 0 and 1
		if(!Pattern.compile("^(0|1)*$").matcher(str).matches())
			throw new Exception("input string isn't a binary array");
		
		//convert binary to character
		Character c = (char) Integer.parseInt(str,2);
		// Byte 128 maps to the replacement character U+FFFD rather than to the euro sign.
		return c != 128 ? c :(char)65533;
	}
	
	/**
	 * Return a string coded on one byte(octal) by character, in text
	 */
	public static String toText(String str) throws Exception
	{
		 
		//test if it's an octal array
		if(str.length() % 8 != 0)
			throw new Exception("input string isn't an octal array");
		
		//convert each byte to char
		String out = new String();
		int nbPassage = (str.length() / 8);
    	int i = 1;			    	
    	int begin = 0;
    	while(i <= nbPassage)
    	{
    		String s = str.substring(begin, i*8);
    		out += byteToText(s);
    		i++;
    		begin += 8;
    	}
    	
    	return out;
	}
}
