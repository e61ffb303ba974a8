/*
 * Wraps one field of a record layout: a main field descriptor segment plus up to one each of print
 * heading, attribute, identification criteria, selection criteria, field mapping, source statement
 * and saved elements segments. The constructor sorts the descriptor's associated segments into
 * typed fields and rejects unknown kinds. Getters turn segment data into display values; the
 * attribute setters create an attribute segment on demand, check the input against the field's
 * data type, encode it into host bytes and return null on success or a localized message on
 * failure. getOrderedSegmentList puts the segments back into a fixed order and records their total
 * binary length in the main segment's header. getHeader, setPrintHeader, getClause and
 * setHoldStatus read the parent layout, so setParent must be called before them.
 */
package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils;
import com.ibm.ftt.dataeditor.model.datatypeconverters.IDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fm.AttributeSegment;
import com.ibm.ftt.dataeditor.model.fm.CriteriaSegment;
import com.ibm.ftt.dataeditor.model.fm.DynamicTemplateExpressionSegment;
import com.ibm.ftt.dataeditor.model.fm.FieldMappingSegment;
import com.ibm.ftt.dataeditor.model.fm.IdentificationCriteriaSegment;
import com.ibm.ftt.dataeditor.model.fm.MainFieldDescriptorSegment;
import com.ibm.ftt.dataeditor.model.fm.NullSegment;
import com.ibm.ftt.dataeditor.model.fm.PrintHeadingSegment;
import com.ibm.ftt.dataeditor.model.fm.SavedElementsSegment;
import com.ibm.ftt.dataeditor.model.fm.Segment;
import com.ibm.ftt.dataeditor.model.fm.SelectionCriteriaSegment;
import com.ibm.ftt.dataeditor.model.fm.SourceStatementSegment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Most setters return a String instead of throwing. Null means the change was accepted, and any
 * other value is a message for the user. Callers must test the result rather than expect an
 * exception.
 */
public class TemplateField {
	
	public static final String COPY_RIGHT ="  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	private static final String EMPTY_STRING = "";			 //$NON-NLS-1$
	/**
	 * Charset used to encode client text into bytes for fillers, patterns and start characters,
	 * and for the collating check. Print headings use the parent layout's host codepage instead.
	 */
	private static final String DEFAULT_CODEPAGE = "IBM-037";//$NON-NLS-1$
	private static final String INVALID_HEX_EXPR = Messages.getString("TemplateField.InvalidHexExpr"); //$NON-NLS-1$
	private static final String VALUE_INVALID = Messages.getString("TemplateField.ValueInvalid"); //$NON-NLS-1$
	private static final String VALUE_OUT_OF_RANGE = Messages.getString("TemplateField.ValueOutOfRange"); //$NON-NLS-1$
	/**
	 * Start characters allowed with the AL pattern. indexOf is case-sensitive, so a lowercase
	 * letter such as 'a' is rejected.
	 */
	private static final String AL_PATTERN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Start characters allowed with the AN pattern: the AL letters followed by the ten digits.
	 */
	private static final String AN_PATTERN = AL_PATTERN + "0123456789";
	private MainFieldDescriptorSegment mainSeg = null;
	private PrintHeadingSegment printHeadingSegment = null;
	private AttributeSegment attributeSegment = null;
	private IdentificationCriteriaSegment identificationCriteria = null;
	private SelectionCriteriaSegment selectionCriteria = null;
	private FieldMappingSegment fieldMapping = null;
	private SourceStatementSegment sourceStatementSegment = null;
	private SavedElementsSegment savedElementsSegment = null;
	/**
	 * Symbol returned by getType when the main segment has no data type.
	 */
	private static final String DEFAULT_TYPE = AlphaNumericDataTypeConverter.getInstance().getSymbol();
	private String tableFieldName;
	/**
	 * Set only by setReference and returned by getReference; no other method here reads it.
	 */
	private int reference;
	/**
	 * Passed unchanged as the last argument of every converter call, for validation, encoding and
	 * decoding.
	 */
	private Object[] converterParams;
	/**
	 * Read once from the main segment at construction. getType reads the segment each time, so the
	 * two can differ if the segment's data type changes later.
	 */
	private IDataTypeConverter converter;
	private TemplateLayout parent;
	/**
	 * Makes setParent work only once: after the first non-null parent is stored, later calls are
	 * ignored.
	 */
	private boolean parentSet = false;
	
	
	public TemplateField(MainFieldDescriptorSegment seg, Object[] converterParams) throws ModelException {
		this.mainSeg = seg;
		
		String name = seg.getName();
		this.converterParams = converterParams;
		this.converter = seg.getDataType();
		if (seg.isOccursItem()) {
			int dimension = seg.getOccursMax();
			name = name + "(" + dimension + ")";
		}
		
		
		// initialize and cache ancillary segments
		// 
		ArrayList<Segment> segments = seg.getAssociatedSegments();
		if (segments != null) {
			
			// Something to note here is that there can be only 0 or 1 print headings and attribute segment per field
			//
			int printHeadingCount = 0;
			int attributeInformationSegmentCount = 0;
			
			// There can be only 0|1 identification criteria and 0|1 selection criteria per field (0, 1 or both of these)
			//
			int criteriaSegments = 0;

			

			// Each segment is matched by its runtime type. A later segment of the same type
			// replaces the one stored before it, which is why the counts are checked after the
			// loop and not during it.
			for (Segment segment : segments) {
				if (segment instanceof PrintHeadingSegment) {
					printHeadingSegment = (PrintHeadingSegment)segment;
					printHeadingCount++;
					continue;
				}
				if (segment instanceof AttributeSegment) {
					attributeSegment = (AttributeSegment)segment;
					continue;
				}
				if (segment instanceof CriteriaSegment) {
					if (segment instanceof IdentificationCriteriaSegment) {
						identificationCriteria = (IdentificationCriteriaSegment)segment;
					} else if (segment instanceof SelectionCriteriaSegment) {
						selectionCriteria = (SelectionCriteriaSegment)segment;
					}
					criteriaSegments++;
					continue;
				}
				if (segment instanceof FieldMappingSegment) {
					fieldMapping = (FieldMappingSegment) segment;
					continue;
				}
				if (segment instanceof SourceStatementSegment) {
					sourceStatementSegment = (SourceStatementSegment) segment;
					continue;
				}
				if (segment instanceof SavedElementsSegment) {
					savedElementsSegment = (SavedElementsSegment) segment;
					continue;
				}
				// Dynamic expression segments are printed to standard output and not kept, so
				// getOrderedSegmentList does not write them back.
				if (segment instanceof DynamicTemplateExpressionSegment) {
					System.out.println(((DynamicTemplateExpressionSegment)segment).toString());
					continue;
				}
				
				// Any segment type not matched above stops construction, so a TemplateField never
				// holds a kind it cannot order.
				throw new ModelException(Messages.getString("TemplateField.UnsupportedSegment")); //$NON-NLS-1$
			}
			
				
			// For example, two print heading segments raise this exception even though the second
			// one has already replaced the first in the field.
			if (printHeadingCount > 1){
				throw new ModelException(Messages.getString("TemplateField.TooManyPrintHeadings")); //$NON-NLS-1$
			}
			
			if (attributeInformationSegmentCount > 1) {
				throw new ModelException(Messages.getString("TemplateField.TooManyAttributeSegments")); //$NON-NLS-1$
			}
			
			// Identification and selection segments count together. Three criteria segments fail,
			// but two of the same kind pass, and the later one is kept.
			if (criteriaSegments > 2) {
				throw new ModelException(Messages.getString("TemplateField.TooManyCriteriaSegments")); //$NON-NLS-1$
			}
		}	
		
		
	}
	
	
	/**
	 * Decodes the stored heading bytes with the parent's host codepage. An unsupported codepage
	 * gives an empty string instead of an error, and the parent must already be set.
	 */
	public String getHeader() {
		if (printHeadingSegment != null) {
			byte[] headingBytes = printHeadingSegment.getHeadingBytes();
			String result = null;
			try {
				result = new String(headingBytes, 0, headingBytes.length, parent.getHostCp());
			} catch (UnsupportedEncodingException e) {
				result = EMPTY_STRING;
			}
			return result;
		} else {
			return EMPTY_STRING;
		}
	}
	
	public String getName() {
		return mainSeg.getName();
	}
	
	public boolean getHoldStatus() {
		return mainSeg.getHoldStatus();
	}
	
	public boolean getSelectedStatus() {
		return mainSeg.getSelected();
	}
	
	/* If field display sequence is zero, then the field is not held */
	public int getSequence() {
		return mainSeg.getDisplayOrder();
	}
	public String getPicture() {
		return mainSeg.getPicture();
	}
	public String getType() {
		if (mainSeg.getDataType() == null) {
			return DEFAULT_TYPE;
		}
		return mainSeg.getDataType().getSymbol();
	}
	/**
	 * Holding a field whose sequence is 0 gives it the next slot after the held fields; for
	 * example, a current maximum of 3 gives 4. Releasing a hold leaves the sequence unchanged.
	 */
	public void setHoldStatus(boolean value) {
		mainSeg.setHold(value);
		if (value && getSequence() == 0) {
			int maxHold = parent.getMaxSequenceForHeldFields();
			mainSeg.setSequence((short)(maxHold+1));
		}
	}


	public int getLevel() {
		return mainSeg.getLevelNumber();
	}

	
	public int getReference() {
		return reference;
	}
	
	
	
	/**
	 * Builds the clause text from up to three parts, joined by single spaces. Referenced fields
	 * are found through the parent by symbol. For example, a field that redefines A and occurs 5
	 * times gives "REDEFINES A OCCURS 5 TIMES". A depending-on item with a minimum of 1, a maximum
	 * of 10 and counter CNT adds "OCCURS 1 TO 10 TIMES DEPENDING ON CNT".
	 */
	public String getClause() {
		StringBuffer clause = new StringBuffer(""); //$NON-NLS-1$
		
		if (mainSeg.hasRedefines()) {
			clause.append("REDEFINES ");	//$NON-NLS-1$
			
			int redefineSymbol = mainSeg.getRedefineSymbol();
            clause.append(parent.getFieldForSymbol(redefineSymbol).getName());			
		}	
		
		if (mainSeg.isOccursDependingOnItem()){
			// The separator is added only when earlier text exists, so the clause never starts
			// with a space.
			if (clause.length() != 0) {
				clause.append(' ');
			}
			clause.append(
					"OCCURS "  //$NON-NLS-1$
					).append(
					mainSeg.getOccursMin()
					).append(
					" TO "     //$NON-NLS-1$
					).append(
					mainSeg.getOccursMax()
					).append(
					" TIMES DEPENDING ON "   //$NON-NLS-1$
					);
			
			int odoSymbol = mainSeg.getOccursDependingOnSymbol();
			clause.append(parent.getFieldForSymbol(odoSymbol).getName());
		}
		
		if (mainSeg.isOccursItem()) {
			if (clause.length() != 0) {
				clause.append(' ');
			}
			clause.append(
					"OCCURS "   //$NON-NLS-1$
					).append(
					mainSeg.getOccursMax()
					).append(
					" TIMES"    //$NON-NLS-1$
					);
			return clause.toString();
		}
				
		return clause.toString();
	}
	
	public void setSequence(short seqNum) {
		mainSeg.setSequence(seqNum);
	}

	/**
	 * The segment stores a zero-based offset, and callers get a one-based position: offset 0 is
	 * reported as column 1.
	 */
	public int getStart() {
		return mainSeg.getFieldStart()+1;
	}

	public int getLength() {
		return mainSeg.getFieldLength();
	}

	public void setSelected(boolean selected) {
		mainSeg.setSelected(selected);
	}
	
	
	public String getTableFieldName() {
		return tableFieldName;
	}
	
	public void setReference(int referenceNumber) {
		reference = referenceNumber;
	}
	
	// Attribute segment stuff
	
	public Integer getOutputWidth() {
		if (attributeSegment !=null) {
			int outPutWidth = attributeSegment.getOutputWidth();
			if (outPutWidth == 0){
				return null;
			}
			return outPutWidth;
		} else {
			return null;
		}
	}

	/**
	 * An argument of -1 clears the width when an attribute segment exists. Other values create the
	 * segment before the range check, so a rejected value can still leave an empty attribute
	 * segment behind. Numeric types allow widths from 6 to 30. Other types also allow widths above
	 * 30 up to the field length plus 10: a 40-byte field accepts up to 50, while a 10-byte field
	 * tops out at 30.
	 */
	public String setOutputWidth(int outputWidth) {
		if (outputWidth == -1 && attributeSegment != null) {
			attributeSegment.setOutputWidth(0);
			return null;
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		if (isNumericType()) {
			if (outputWidth < 6 || outputWidth > 30) {
				return VALUE_OUT_OF_RANGE;
			}
		} else {
			if (outputWidth < 6 || (outputWidth > 30 && outputWidth > getLength() + 10)) {
				return VALUE_OUT_OF_RANGE;
			}
		}
		attributeSegment.setOutputWidth(outputWidth);
		return null;
	}

	/**
	 * Only these six type symbols count as numeric. The result decides which attribute properties
	 * each getter and setter applies to.
	 */
	public boolean isNumericType() {
		String type = getType();
		if (type == null) {
			return false;
		}
		if (type.equals("BI") || type.equals("FE") 
				|| type.equals("FP") || type.equals("PD") || type.equals("ZD")
				|| type.equals("ZE")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Leading zeros apply only to numeric fields; for other types the call returns without doing
	 * anything.
	 */
	public void setLeadingZeros(boolean leadingZeros) {
		if (!isNumericType()) {
			return;
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		attributeSegment.setLeadingZeros(leadingZeros);
	}
	
	
	public boolean getLeadingZeros() {
		if (attributeSegment != null && isNumericType()) {
			return attributeSegment.leadingZeros();
		} else {
			return false;
		}
	}

	
	/**
	 * Maps the stored action to a number from 1 to 9 in the same order setAction uses, and returns
	 * 0 for no action or a numeric field. The two switch statements must be kept in step.
	 */
	public Integer getAction() {
		AttributeSegment.ActionTypes theAction = null;
		if (attributeSegment != null && 
				!isNumericType()) {
			theAction = attributeSegment.getAction();
		}
		
		if (theAction == null) {
			return 0;
		}

		switch(theAction) {
		case FX :
			return 1;
		case RA :
			return 2;
		case RO :
			return 3;
		case RP :
			return 4;
		case SL :
			return 5;
		case SR :
			return 6;
		case TL :
			return 7;
		case TR :
			return 8;
		case WV :
			return 9;
		}
		return 0;
	}
	
	
	/**
	 * Returns the stored pattern text, or "" when there is no attribute segment or the field is
	 * numeric. setStartChar relies on this "" meaning no pattern is set.
	 */
	public String getPattern() {
		if (attributeSegment != null && !isNumericType()) {
			return attributeSegment.getPattern();
		}
		return "";
	}
	
	public Character getStartChar() {
		if (attributeSegment != null && !isNumericType()) {
			return attributeSegment.getStartChar();
		} else {
			return ' ';
		}
	}
	
	/**
	 * Unlike the other pattern getters, this one does not check for a numeric type.
	 */
	public boolean getRepeatPattern() {
		if (attributeSegment != null) {
			return attributeSegment.getRepeatUserPattern();
		} else {
		   return false;
		}
	}
	
	
	/**
	 * Every call also sets the segment's repeat-pattern-not-blank flag to true, whether repeat is
	 * true or false.
	 */
	public void setRepeatPattern(boolean repeat) {
		if (isNumericType()) {
			return;
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		attributeSegment.setRepeatUserPattern(repeat);
		attributeSegment.setRepeatUserPatternNotBlank(true);
		
	}

	/**
	 * The cases, in order: numeric types are rejected. Null or "" with no segment does nothing.
	 * Null stores two zero bytes. "" stores the marker bytes described below. A single character
	 * is encoded and stored with the hex flag off. The five-character form X'hh' stores one
	 * converted byte with the hex flag on. Anything else is reported as an invalid hex expression.
	 */
	public String setFiller(String filler) {
		
		if (isNumericType()) {
			return Messages.getString("TemplateField.BadFiller"); //$NON-NLS-1$
		}

		if (attributeSegment == null) {
			if (filler == null) {
				return null;
			} else if (filler.equals("")){
				return null;
			}
			addAttributeSegment();
		}
		
		if (filler == null) {
			attributeSegment.setFiller(new byte[2], false);
			return null;
		}
		
		if (filler.equals("")) {
			byte [] newFiller = new byte[2];
			newFiller[0] = 100; // this is not EBCDIC specific as it is an artifact of the format of the 
			newFiller[1] = 100; // model.  The AttributeSegment code handles the conversion between ASCII
			                    // EBCDIC and the model.
			return attributeSegment.setFiller(newFiller, false);
		}
		
		// now the character case (char or hex)
		
		
		// trim the filler
		filler = filler.trim();
		
		
		
		if (filler.length() == 1) {
			// now we need to translate the representation in the client 
			// codepage to the host codepage
			//
			try {
				byte[] result = new byte[2];
				// Only the first encoded byte is kept. The second byte of the two-byte filler
				// stays zero.
				result[0] = filler.getBytes(DEFAULT_CODEPAGE)[0];
				return attributeSegment.setFiller(result, false);
			} catch (UnsupportedEncodingException e) {
				return Messages.getString("TemplateField.UnsupportedEncoding"); //$NON-NLS-1$
			}
 		}
		// Upper-casing lets lowercase input match, so "x'4f'" is handled the same as "X'4F'".
		if (filler.length() == 5) {
			filler = filler.toUpperCase();
			// now check for the hex case, better be
			String start = filler.substring(0,2);
			
			if (! start.equals("X'")) {
				return INVALID_HEX_EXPR;
			}
			
			if (filler.charAt(4) != '\'') {
				return INVALID_HEX_EXPR;
			}
			
			String value = filler.substring(2,4);
			try {
				// Two hex digits yield one byte. A non-hex digit raises NumberFormatException,
				// which is turned into a message.
				byte[] result = ConverterUtils.stringToBytes(value);
				byte[] new_filler = new byte[2];
				new_filler[0] = result[0];
				return attributeSegment.setFiller(new_filler, true);
			} catch (NumberFormatException e) {
				return Messages.getString("TemplateField.InvalidHexValue"); //$NON-NLS-1$
			}
		}
		return INVALID_HEX_EXPR;
	}

	
	/**
	 * The switch is checked before the attribute segment is created. An out-of-range number such
	 * as 10 returns a message and leaves the field unchanged, and 0 clears the action.
	 */
	public String setAction(int action) {
		if (isNumericType()) {
			return Messages.getString("TemplateField.NoActionForNumeric"); //$NON-NLS-1$
		}
		AttributeSegment.ActionTypes actionToSet = null;
		switch(action) {
		case 0 : 
			actionToSet = null;
			break;
		case 1 : 
			actionToSet = AttributeSegment.ActionTypes.FX;
			break;
		case 2 :
			actionToSet = AttributeSegment.ActionTypes.RA;
			break;
		case 3 :
			actionToSet = AttributeSegment.ActionTypes.RO;
			break;
		case 4 :
			actionToSet = AttributeSegment.ActionTypes.RP;
			break;
		case 5 : 
			actionToSet = AttributeSegment.ActionTypes.SL;
			break;
		case 6 : 
			actionToSet = AttributeSegment.ActionTypes.SR;
			break;
		case 7 : 
			actionToSet = AttributeSegment.ActionTypes.TL;
			break;
		case 8 : 
			actionToSet = AttributeSegment.ActionTypes.TR;
			break;
		case 9 : 
			actionToSet = AttributeSegment.ActionTypes.WV;
			break;
		default :
			return Messages.getString("TemplateField.ProblemSettingAction"); //$NON-NLS-1$
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		return attributeSegment.setAction(actionToSet);
	}
	
	
	
	
	/**
	 * Checks run in this order: nothing to clear, numeric rejection, clearing with null or blank
	 * text, then supplied, quoted and hex patterns. Quoted text such as 'ABC' is encoded including
	 * its quotes. Hex text such as X'C1C2' goes to setHexPattern. Text that fits none of these
	 * returns InvalidPattern.
	 */
	public String setPattern(String pattern) {
		
		// nothing to remove when no pattern has been set before
		if (attributeSegment == null && (pattern == null || pattern.equals(""))) {
			return null;
		}
		if (isNumericType()) {
			return Messages.getString("TemplateField.NoPatternForNumeric"); //$NON-NLS-1$
		}
		if (attributeSegment == null ) {
			addAttributeSegment();
		}
		
		if (pattern == null) {
			return attributeSegment.setPattern(null, false);
		}
		// remove white space
		pattern = pattern.trim();
		// an empty pattern clears the pattern
		if (pattern.equals("")) {	 //$NON-NLS-1$
			return attributeSegment.setPattern(null, false);
		}
		byte [] patternBytes = null; 
		// verify that value is either a supplied pattern, a user pattern or a hex pattern, otherwise tis illegal
		if (isIBMSuppliedPattern(pattern)) {
			// The supplied AL, AN and CO patterns are refused while the stored action is RO or WV.
			if (actionForbidsIBMPattern()) {
				return Messages.getString("TemplateField.IBMPatternNotAllowed"); //$NON-NLS-1$
			}
			// Need to convert to from client codepage to host codepage
			try {
				patternBytes = pattern.getBytes(DEFAULT_CODEPAGE);
				return attributeSegment.setPattern(patternBytes, false);
			} catch (UnsupportedEncodingException e) {
				return Messages.getString("TemplateField.UnsupportedEncoding"); //$NON-NLS-1$
			}
		} 
		if (isUserPattern(pattern)) {
			try {
				patternBytes = pattern.getBytes(DEFAULT_CODEPAGE);
			} catch (UnsupportedEncodingException e) {
				return Messages.getString("TemplateField.UnsupportedEncoding"); //$NON-NLS-1$
			}
			return attributeSegment.setPattern(patternBytes, false);
		}
		String hexPattern = isHexPattern(pattern);
		if (hexPattern != null) {
			return setHexPattern(hexPattern);
		}
			
		return Messages.getString("TemplateField.InvalidPattern"); //$NON-NLS-1$
		
	}
	

	/**
	 * The text between X' and the closing quote must have an even number of digits. "C1C2" becomes
	 * two bytes stored with the hex flag on, while "C1C" is rejected before any conversion.
	 */
	private String setHexPattern(String hexPattern) {
		// check for even number of hex
		if (hexPattern.length() % 2 != 0) {
			return Messages.getString("TemplateField.HexValueEvenDigits"); //$NON-NLS-1$
		}
		byte [] converted = null;
		try {
		converted = ConverterUtils.stringToBytes(hexPattern);
		}catch (NumberFormatException e) {
			return Messages.getString("Invalid hex digit found in pattern");
		}
		return attributeSegment.setPattern(converted, true);
	}
	
	private static byte[] repeatPattern(byte[] pattern, int length) {
		// validate args
		if (pattern == null || length <=0) {
			throw new IllegalArgumentException();
		}
		
		if (pattern.length < length) {
			byte[] repeatedPattern = new byte[length];
			int j=0;
			for (int i = 0; i < repeatedPattern.length; i++) {
				repeatedPattern[i] = pattern[j];
				j++;

				if (j > pattern.length-1) {
					j=0;
				}
			}
			return repeatedPattern;
		} else {
			return pattern;
		}
	}


	/**
	 * A start character needs an attribute segment that already holds a pattern. Null or blank
	 * input resets it to the 0x40 default byte. Non-blank input is trimmed and must be one
	 * character, and it is checked against the kind of pattern stored: quoted, AL, AN, CO or hex.
	 */
	public String setStartChar(String startChar) {
		if (isNumericType()){
			return Messages.getString("TemplateField.NoStartCharForNumeric"); //$NON-NLS-1$
		}
		
		// null is the default value, and it has never been set, do not set it
		if (attributeSegment == null && (startChar == null || startChar.equals(""))) {
			return null;
		}
			
		if (attributeSegment == null) {
			return Messages.getString("TemplateField.NeedsPattern"); //$NON-NLS-1$
		}
		
		if (startChar == null) {
			attributeSegment.setStartChar((byte) 0x40);
			return null;
		}
		
		startChar = startChar.trim(); //whitespace is illegal
		
		// blank case
		if (startChar.equals("")) {
			attributeSegment.setStartChar((byte) 0x40);
			return null;
		}
	    
		byte[] startCharBytes = null;
		
		// sadly must be converted to EBCDIC for Get/Set mesages
		try {
			// The character is encoded before its length is checked, so an unsupported charset is
			// reported as an invalid start character even for longer input.
			startCharBytes = startChar.getBytes(DEFAULT_CODEPAGE);
		} catch (UnsupportedEncodingException e) {
			return Messages.getString("TemplateField.InvalidStartChar"); //$NON-NLS-1$
		}
		
		if (startChar.length() > 1) {
			return Messages.getString("TemplateField.SingleChar"); //$NON-NLS-1$
		}
		
		
		String pattern = getPattern();
		if (pattern.equals("")) {
			return Messages.getString("TemplateField.NeedsPattern"); //$NON-NLS-1$
		}
		int match = 0;
		// For a quoted pattern, the character is searched for in the stored pattern text as
		// getPattern returns it.
		if (isUserPattern(pattern)) {
			match = pattern.indexOf(startChar);
			if (match == -1) {
				return Messages.getString("TemplateField.MustBeInPattern"); //$NON-NLS-1$
			}
		} else if (isIBMSuppliedPattern(pattern)) {
			if (pattern.equals("AL")) {
				char sChar = startChar.charAt(0);
				match = AL_PATTERN.indexOf(sChar);
				if (match == -1) {
					return Messages.getString("TemplateField.InvalidCharForAlpha"); //$NON-NLS-1$
				}
			} else if (pattern.equals("AN")) {
				char sChar = startChar.charAt(0);
				match = AN_PATTERN.indexOf(sChar);
				if (match == -1) {
					return Messages.getString("TemplateField.InvalidCharForAlphaNum"); //$NON-NLS-1$
				}
			} else if (pattern.equals("CO")) {
				char sChar = startChar.charAt(0);
				// For CO, the character is accepted when its encoded byte falls inside the range
				// tested by inCollatingSequence.
				if (!inCollatingSequence(sChar)) {
					return Messages.getString("TemplateField.InvalidCharForCollating"); //$NON-NLS-1$
				}
			}
		} else {
			// For a hex pattern, the character must appear among the hex digit characters of the
			// pattern text; for example, "C" matches X'C1C2'.
			pattern = isHexPattern(pattern);
			if (pattern == null) {
				return Messages.getString("TemplateField.InvalidStartChar"); //$NON-NLS-1$
			}
			match = pattern.indexOf(startChar);
			if (match == -1) {
				return Messages.getString("TemplateField.MustBeInPattern"); //$NON-NLS-1$
			}
		}

		// start char OK, set it in attribute segment

		attributeSegment.setStartChar(startCharBytes[0]);
		return null;
	}

	
	/* retrieval methods returning the values as display strings
	 */
	public String getStartValueString() {
		byte[] startValue = null;
		
		if (attributeSegment != null) {
			if (isNumericType()) {
				startValue = attributeSegment.getStartValue();
			}
		} else {
			return EMPTY_STRING;
		}
		
		if (startValue == null) {
			return EMPTY_STRING;
		}
		if (converter != null && startValue != null) {
			try {
				return converter.EBCDICtoASCIIstr(startValue, getLength(), converterParams);
			} catch (ConversionException e) {
				return EMPTY_STRING;
			}
		} else {
			return EMPTY_STRING;
		}
		
		
	}
	

	public String getEndValueString() {
		byte[] endValue = null;
		
		if (attributeSegment != null) {
			if (isNumericType()) {
				endValue = attributeSegment.getEndValue();
			}
		} else {
			return EMPTY_STRING;
		}
		
		if (endValue == null) {
			return EMPTY_STRING;
		}
		if (converter != null && endValue != null) {
			try {
				return converter.EBCDICtoASCIIstr(endValue, getLength(), converterParams);
			} catch (ConversionException e) {
				return EMPTY_STRING;
			}
		} else {
			return EMPTY_STRING;
		}
		
	}
	
	public String getIncrementString() {
		byte[] increment = null;
		
		if (attributeSegment != null) {
			if (isNumericType()) {
				increment = attributeSegment.getIncrement();
			}
		} else {
			return EMPTY_STRING;
		}
		
		if (increment == null) {
			return EMPTY_STRING;
		}
		
		if (converter != null && increment != null) {
			try {
				return converter.EBCDICtoASCIIstr(increment, getLength(), converterParams);
			} catch (ConversionException e) {
				return EMPTY_STRING;
			}
		} else {
			return EMPTY_STRING;
		}
		
	}
	
	

	/**
	 * Null means no cycle applies, either because there is no attribute segment or because the
	 * field is not numeric.
	 */
	public Integer getCycle() {
		if (attributeSegment != null && isNumericType()) {
			return attributeSegment.getCycle();
		}
		return null;
	}

	
	/**
	 * The argument must not be null, because equals is called on it. "" clears the stored value to
	 * null. Any other value must pass validateValue before converter.ASCIIstrToEBCDIC encodes it.
	 * The current stored bytes are passed to the encoder along with the field length. A non-null
	 * reply from the segment is reported as an internal error.
	 */
	public String setStartValue(String startValue) {
		// return without change when no value has been previously set
		// and no value is being attempted to be set
		if (attributeSegment == null && startValue.equals("")) { //$NON-NLS-1$
			return null;
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		
		// normalize the starting value, there are two degenerate cases
		//
		// an empty value that was not there before
		// an empty value that was there before
		
		// null refers to unspecified value for start value
		// validity checked by attribute segment
		
		if (startValue.equals("")) { //$NON-NLS-1$
			attributeSegment.setStartValue(null);
			return null;
		}
		
		// now check if startValue is valid for data type
		if (!validateValue(startValue)) {
			return VALUE_INVALID;
		}
		// now as is kinda silly, we have to encode it out and back
		try {
			byte[] converted = converter.ASCIIstrToEBCDIC(startValue, 
					attributeSegment.getStartValue(), 
					getLength(), converterParams);
			String success = attributeSegment.setStartValue(converted);
			if (success == null) {
				return null;
			} else {
				return Messages.getString("TemplateField.InternalErrorSettingStartVal"); //$NON-NLS-1$
			}
		} catch (ConversionException e) {
			return VALUE_INVALID;
		}
	}
	
	
	
	/**
	 * A ConversionException during validation counts as an invalid value instead of being passed
	 * on.
	 */
	private boolean validateValue(String value) {
		boolean valid = false;
		try {
			valid = converter.validateASCII(value, getLength(), converterParams);
		} catch (ConversionException e) {
			return false;
		}
		return valid;
	}


	/**
	 * Works like setStartValue. The difference is that an encoding failure returns the
	 * ValueInvalidForDataType message instead of VALUE_INVALID.
	 */
	public String setEndValue(String endValue) {
		// return without change when no value has been previously set
		// and no value is being attempted to be set
		if (attributeSegment == null && endValue.equals("")) { //$NON-NLS-1$
			return null;
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		
		// normalize the end value, there are two degenerate cases
		//
		// an empty value that was not there before
		// an empty value that was there before
		
		// null refers to unspecified value for the end value
		// validity checked by attribute segment
		if (endValue.equals("")) { //$NON-NLS-1$
			attributeSegment.setEndValue(null);
			return null;
		}
		
		// now check if endValue is valid for data type
		if (!validateValue(endValue)) {
			return VALUE_INVALID;
		}
		
		// now as is kinda silly, we have to encode it out and back
		try {
			byte[] converted = converter.ASCIIstrToEBCDIC(endValue, 
					attributeSegment.getEndValue(), 
					getLength(), converterParams);
			String success = attributeSegment.setEndValue(converted);
			if (success == null) {
				return null;
			} else {
				return Messages.getString("TemplateField.InternalErrorSettingEndVal"); //$NON-NLS-1$
			}
		} catch (ConversionException e) {
			return Messages.getString("TemplateField.ValueInvalidForDataType"); //$NON-NLS-1$
		}
		
	}
	
	
	
	
	
	/**
	 * The sign is checked before the attribute segment is created, so -1 leaves the field
	 * unchanged, while 0 is accepted and stored.
	 */
	public String setCycle(int cycle) {
		// no check for null/empty for cycle because
		// it is not being permitted to be set to 
		// null/empty
		if (cycle < 0) {
			return Messages.getString("TemplateField.NegativeCycleIllegal"); //$NON-NLS-1$
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		attributeSegment.setCycle(cycle);
		return null;
	}

	
	/**
	 * Works like setStartValue, but uses the increment slot; "" clears it and a non-null argument
	 * is required.
	 */
	public String setIncrement(String increment) {
		// return without change when no value has been previously set
		// and no value is being attempted to be set
		if (attributeSegment == null && increment.equals("")) { //$NON-NLS-1$
			return null;
		}
		if (attributeSegment == null) {
			addAttributeSegment();
		}
		
		// normalize the increment, there are two degenerate cases
		//
		// an empty value that was not there before
		// an empty value that was there before
		if (increment.equals("")) { //$NON-NLS-1$
			attributeSegment.setIncrementValue(null);
			return null;
		}
		
		// now check if increment is valid for data type
		if (!validateValue(increment)) {
			return VALUE_INVALID;
		}
		
		
		// now as is kinda silly, we have to encode it out and back
		try {
			byte[] converted = converter.ASCIIstrToEBCDIC(increment, 
					attributeSegment.getIncrement(),  
					getLength(), converterParams);
			
			String success = attributeSegment.setIncrementValue(converted);
			if (success == null) {
				return null;
			} else {
				return Messages.getString("TemplateField.InternalErrorSettingIncrement"); //$NON-NLS-1$
			}
		} catch (ConversionException e) {
			return VALUE_INVALID;
		}
		
	}

	
	public String getFiller() {
		if (attributeSegment != null && !isNumericType()) {
			return attributeSegment.getFiller();
		} else {
			return EMPTY_STRING;
		}
	}

	/**
	 * Null or "" drops the cached heading segment, so getOrderedSegmentList no longer emits one.
	 * Otherwise the text is encoded with the parent's host codepage into a heading segment, which
	 * is created if needed.
	 */
	public String setPrintHeader(String header) {
		if (header == null || 	// to remove or if empty string
				header.equals("")) {  	
		   removePrintHeadingSegment();	
		   return null;
		}
		// if not removing it's an add operation (if it does not exist)
		if (printHeadingSegment == null) {
			addPrintHeadingSegment();
		} 
		try {
			printHeadingSegment.setHeading(header.getBytes(parent.getHostCp()));
		}catch (UnsupportedEncodingException e) {
			return Messages.getString("TemplateField.UnsupportedEncodingForPrintHeader"); //$NON-NLS-1$
		}
		return null;
	}

	private void removePrintHeadingSegment() {
		if (printHeadingSegment == null) {
			return; // only remove if set to begin with
		}
		printHeadingSegment = null;
	}

	private  void addPrintHeadingSegment() {
		if (printHeadingSegment == null) {
			printHeadingSegment = new PrintHeadingSegment();
		}
	}  

	private void addAttributeSegment() {
		if (attributeSegment == null) {
			attributeSegment = new AttributeSegment();
		}

	}

	
	/**
	 * 
	 * @return  list containing the associated segments in a layout given a field that owns the associated segments
	 */
	
	public ArrayList<Segment> getOrderedSegmentList() {
		ArrayList<Segment> orderedList = new ArrayList<Segment>();
		orderedList.add(mainSeg);
		
		if (identificationCriteria != null) {
			orderedList.add(identificationCriteria);
		}
		
		if (selectionCriteria != null) {
			orderedList.add(selectionCriteria);
		}
		
		if (fieldMapping != null) {
			orderedList.add(fieldMapping);
		}
		
		if (sourceStatementSegment != null) {
			orderedList.add(sourceStatementSegment);
		}
		
		if (savedElementsSegment != null) {
			orderedList.add(savedElementsSegment);
		}

		if (attributeSegment != null) {
			orderedList.add(attributeSegment);
		}

		if (printHeadingSegment != null && !printHeadingSegment.getHeading().equals("")) {
			orderedList.add(printHeadingSegment);
		}
		
		NullSegment nullSegment = new NullSegment();
		orderedList.add(nullSegment);	
		
		short blockLen = 0;
		Iterator<Segment> it = orderedList.iterator();
		while (it.hasNext()) {
			Segment seg = it.next();
			blockLen += seg.calculateBinaryLength();
		}
		mainSeg.getSecHeader().setBlockLen(blockLen);
		return orderedList;
	}

	public void setLayoutSelected(boolean selected) {
		mainSeg.setLayoutSelected(selected);
	}

	
	public boolean isLayoutSelected() {
		return mainSeg.getLayoutSelected();
	}
	
	/**
	 * Returns "" when there is no selection segment; otherwise the expression is decoded with the
	 * caller's codepage.
	 */
	public String getSelectionCriteria(String hostCp) throws UnsupportedEncodingException {
		if (selectionCriteria == null) {
			return ""; //$NON-NLS-1$
		} else {
			return selectionCriteria.getExpression(hostCp);
		}
	}

	public String getIdentificationCriteria(String hostCp) throws UnsupportedEncodingException {
		if (identificationCriteria == null) {
			return ""; //$NON-NLS-1$
		} else {
			return identificationCriteria.getExpression(hostCp);
		}
	}

	public int getLayoutOffset() {
		return mainSeg.getLayoutOffset();
	}

	/**
	 * Stores the offset with no check, and always returns null, the success value.
	 */
	public String setLayoutOffset(int offsetVal) {
		mainSeg.setLayoutOffset(offsetVal);
		return null;
	}

	/**
	 * Replaces the cached segment; passing null leaves it out of getOrderedSegmentList.
	 * setSelectionCriteriaSegment below works the same way.
	 */
	public void setIdentificationCriteriaSegment(IdentificationCriteriaSegment cs) {
		identificationCriteria = cs;
	}

	public void setSelectionCriteriaSegment(SelectionCriteriaSegment cs){
		selectionCriteria = cs;
	}
	
	private boolean isIBMSuppliedPatternSet() {
		if (attributeSegment == null) {
			return false;
		}
		String pattern = attributeSegment.getPattern();
		return isIBMSuppliedPattern(pattern);
	}

	/**
	 * Exact, case-sensitive match on AL, AN or CO. The argument must not be null.
	 */
	private boolean isIBMSuppliedPattern(String pattern) {
		if (pattern.equals("AL") || pattern.equals("AN") || pattern.equals("CO")) {
			return true;
		}
		return false;
	}

	/**
	 * With no attribute segment there is no action, so no supplied pattern is forbidden.
	 */
	private boolean actionForbidsIBMPattern() {
		if (attributeSegment == null) {
			return false;
		}
		AttributeSegment.ActionTypes action = attributeSegment.getAction();
		if (action == AttributeSegment.ActionTypes.RO || action == AttributeSegment.ActionTypes.WV) {
			return true;
		}
		return false;
	}

	/**
	 * Requires non-empty text, which setPattern and setStartChar ensure before calling. A single
	 * quote on its own is length 1 and is not a quoted pattern.
	 */
	private boolean isUserPattern(String pattern) {
		if (pattern.length() == 1) {
			return false;
		} else if (pattern.charAt(0) == '\'' && 
				pattern.charAt(pattern.length()-1) == '\'') {
			return true;
		} else {
			return false;
		}
	}
	
	
	
	/**
	 * The X prefix is matched in any case and the content is returned as written. For example,
	 * "x'c1'" gives "c1", "X''" gives "", and text that does not fit returns null.
	 */
	private String isHexPattern(String pattern) {
		// shortest hex form is X'' 
		if (pattern.length() < 3) {
			return null;
		}
		String hexStart = pattern.substring(0,2).toUpperCase();
		if (hexStart.equals("X'") && 
				pattern.charAt(pattern.length()-1) == '\'') {
			String hexString = pattern.substring(2, pattern.length()-1);
			return hexString;
		} else {
			return null;
		}
	}

	/**
	 * Encodes the character and accepts it only when the first byte, read as unsigned, lies
	 * between 0x40 and 0xF9 inclusive. An encoding failure counts as outside the sequence.
	 */
	private boolean inCollatingSequence(char startChar) {
		byte[] bytes = null;
		try {
			bytes = (Character.toString(startChar)).getBytes(DEFAULT_CODEPAGE);
		} catch (UnsupportedEncodingException e2) {
			return false;
		}
		int unsignedByte = convertSignedByteToUnsignedByteInt(bytes[0]);
		if (unsignedByte >= 0x40 && 
				unsignedByte <= 0xF9) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps Java's signed bytes to 0 to 255; for example, -1 becomes 255 and -64 becomes 192.
	 */
	private static int convertSignedByteToUnsignedByteInt(byte b) {
		int tmpByte = (int) b;
		if (tmpByte < 0) {
			tmpByte = tmpByte + 256;
		}
		return tmpByte;
	}

	public void setParent(TemplateLayout parent) {
		// we can ONLY be set once, and we should not be set to null ever I think
		//
		if (parentSet || parent == null) {
			return;
		}
		parentSet = true;
		this.parent = parent;
	}


	/**
	 * Any occurs or occurs-depending-on item must be addressed with a subscript.
	 */
	public boolean requiresSubscript() {
		if ((mainSeg.isOccursItem()) || (mainSeg.isOccursDependingOnItem())) {
			return true;
		}
		return false;
	}


	/**
	 * True when the minimum and maximum occurrence counts are equal; for example, a range of 1 to
	 * 10 gives false.
	 */
	public boolean isFixedOccurs() {
		if (mainSeg.getOccursMax() == mainSeg.getOccursMin()) {
			return true;
		}
		return false;
	}


	public int getMaxOccurs() {
		return mainSeg.getOccursMax();
	}


	public int getMinOccurs() {
		return mainSeg.getOccursMin();
	}


	public boolean hasPattern() {
		if (attributeSegment == null) {
			return false;
		}
		return attributeSegment.hasPattern();
	}
	
	/**
	 * Clears the action when no pattern is set.
	 * 
	 */
	
	public void correctActionPatternSynchronization() {
		if (attributeSegment == null) {
			return;
		}
		Integer action = getAction();
		if (action == null) {
			return;
		}
		if (!hasPattern()) {
			attributeSegment.setAction(null);
		}
	}

}
