/*
 * Supplies the text for a six-column single-mode table whose rows are formatted fields or hex
 * wrappers of them. A field row shows its name with its dimension suffix, the picture, the type
 * literal, the start position, the length and the value. A hex row shows only its hex digits, in
 * the value column. No column ever gets an image.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * This class provides proper labels for the attributes' row in a single mode.
 */
public class SingleModeLabelProvider extends LabelProvider implements
		ITableLabelProvider {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	public SingleModeLabelProvider() {
	}

	/**
	 * Get the image for the columns of 'element'
	 * 
	 * @param element
	 * @param columnIndex
	 * @return image
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * Get the column text for columnIndex at 'element'
	 * 
	 * @param element
	 * @param columnIndex
	 * @return column text
	 */
	public String getColumnText(Object element, int columnIndex) {
		// Field rows fill columns 0 to 5. Any other index falls out of the switch to the
		// unrecognized message at the end.
		if (element instanceof FieldType) {
			FieldType curField = (FieldType) element;
			Symboltype sym = curField.getSymbol();
			switch (columnIndex) {
			case 0:
				// A field with a range leaves its name cell blank by returning null, and does the
				// same for its value cell.
				if (curField.isSetRange())
				{
					return null;
				}
				// The dimension string is appended as it stands, so name "AMT" with dim "(2)"
				// gives "AMT(2)".
				if (curField.getDim() != null)
					return sym.getName().concat(curField.getDim());
				else return sym.getName();
			case 1:
				return curField.getSymbol().getPicture();
			case 2:
				return curField.getSymbol().getType().getLiteral();
			case 3:
				return this.getStartPos(curField);
			case 4:
				// A length set on the field overrides the symbol's default length.
				return curField.isSetLen() ? Integer.toString(curField.getLen())
						: Integer.toString(curField.getSymbol()
								.getLength());
			case 5:
				if (curField.isSetRange())
				{
					return null;
				}
				return curField.getValue();
			}
		} else if(element instanceof HexFieldWrapper) {
			if (columnIndex == 5) {
				// isFirstDigit picks which of the record's two hex rows this is, so each row shows
				// its own digit string.
				return ((HexFieldWrapper)element).getHexString(((HexFieldWrapper)element).isFirstDigit());
			} else {
				return ""; //$NON-NLS-1$
			}
		}
		// Reached for unknown element types and for field column indices outside 0 to 5.
		return UiPlugin.getString("Editor.error.unrecognized"); //$NON-NLS-1$
	}

	private String getStartPos(FieldType curField) {
		// Offset symbols use the computed corrected start. Otherwise a start set on the field wins
		// over the symbol's start.
		if (curField.getSymbol().isOffset())
			return Integer.toString(curField.getCorrectStartPos());
		else {
			return curField.isSetStart() ? Integer.toString(curField
					.getStart()) : Integer.toString(curField
					.getSymbol().getStart());
		}
	}
}
