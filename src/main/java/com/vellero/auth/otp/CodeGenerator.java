/*
 * Builds a random code of the requested length from a 32-character alphabet, optionally ending in
 * one checksum character. The constructor does all the work, and getCode returns the result.
 */
package com.vellero.auth.otp;

import java.security.SecureRandom;
import java.util.Random;

public final class CodeGenerator {

	private String code = "";
	private long seed = 0L;
	private Random random = new SecureRandom();
	private char digits[] = null;
	private boolean withChecksum = true;
	private char alphabet[] = {
		'2', '3', '4', '5', '6', '7', '8', '9', 
		'A', 'B', 'C', 'D', 'E', 'F', 'H', 
		'1', 'J', 'K', 'L', 'M', 'N', '0', 
		'P', 'Q', 'R', 'S', 'T', 'U', 'W', 
		'X', 'Y', 'Z'
		};
	private int alphabetLen = 0;

	public String getCode() {return code;}

	public CodeGenerator(int codeLen, boolean isChecksum) {
		// A length of zero leaves code empty and digits null.
		if(codeLen == 0){return;}
	
		withChecksum = isChecksum;
		int cl = codeLen;		// Length of code data
		// With a checksum, a length of 6 gives 5 data characters plus 1 checksum character.
		if(withChecksum) {cl--;}	// One character is for checksum

		digits = new char[cl];
		alphabetLen = alphabet.length;

		// translate code into alphabet
		seed = random.nextLong(); if(seed < 0) seed = -seed;

		long robj = seed;
		for (int i=0; i<cl; i++) {
			// Fills the array from the end with base-32 digits of the seed. For example, seed 33
			// with cl 2 gives alphabet[1] at index 1, then alphabet[1] at index 0.
			digits[(cl - 1) - i] = alphabet[(int)((robj) % alphabetLen)];
			robj /= alphabetLen;
		}
		for (int i=0; i<cl; i++) code += digits[i];
		
		// Calculate code checksum
		if(withChecksum) {
			// The checksum covers only the data digits, and its value selects the final alphabet
			// character.
			byte checksumValue = (byte) StreamCipher.getInstance().checksum(digits);
			code += alphabet[checksumValue];
		}
	}

}
