package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.client.ClientDisconnectedException;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fm.CriteriaSegment;
import com.ibm.ftt.dataeditor.model.fm.IdentificationCriteriaSegment;
import com.ibm.ftt.dataeditor.model.fm.MainFieldDescriptorSegment;
import com.ibm.ftt.dataeditor.model.fm.RelocationTable;
import com.ibm.ftt.dataeditor.model.fm.Segment;
import com.ibm.ftt.dataeditor.model.fm.SegmentFactory;
import com.ibm.ftt.dataeditor.model.fm.SegmentHeader;
import com.ibm.ftt.dataeditor.model.fm.SelectionCriteriaSegment;
import com.ibm.ftt.dataeditor.model.fm.Symbol;
import com.ibm.ftt.dataeditor.model.util.ModelUtils;
import com.ibm.ftt.dataeditor.model.util.SegmentHexDumper;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Editable template model: layouts of fields plus the level 1X segments and relocation table
 * needed to rebuild the binary template record on save.
 */
public class Template {

	private static final int PUTREC_HEADER_VALUE = 0x00000001;

	private ArrayList<TemplateLayout> layouts = new ArrayList<TemplateLayout>();
	private ArrayList<Segment> level1XSegments;
	private RelocationTable relocationTable;

	private ZOSResource zOSResource;
	private String datasetName;

	public static final int CRITERIA_ID = 1;
	public static final int CRITERIA_SELECTION = 2;

	/**
	 * Model creation.
	 */
	public Template(String datasetName, RelocationTable rt, ArrayList<Segment> level1XSegments) {
		this.level1XSegments = level1XSegments;
		this.relocationTable = rt;
		this.datasetName = datasetName;
	}

	public void addLayout(TemplateLayout layout) {
		layouts.add(layout);
	}

	public List<TemplateLayout> getLayouts() {
		return layouts;
	}

	public TemplateLayout getLayout(int index) {
		return layouts.get(index);
	}

	private ArrayList<Segment> getOrderedSegmentList() {

		ArrayList<Segment> result = new ArrayList<Segment>();

		for (TemplateLayout l : layouts) {
			result.addAll(l.getOrderedSegmentList());
		}

		return result;
	}

	/**
	 * Builds the saved record as relocation table, then level 1X segments, then every layout's
	 * segments in layout and field order; the byte order must match the order used to compute
	 * offsets.
	 */
	private byte[] generateTemplateRecord() throws DEParseException {

		RelocationTable rt = this.relocationTable;
		ArrayList<Segment> segList = getOrderedSegmentList();
		ArrayList<byte[]> binaryVersions = new ArrayList<byte[]>();
		ArrayList<Segment> relocationItems = new ArrayList<Segment>();
		// The first relocation symbol points at the first level 1X segment; each later symbol
		// points at one main field descriptor, in the same order as the table's symbols.
		relocationItems.add(level1XSegments.get(0));

		for (Segment s : segList) {
			if (s instanceof MainFieldDescriptorSegment) {
				relocationItems.add(s);
			}
		}

		// Ensure proper order while converting to binary...
		ArrayList<Segment> allSegs = new ArrayList<Segment>();
		allSegs.addAll(this.level1XSegments);
		allSegs.addAll(segList);

		// Convert level 1X and record layouts to binary
		for (Segment s : allSegs) {
			byte[] binVersion = s.toBinary(getHostCp());
			binaryVersions.add(binVersion);
			
			String segString = SegmentHexDumper.dumpSegment(s.getType(), binVersion);
			System.out.println(segString);
		}

		// Offsets are relative to the first level 1X segment, so the table length is added below
		// once the table is placed in front.
		int[] segmentOffsetList = getSegStartingOffset(binaryVersions, allSegs);

		// Set the symbol values in the relocation table
		int relocationTableLength = rt.calculateLength();
		ArrayList<Symbol> symbols = rt.getSymbols();

		// The relocation table must hold exactly one symbol per relocation item; a mismatch means
		// the table and the layouts disagree, and saving stops.
		if (symbols.size() != relocationItems.size()) {
			throw new DEParseException(Messages.getString("FMTemplate.FailureSaving"));
		}

		for (int i = 0; i < symbols.size(); i++) {
			Symbol s = symbols.get(i);
			Segment relocationItem = relocationItems.get(i);
			// indexOf uses Segment equality; if no match is found the symbol cannot be placed and
			// saving fails.
			int itemIndex = allSegs.indexOf(relocationItem);

			if (itemIndex < 0) {
				throw new DEParseException(Messages.getString("FMTemplate.FailureSaving"));
			}
			// Example: a table of 40 bytes and a segment starting at 120 within the segments gives
			// offset 160 in the final record.
			s.setOffset(segmentOffsetList[itemIndex] + relocationTableLength);
		}

		// Add the relocation table to the beginning of the segment list
		byte[] binRelocationTable = rt.toBinary();
		binaryVersions.add(0, binRelocationTable);
		System.out.println(SegmentHexDumper.dumpSegment(0, binRelocationTable));
		
		// Count up lengths
		int templateDataLen = 0;
		for (byte[] seg : binaryVersions) {
			templateDataLen += seg.length;
		}

		// Allocate buffer
		ByteBuffer result = ByteBuffer.allocate(templateDataLen);
		byte[] resultBytes = result.array();

		// Copy segments to result
		for (byte[] seg : binaryVersions) {
			result.put(seg);
		}

		return resultBytes;
	}

	/**
	 * Returns null on null input or when the lists differ in size. Example: lengths 10, 24, 8 give
	 * offsets 0, 10, 34.
	 */
	private static int[] getSegStartingOffset(ArrayList<byte[]> binaryVersions, ArrayList<Segment> allSegs) {

		int[] offsets;

		if ((binaryVersions == null) || (allSegs == null)) {
			return null;
		}

		if (binaryVersions.size() != allSegs.size()) {
			return null;
		}

		// Each segment starts where the previous one ends
		offsets = new int[allSegs.size()];
		int previous = 0;
		for (int i = 0; i < allSegs.size(); i++) {
			offsets[i] = previous;
			previous += binaryVersions.get(i).length;
		}

		return offsets;
	}

	/**
	 * Writes the template back to the host. The record is prefixed with a 4-byte big-endian header
	 * value of 1, so a 100-byte record is sent as 104 bytes.
	 */
	public boolean doSave(IProgressMonitor monitor) throws ModelException, ClientException {

		for (TemplateLayout layout : layouts) {
			for (TemplateField field : layout.getFields()) {
				// Each field's action patterns are synchronized before serializing so the segments
				// reflect current edits.
				field.correctActionPatternSynchronization();
			}
		}

		byte[] templateRecordBytes = null;

		try {
			templateRecordBytes = generateTemplateRecord();
		} catch (DEParseException e) {
			e.printStackTrace();
			throw new ModelException(Messages.getString("FMTemplate.ConversionFailed"));
		}

		int transmissionWidth = 4 + templateRecordBytes.length;
		ByteBuffer transmitBuffer = ByteBuffer.allocate(transmissionWidth);
		transmitBuffer.putInt(PUTREC_HEADER_VALUE);
		transmitBuffer.put(templateRecordBytes);
		byte[] saveBytes = transmitBuffer.array();

		try {
			return ClientUtilities.saveToFM(monitor, zOSResource, saveBytes);
		} catch (ClientDisconnectedException e) {
			// A disconnect is reported as a ModelException with the fixed message "DISC" so
			// callers can tell it apart from other failures.
			throw new ModelException("DISC"); //$NON-NLS-1$
		}

	}

	public void setZOSResource(ZOSResource rsc) {
		this.zOSResource = rsc;

	}

	public Object getZOSResource() {
		return zOSResource;
	}

	public void cleanUp(Shell activeShell) {
		ClientUtilities.cleanUpLocalFiles(datasetName);
	}

	public void saveAs(Shell activeShell, String targetDataset, String newDSN, String newMember, String refresh) {
		ClientUtilities.doSaveAs(zOSResource, targetDataset, activeShell, newDSN, newMember, refresh);
	}

	/**
	 * Returns null on success or a message on failure. A blank expression clears the criteria on
	 * the layout's first field, which holds the layout-level criteria.
	 */
	public String validateCriteria(int criteriaType, Shell activeShell, int layoutIndex, String expression) {

		if ((criteriaType != Template.CRITERIA_ID) && (criteriaType != Template.CRITERIA_SELECTION)) {
			return Messages.getString("FMTemplate.InvalidCriteriaType");
		}

		// Convert blank expression to no expression and return
		expression = expression.trim();
		if (expression.equals("")) {
			if (criteriaType == Template.CRITERIA_ID) {
				layouts.get(layoutIndex).getField(0).setIdentificationCriteriaSegment(null);
			} else if (criteriaType == Template.CRITERIA_SELECTION) {
				layouts.get(layoutIndex).getField(0).setSelectionCriteriaSegment(null);
			}
			return null;
		}

		// Convert simple symbols to absolute symbols
		String translatedExpression = translateExpression(layoutIndex, expression);

		// Validate with host
		int segmentType = 0;

		if (criteriaType == Template.CRITERIA_ID) {
			// 0x16 requests an identification criteria segment and 0x15 a selection criteria
			// segment; the returned segment is cast to the matching class below.
			segmentType = 0x16;
		} else {
			segmentType = 0x15;
		}

		int symbolNumber = ModelUtils.getSymbolValue(layouts, layouts.get(layoutIndex).getField(0));
		byte[] segmentBytes = ClientUtilities.validateCriteriaExpression(zOSResource, segmentType, symbolNumber, translatedExpression,
				activeShell);

		if (segmentBytes == null) { // Bad expression
			return Messages.getString("FMTemplate.InvalidCriteria");
		}

		// Read data back

		ByteBuffer segByteBuffer = ByteBuffer.wrap(segmentBytes);

		SegmentHeader header;
		try {
			header = new SegmentHeader(segByteBuffer);
			CriteriaSegment cs = (CriteriaSegment) SegmentFactory.buildSegment(header, segByteBuffer, null);

			if (criteriaType == Template.CRITERIA_ID) {
				layouts.get(layoutIndex).getField(0).setIdentificationCriteriaSegment((IdentificationCriteriaSegment) cs);
			} else {
				layouts.get(layoutIndex).getField(0).setSelectionCriteriaSegment((SelectionCriteriaSegment) cs);
			}

			return null;

		} catch (DEParseException e) {
			e.printStackTrace();
			return Messages.getString("FMTemplate.InternalErrorSettingCriteria");
		}
	}

	private String translateExpression(int layoutIndex, String expression) {

		StringBuffer sb = new StringBuffer(expression);

		TemplateLayout layout = layouts.get(layoutIndex);

		// The loop ends when the helper returns -1 or a position past the end; each step resumes
		// just after the replaced '#'.
		for (int i = 0; (i < sb.length()) && (i != -1); i = replaceReferenceSymbols(layout, sb, i)) {
		}

		return sb.toString();
	}

	/**
	 * Look for hash marks and replace, taking the # and the numbers that
	 * follow.
	 * 
	 * @param layout the layout whose field numbers are referenced
	 * @param expression the expression being rewritten in place
	 * @param start the position to search from
	 * @return the position to continue searching from, or -1 to stop
	 */
	private int replaceReferenceSymbols(TemplateLayout layout, StringBuffer expression, int start) {

		// Find numbers after hash
		int hashPos = expression.indexOf("#", start);

		if (hashPos == -1) {
			return -1;
		}

		// A trailing '#' has no number to replace.
		if (hashPos == expression.length() - 1) { // No characters after hash
			// sign
			return -1;
		}

		int i;
		// The scan runs to the end of the expression, so a digit in the final position is
		// included in the number.
		for (i = hashPos + 1; (i < expression.length()) && (Character.isDigit(expression.charAt(i))); i++) {
		}

		// A '#' not followed by a digit is left as is and the search resumes after it.
		if (i == hashPos + 1) {
			return i;
		}

		String substring;
		if ((hashPos + 1) == (i - 1)) {
			substring = Character.toString(expression.charAt(hashPos + 1));
		} else {
			substring = expression.substring(hashPos + 1, i);
		}

		int referenceNumber = Integer.parseInt(substring);

		// References are 1-based: #1 names the layout's first field.
		TemplateField field = layout.getField(referenceNumber - 1);

		int absoluteSymbol = ModelUtils.getSymbolValue(layouts, field);

		// A reference that cannot be resolved stops all further translation, leaving the rest of
		// the expression unchanged.
		if (absoluteSymbol == -1) {
			return -1;
		}

		expression.replace(hashPos + 1, i, Integer.toString(absoluteSymbol));

		return hashPos + 1;

	}

	public String getSelectionCriteria(int layoutIndex) {
		TemplateLayout layout = (getLayout(layoutIndex));
		String expression = layout.getSelectionCriteriaExpression();
		String converted = criteriaToDisplay(layout, expression);
		return converted;
	}

	public String getIdentificationCriteria(int layoutIndex) {
		TemplateLayout layout = (getLayout(layoutIndex));
		String expression = layout.getIdentificationCriteriaExpression();
		String converted = criteriaToDisplay(layout, expression);
		return converted;
	}

	/**
	 * Reverse of translateExpression: absolute symbols become layout-relative field numbers for
	 * display.
	 */
	public String criteriaToDisplay(TemplateLayout layout, String originalExpression) {

		StringBuffer sb = new StringBuffer(originalExpression);

		for (int i = 0; (i < sb.length()) && (i != -1); i = replaceAbsoluteSymbols(layout, sb, i)) {
		}

		return sb.toString();

	}

	/**
	 * Look for hash marks and replace, taking the # and the numbers that
	 * follow.
	 * 
	 * @param layout the layout the expression belongs to
	 * @param expression the expression being rewritten in place
	 * @param start the position to search from
	 * @return the position to continue searching from, or -1 to stop
	 */
	private int replaceAbsoluteSymbols(TemplateLayout layout, StringBuffer expression, int start) {

		// Find numbers after hash
		int hashPos = expression.indexOf("#", start);

		if (hashPos == -1) {
			return -1;
		}

		if (hashPos == expression.length() - 1) { // No characters after hash
			// sign
			return -1;
		}

		int i;
		for (i = hashPos + 1; (i < expression.length()) && (Character.isDigit(expression.charAt(i))); i++) {
		}

		if (i == hashPos + 1) {
			return i;
		}

		String substring;
		if ((hashPos + 1) == (i - 1)) {
			substring = Character.toString(expression.charAt(hashPos + 1));
		} else {
			substring = expression.substring(hashPos + 1, i);
		}

		int absoluteSymbol = Integer.parseInt(substring);

		int referenceNumber = ModelUtils.getReferenceValue(layouts, absoluteSymbol);

		if (referenceNumber == -1) {
			return -1;
		}

		expression.replace(hashPos + 1, i, Integer.toString(referenceNumber));

		return hashPos + 1;

	}

	/**
	 * Field symbols start at 2 and are numbered consecutively across all
	 * layouts in order.
	 * 
	 * @param symbolValue the absolute symbol value
	 * @return the field associated with the symbol, or null if none
	 */

	public TemplateField getFieldForSymbol(int symbolValue) {
		int curSymbol = 2;
		for (TemplateLayout layout : layouts) {
			List<TemplateField> fields = layout.getFields();
			for (TemplateField field : fields) {
				if (curSymbol == symbolValue) {
					return field;
				}
				curSymbol++;
			}
		}
		return null;
	}

	public String getHostCp(){
		IMVSResource rsc = zOSResource.getMvsResource();
		return rsc.getHostCp();
	}
	
}
