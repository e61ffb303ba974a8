package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for single mode. Field rows show name, picture, type, start
 * position, length and value; hex rows show the hex string in the value column.
 *
 */
public class SingleModeLabelProvider extends LabelProvider implements ITableLabelProvider{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	
	public String getColumnText(Object element, int columnIndex) {
		Symboltype sym;	
		FieldType curField;
		if(element instanceof FieldType) {
			curField = (FieldType)element;
			sym = curField.getSymbol();		
			
			switch(columnIndex) {
				case 0: //element		
					// Range fields show neither a name nor a value, but do show picture, type,
					// position and length.
					if(curField.isSetRange()) return null; // ranges show no name
					
					if (curField.getDim() != null)
						//append the field's dimension info
						return sym.getName().concat(curField.getDim());
						
					return sym.getName(); //no dimension info
				case 1: //picture
					return curField.getSymbol().getPicture();
					
				case 2: //type
					return curField.getSymbol().getType().getLiteral();
					
				case 3: //Start Pos
					return getStartPos(curField);
					
				case 4: //length				 		
					// A length set on the field itself overrides the symbol's declared length.
					return curField.isSetLen() ? 
							Integer.toString(curField.getLen()) : 
								Integer.toString(curField.getSymbol().getLength());
						
				case 5: //value
					if(curField.isSetRange()) return null;
					
					return curField.getValue();
			}
				
			
		} else if (element instanceof HexFieldWrapper) {
			//returns the hex value for the column of the HEX/ASCII tables
			if(columnIndex==5) return ((HexFieldWrapper)element).getHexString(((HexFieldWrapper)element).isFirstDigit());
			return "";	
		}
		
		// Any other element type shows the unrecognized-element message rather than blank text.
		return UiPlugin.getString("Editor.error.unrecognized");
	}

	private String getStartPos(FieldType curField) {
		//offset symbols use the computed start position, otherwise the field's start or the symbol's
		if(curField.getSymbol().isOffset()){
			return Integer.toString(curField.getCorrectStartPos());
		} else {
			return curField.isSetStart() ?
					Integer.toString(curField.getStart()) : Integer.toString(curField.getSymbol().getStart()) ;
		}
	}
}
