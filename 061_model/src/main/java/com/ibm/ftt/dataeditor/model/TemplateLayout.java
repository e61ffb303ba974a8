/*
 * Holds one record layout of a template as an ordered list of fields. The first field also carries
 * the layout-wide values: offset, selection flag, and the identification and selection criteria.
 * The owning template is attached once through setParent and is then used for the host code page
 * and for symbol lookups across all layouts. getOrderedSegmentList joins each field's segments in
 * field order, so layouts can be serialized one after another.
 */
package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.model.fm.Segment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TemplateLayout {

	private ArrayList<TemplateField> fields;
	private String name;
	private Template parent;
	/**
	 * Makes setParent keep the first non-null parent; later calls, including calls with null, are
	 * ignored.
	 */
	private boolean parentSet = false;

	public TemplateLayout(String name) {
		this.name = name;
		fields = new ArrayList<TemplateField>();
	}

	public String getName() {
		return name;
	}

	public List<TemplateField> getFields() {
		return fields;
	}

	/**
	 * The layout offset is stored on the first field. Unlike setSelected, this does not check for
	 * an empty list, so both offset accessors need at least one field.
	 */
	public void setOffset(int newOffset) {
		fields.get(0).setLayoutOffset(newOffset);
	}

	public int getOffset() {
		return fields.get(0).getLayoutOffset();
	}

	public void setSelected(boolean selected) {
		if (!fields.isEmpty()) {
			fields.get(0).setLayoutSelected(selected);
		}
	}

	public boolean isSelected() {
		if (fields.isEmpty()) {
			return false;
		}
		return fields.get(0).isLayoutSelected();
	}

	public void addField(TemplateField field) {
		fields.add(field);
	}

	/**
	 * Returns 0 for a layout with no fields; lengths are counted in chars of each name.
	 */
	public static int findMaxFieldNameLength(TemplateLayout layout) {
		List<TemplateField> fields = layout.getFields();
		int maxlen = 0;

		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i).getName().length() > maxlen) {
				maxlen = fields.get(i).getName().length();
			}
		}
		return maxlen;

	}

	public String[] getFieldHeaders() {
		String[] result = new String[fields.size()];

		for (int i = 0; i < fields.size(); i++) {
			result[i] = fields.get(i).getHeader();
		}

		return result;
	}
	
	
	public TemplateField getFieldByName(String fieldName) {
		for (TemplateField field : fields) {
			if (field.getName().equals(fieldName)) {
				return field;
			}
		}

		return null;

	}
	
	/**
	 * seqNum is a zero-based list index, so expression reference #1 maps to getField(0).
	 */
	public TemplateField getField(int seqNum) {
		return fields.get(seqNum);

	}
	
	
	
	public List<String> getFieldNames() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < fields.size(); i++) {
			result.add(fields.get(i).getName());
		}
		return result;
	}

	/**
	 * Criteria are decoded with the parent's host code page, which is null until a parent is set.
	 * An unsupported encoding yields null instead of an exception.
	 */
	public String getSelectionCriteriaExpression() {
		try {
			return fields.get(0).getSelectionCriteria(getHostCp());
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public String getIdentificationCriteriaExpression() {
		try {
			return fields.get(0).getIdentificationCriteria(getHostCp());
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public ArrayList<Segment> getOrderedSegmentList() {
		ArrayList<Segment> orderedSegmentList = new ArrayList<Segment>();
		
		for (TemplateField field : fields) {
			orderedSegmentList.addAll(field.getOrderedSegmentList());
		}
		
		return orderedSegmentList;
	}

	/**
	 * Symbols are numbered across all layouts, so this lookup goes through the parent and needs
	 * setParent to have been called first.
	 */
	public TemplateField getFieldForSymbol(int symbolNumber) {
		return parent.getFieldForSymbol(symbolNumber);
	}

	public void setParent(Template parent) {
		if (!parentSet && (parent != null)) {
			this.parent = parent;
			parentSet = true;
		}
	}

	/**
	 * Returns 0 when no field is held, or when every held field has a sequence of 0 or less.
	 */
	public int getMaxSequenceForHeldFields() {
		int max = 0;
		for (TemplateField field : fields) {
			if (field.getHoldStatus()) {
				int seq = field.getSequence();
				if (seq > max) {
					max = seq;
				}
			}
		}
		return max;
	}

	public String getHostCp() {
		if (parentSet) {
			return parent.getHostCp();
		}
		return null;
	}
	
}
