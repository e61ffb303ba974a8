/*
 * Turns a segment header's type code into a parsed Segment. buildSegment switches on
 * SegmentHeader.getType and constructs the matching subclass, whose constructor parses from buf at
 * its current position. Codes without a parser, including 99, throw a DEParseException with a
 * localized message. The message for an unlisted code includes the code itself. Only the attribute
 * segment receives the parameters array, and the header's length is not consulted.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

/**
 * This factory is used to create binary template segment objects
 *
 */
public class SegmentFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Template Segments
	private static final short DB2_COLUMNS = 3;
	/**
	 * Declared as short to match SegmentHeader.getType, the switch value; each must stay a
	 * distinct compile-time constant or the switch will not compile.
	 */
	private static final short COPY_MEMBER = 10;
	private static final short DATASET_NAME = 11;
	private static final short OBJECT_MEMBER_COMMENTS = 12;
	private static final short IMS_DATASET_NAME_MEMBER = 13;
	private static final short IMS_CRITERIA = 14;
	private static final short IMS_DBD = 15;
	private static final short IMS_LAST_UPDATE = 16;
	private static final short MULTIPLE_COPYBOOKS = 17;
	private static final short COMPILE_OPTIONS = 18;
	private static final short MAIN_FIELD_DESCRIPTOR = 20;
	private static final short SELECTION_CRITERIA = 21;
	private static final short IDENTIFICATION_CRITERIA = 22;
	private static final short DB2_SELECTION_CRITERIA = 23;
	private static final short FIELD_MAPPING = 24;
	private static final short SOURCE_STATEMENT = 25;
	private static final short DYNAMIC_TEMPLATE_EXPRESSION = 26;
	private static final short DYNAMIC_TEMPLATE_EXPRESSION_2 = 27;
	private static final short IMS_EXTRACT = 28;
	private static final short PRINT_HEADING = 30;
	private static final short SAVED_ELEMENTS = 31;
	/**
	 * Public, unlike the other codes, so it is visible outside this class.
	 */
	public static final short ATTRIBUTE_INFORMATION = 40;
	private static final short DB2_ISQ_HEADER = 41;
	private static final short SCRAMBLE_VALUE_OR_RANGE = 42;
	private static final short SCRAMBLE_EXIT = 43;
	private static final short SAVE_FILE_CONTROL = 99;

	/**
	 * Builds a {@link Segment} from the passed in {@link ByteBuffer}. The
	 * objects in the parameters array may be necessary depending on the type of
	 * Segment to build see {@link Segment#parse}
	 */
	public static Segment buildSegment(SegmentHeader header, ByteBuffer buf,
			Object[] parameters) throws DEParseException {
		// Each case either assigns segment and breaks or throws, so segment is always assigned
		// when the return is reached.
		Segment segment;
		// Writes every segment type to standard output on each call.
		System.out.println("Segment type: " + header.getType()); //$NON-NLS-1$
		switch (header.getType()) {
		// Template Segments
		case COPY_MEMBER:
			// Each constructor consumes its segment's bytes from buf; e.g. code 21 builds a
			// SelectionCriteriaSegment.
			segment = new CopyMemberSegment(buf);
			break;
		case DATASET_NAME:
			segment = new DatasetNameSegment(buf);
			break;
		case COMPILE_OPTIONS:
			segment = new CompileOptionsSegment(buf);
			break;
		case MAIN_FIELD_DESCRIPTOR:
			segment = new MainFieldDescriptorSegment(buf);
			break;
		case SELECTION_CRITERIA:
			segment = new SelectionCriteriaSegment(buf);
			break;
		case IDENTIFICATION_CRITERIA:
			segment = new IdentificationCriteriaSegment(buf);
			break;
		case FIELD_MAPPING:
			segment = new FieldMappingSegment(buf);
			break;
		case SOURCE_STATEMENT:
			segment = new SourceStatementSegment(buf);
			break;
		case DYNAMIC_TEMPLATE_EXPRESSION:
			segment = new DynamicTemplateExpressionSegment(buf);
			break;
		case DYNAMIC_TEMPLATE_EXPRESSION_2:
			// Code 27 is refused with the same message as the unsupported group below.
			throw new DEParseException(Messages.getString("SegmentFactory.TemplateNotSupported")); //$NON-NLS-1$
		case PRINT_HEADING:
			segment = new PrintHeadingSegment(buf);
			break;
		case SAVED_ELEMENTS:
			segment = new SavedElementsSegment(buf);
			break;
		case DB2_COLUMNS:
			throw new DEParseException(
					Messages.getString("SegmentFactory.Error.DB2NotSupported")); //$NON-NLS-1$
		case DB2_ISQ_HEADER:
		case DB2_SELECTION_CRITERIA:
		case IMS_EXTRACT:
		case IMS_CRITERIA:
		case IMS_DATASET_NAME_MEMBER:
		case IMS_DBD:
		case IMS_LAST_UPDATE:
		case OBJECT_MEMBER_COMMENTS:
		case MULTIPLE_COPYBOOKS:
			throw new DEParseException(
					Messages.getString("SegmentFactory.TemplateNotSupported")); //$NON-NLS-1$
		case ATTRIBUTE_INFORMATION:
			// parameters is read only here; the other cases ignore it, so it may be null for them.
			segment = new AttributeSegment(buf, parameters);
			break;
		// Code 99 is refused even though SaveFileSegment reports it as its type.
		case SAVE_FILE_CONTROL:
			throw new DEParseException(
					Messages.getString("SegmentFactory.InvalidSegment")); //$NON-NLS-1$

		// Scrambler Template Segments
		case SCRAMBLE_VALUE_OR_RANGE:
		case SCRAMBLE_EXIT:
			throw new DEParseException(
					Messages.getString("SegmentFactory.ScrambleNotSupported")); //$NON-NLS-1$

		// E.g. code 5 gives the SegmentOfType text, then 5, then the FoundButNotParsed text.
		default:
			throw new DEParseException(
					Messages.getString("SegmentFactory.SegmentOfType") //$NON-NLS-1$
							+ header.getType()
							+ Messages.getString("SegmentFactory.FoundButNotParsed")); //$NON-NLS-1$
		}
		return segment;
	}
}
