/*
 * Converts between text and a hexadecimal floating-point layout held in 4- or 8-byte fields. The
 * first byte holds a sign bit and an excess-64 power-of-16 exponent, and the remaining 3 or 7
 * bytes hold hex fraction digits. ASCIIstrToEBCDIC builds these bytes from a BigDecimal: it writes
 * the whole-part digits first, then the fraction digits, and skips leading zero digits so that the
 * first stored digit is non-zero. EBCDICtoASCIIstr sums the digits back into a number.
 * validateASCII and correctASCIIStringFormat check user text and reformat it in E notation for the
 * same two widths, and callers share a single instance obtained through getInstance.
 */
package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Stack;

/** 
 *    This is responsible for converting a <code>IFtFdDataTypes.TYPE_INTERNALFLOATINGPOINT</code> item 
 *	  into a corresponding ASCII String, for representation and user-interface purposes.
 */
public class InternalFloatingPointDataTypeConverter implements IDataTypeConverter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Corp, 5724-T07, Copyright Acme Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	private final int FLOATBYTES = 4;
	private final int DOUBLEBYTES = 8;
	private final int DOUBLEBITS = 64;

	private final String INVALID_DOUBLE = Messages.getString("FMIInternalFloatingPointDataTypeConverter.Error.InvalidVal"); //$NON-NLS-1$
	private final String INVALID_FIELD_WIDTH = Messages.getString("FMIInternalFloatingPointDataTypeConverter.Error.InvalidWidth"); //$NON-NLS-1$

	/**
	 * Created lazily on the first getInstance call; the private constructor leaves this as the
	 * only instance handed out.
	 */
	private static InternalFloatingPointDataTypeConverter theInstance = null; 


	private InternalFloatingPointDataTypeConverter() {
	}

	public static InternalFloatingPointDataTypeConverter getInstance() {
		if( theInstance == null ) {
			theInstance = new InternalFloatingPointDataTypeConverter();
		}
		return theInstance;
	} 

	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldEBCDIC, int tgtWidth, Object[] extraParams) throws ConversionException {
		BigDecimal sixteen = new BigDecimal(16);
		BigDecimal bdFraction = null;
		BigDecimal bdResult = null;
		// Becomes the exponent: the count of whole-part hex digits, or below zero when there is no
		// whole part and the fraction has leading zero hex digits.
		byte characteristic = 0;
		byte hexpos = 0;
		boolean nowhole = false;
		boolean firstdigithit = false;
		boolean doFractionConversion = true;
		int mantissalength = 0;
		int compareResult = 0;

		BigDecimal bd = null;
		try {
			bd = new BigDecimal(asciiString);
		} catch (NumberFormatException e) {
			throw new ConversionException(INVALID_DOUBLE);
		}

		byte[] bin = null;

		if( tgtWidth != FLOATBYTES && tgtWidth != DOUBLEBYTES ) {
			throw new ConversionException(INVALID_FIELD_WIDTH);
		}

		bin = new byte[tgtWidth];

		for( int i=0; i<bin.length; i++ ) {
			bin[i] = 0x00;
		}

		// Fraction bytes after the sign/exponent byte: 3 for width 4 or 7 for width 8, giving room
		// for 6 or 14 hex digits.
		mantissalength = bin.length - 1;

		compareResult = bd.compareTo(new BigDecimal(0));
		// Zero is returned as all-zero bytes, the same value getDefaultValue produces.
		if( compareResult == 0 ) {
			return bin;
		} else if( compareResult == -1 ) {
			// A negative value only sets this bit; the digits below are taken from the magnitude
			// (negate, abs).
			bin[0] |= 0x80; //set the negative bit
		}

		// toBigInteger() drops the fraction and keeps the whole part at any size.
		BigInteger wholepart = bd.toBigInteger();

		if( wholepart.signum() != 0 ) {

			if( wholepart.signum() < 0 ) {
				wholepart = wholepart.negate();
			}

			// Digits are pushed least significant first, so popping yields them most significant
			// first.
			Stack<Byte> st = new Stack<Byte>();

			while( wholepart.signum() != 0 ) {
				st.push( (byte) wholepart.mod(BigInteger.valueOf(16)).intValue() );
				wholepart = wholepart.shiftRight(4);
			}

			characteristic = (byte) st.size();

			// The whole part alone needs more digits than the mantissa holds, so fraction digits
			// are not computed.
			if( characteristic > mantissalength*2 ) {
				doFractionConversion = false;
			}

			for( int i=0; i < mantissalength*2 && !st.isEmpty(); i++ ) {
				byte b = st.pop();

				// round the last mantissa digit using the next one, if any
				if( i == mantissalength*2 - 1 && !st.isEmpty() ) {
					byte next = st.pop();
					if( next >= 7 ) { 
						b++;
					}
				}

				// Even digit positions fill the high nibble and odd positions the low nibble; the
				// +1 skips the sign/exponent byte.
				if( i % 2 == 0 ) {
					b <<= 4;
				}
				bin[(i/2)+1] |= b;
				hexpos++;
			}
		} else {
			nowhole = true;
		}

		// Example "1.5" at width 4: the whole part 1 gives characteristic 1 and stores 0x1 at
		// hexpos 0; then 0.5*16 = 8 fills hexpos 1, giving 41 18 00 00.
		if( doFractionConversion ) {

			bdFraction = getFractionPart(bd.abs());

			while( hexpos < mantissalength*2 ) {

				// The integer part of fraction*16 is the next hex digit, and the remainder carries
				// on to the next step.
				bdResult = bdFraction.multiply(sixteen);

				// The final digit is rounded to a whole hex digit, half-up, using the
				// remaining fraction. A carry out of 0xF is not propagated.
				if( hexpos == mantissalength*2 -1 ) {
					bdResult = bdResult.setScale(0, RoundingMode.HALF_UP).min(new BigDecimal(15));
				}

				byte b = 0;
				b = bdResult.byteValue();
				bdFraction = getFractionPart(bdResult);

				if( hexpos % 2 == 0 ) {
					b <<= 4;
				}

				// Example 1/256 with no whole part: the first digit is 0, so the exponent drops to
				// -1; the next digit is 1, so the result starts 3F 10.
				if( nowhole ) {
					if( b != 0 ) {
						firstdigithit = true;
					}

					if( firstdigithit ) {
						bin[(hexpos/2)+1] |= b;	// +1 is to account for first byte holding 
						hexpos++;				// the sign and normalized exponent
					} else {
						characteristic--;
					}
				} else {
					bin[(hexpos/2)+1] |= b;
					hexpos++;
				}
			}
		}

		// Adding 0x40 stores the exponent in excess-64 form next to the sign bit.
		bin[0] |= (characteristic + 0x40);

		return bin;
	}

	/**
	 * Example: 2.75 gives 0.75. Callers pass non-negative values.
	 */
	private static BigDecimal getFractionPart( BigDecimal in ) {
		BigInteger wholepart = in.toBigInteger();
		return in.subtract(new BigDecimal(wholepart));
	}

	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException {
		boolean useBigDecimal = false;
		double total = 0.0;
		BigDecimal bd = null;

		if( EBCDICval == null ) {
			throw new ConversionException();
		}

		if( EBCDICval.length > 0 ) {

			byte bt = EBCDICval[0]; 
			byte exponent = 0;
			boolean negative = false;
			byte[] fraction;

			bt &= 0x7F; //filter out the negative bit

			exponent = bt;
			exponent -= 0x40;
			// The byte is sign-extended when promoted, so the masked value equals 0xFFFFFF80
			// exactly when bit 7 is set.
			negative = ((EBCDICval[0] & 0xFFFFFF80) == 0xFFFFFF80);

			if( EBCDICval.length == FLOATBYTES ) {
				fraction = new byte[FLOATBYTES-1];

				fraction[0] = EBCDICval[1];
				fraction[1] = EBCDICval[2];
				fraction[2] = EBCDICval[3];
			} else if( EBCDICval.length == DOUBLEBYTES ) {
				fraction = new byte[DOUBLEBYTES-1];

				for( int i=0; i < DOUBLEBYTES-1; i++ ) {
					fraction[i] = EBCDICval[i+1];
				}
				
				// Eight-byte values are summed as BigDecimal and four-byte values as double, which
				// changes the printed text (e.g. zero prints "0" versus "0.0").
				useBigDecimal = true;
				bd = new BigDecimal(0);
			} else {
				throw new ConversionException(INVALID_DOUBLE);
			}

			// Each byte adds two digits, with the first upper nibble weighted 16^(exponent-1).
			// Example 41 18 00 00: exponent 1 gives 1*16^0 + 8*16^-1 = 1.5, printed as "1.5".
			int pow = exponent-1;
			for( int i=0; i<fraction.length; i++ ) {

				int b = fraction[i] & 0x000000F0; //get the upper nibble
				b >>= 4; //adjust to occupy the bottom nibble
				double c = (b)*Math.pow(16.0, pow);
				b = fraction[i] & 0x0000000F; //get the lower nibble
				c += (b)*Math.pow(16.0, pow-1);

				if( c != 0.0 ) {
					if( useBigDecimal ) {
						bd = bd.add(new BigDecimal(c));
					} else {
						total += c;
					}
				}
				pow -= 2;
			}

			String tmpString = null;
			if( useBigDecimal ) {
				tmpString = bd.toString();
			} else {
				tmpString = Double.toString(total);
			}
			// The sign is applied only here, by prefixing the text of the magnitude.
			return (negative ? "-"+tmpString : tmpString);	 //$NON-NLS-1$
		} else {
			throw new ConversionException(INVALID_DOUBLE);
		}
	}

	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {

		boolean isFloat = tgtWidth == FLOATBYTES ? true : false;
		boolean isDouble = tgtWidth == DOUBLEBYTES ? true : false;
		boolean negative = asciiString.charAt(0) == '-' ? true : false;
		double bfpDouble = 0.0;

		if( !isFloat && !isDouble ) {
			throw new ConversionException(INVALID_FIELD_WIDTH);
		}

		// Any parse or formatting failure is reported as INVALID_DOUBLE.
		try {
			if( isFloat ) {
				// Four-byte text is parsed as a float, so the value is rounded to float precision
				// before it is formatted.
				Float f = Float.parseFloat(asciiString);
				bfpDouble = (f.doubleValue());
			} else if( isDouble ) {
				bfpDouble = Double.parseDouble(asciiString);
			}

			return generateFormattedASCII(bfpDouble, isFloat, negative, tgtWidth);
		} catch( Exception e ) {
			throw new ConversionException(INVALID_DOUBLE);
		}
	}

	private String generateFormattedASCII(double bfpDouble, boolean isFloat, boolean negative, int tgtWidth) {
		String EXP = "E"; //$NON-NLS-1$
		String formatted = ""; //$NON-NLS-1$

		// Non-negative values get a leading space in place of a minus sign so that both line up:
		// 1.5 as a float gives " 1.5000000E+00" and -1.5 gives "-1.5000000E+00", 14 characters
		// each.
		if( isFloat ) {
			if( negative ) {
				formatted = String.format("%1$13.7"+EXP, bfpDouble);	 //$NON-NLS-1$
			} else {
				formatted = String.format(" %1$12.7"+EXP, bfpDouble); //$NON-NLS-1$ 
			}
		} else {
			if( negative ) {
				formatted = String.format("%1$20.14"+EXP, bfpDouble);	 //$NON-NLS-1$
			} else {
				formatted = String.format(" %1$19.14"+EXP, bfpDouble);	 //$NON-NLS-1$
			}
		}
		return formatted;
	}

	@Override
	public int getMaxASCIIWidth(int ebcdicWidth, Object[] extraParams) throws ConversionException {
		// These widths are the limits that validateASCII checks before parsing.
		if( ebcdicWidth == FLOATBYTES ) {
			return 14;
		} else if( ebcdicWidth == DOUBLEBYTES ) {
			return 23;
		} else {
			throw new ConversionException(MSG_ASCII_LENGTH_CALC);
		}
	}

	private double parseComp12(String displayString, boolean isFloat) {
		return Double.parseDouble(displayString);
	}

	@Override
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		// This check runs before the width check below, so an unsupported width fails here with
		// the length-calculation message.
		if( asciiString.length() > getMaxASCIIWidth(tgtWidth, extraParams) ) {
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH);
		}

		boolean isFloat = tgtWidth == FLOATBYTES ? true : false;
		boolean isDouble = tgtWidth == DOUBLEBYTES ? true : false;

		if( !isFloat && !isDouble ) {
			throw new ConversionException(INVALID_DOUBLE);
		}

		try {
			// Both widths are parsed as a double; the value is discarded, and only a failure to
			// parse matters.
			parseComp12(asciiString, isFloat);
		} catch( Exception e ) {
			throw new ConversionException(INVALID_DOUBLE);
		}

		return true;
	}

	@Override
	public boolean isNumeric() {
		return false;
	}

	@Override
	public String getSymbol() {
		return "FP"; //$NON-NLS-1$
	}

	@Override
	public byte[] getDefaultValue(int length, Object[] extraParams) {
		// All-zero bytes, the same value ASCIIstrToEBCDIC returns for zero.
		byte[] bytes = new byte[length];
		for( int i=0; i<bytes.length; i++ ) {
			bytes[i] = 0x00;
		}
		return bytes;
	}

	@Override
	public boolean requiresFullWordBoundary(int length) {
		// Any length of 4 or more needs full-word alignment, while half-word alignment is reported
		// only for a length of exactly 2.
		if( length >= FLOATBYTES ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean requiresHalfWordBoundary(int length) {
		if( length == FLOATBYTES/2 ) {
			return true;
		}
		return false;
	}

}
