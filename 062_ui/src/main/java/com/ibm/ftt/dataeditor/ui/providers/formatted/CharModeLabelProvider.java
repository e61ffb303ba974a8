/*
 * Supplies the text, icons and colors for a two-column character-mode table. Column 0 holds the
 * record number and a state icon, and column 1 holds the record data as a string. Rows arrive as
 * DisplayLine wrappers, shadow lines, hex wrappers or raw RecType records, and each method unwraps
 * them to the underlying RecType before deciding. Record text and hex strings are cut to a
 * horizontal window set by setCurrentColumnStart and setColumnWindowWidth. Scrolling sideways
 * therefore means updating those two fields and letting the viewer ask for labels again.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The Label Provider for Character Mode.  The first column
 * shows the record number and marks new or changed records.  If
 * there is a problem with any field in the record then
 * we display an error image to indicate a problem.
 * 
 * Elements that are not recognized get an
 * "unrecognized" message as their text.
 */
public class CharModeLabelProvider extends ColumnLabelProvider implements IColorProvider, ITableLabelProvider {
	
	public static final String IMG_EXCL = "icons/excluded_icon.gif";
	
	/**
	 * Character offset where the visible slice of each row's text begins; 0 shows the text from
	 * its first character.
	 */
	private int currentColumnStart = 0;
	/**
	 * Number of characters shown from currentColumnStart; with the default of 1000, a
	 * 1200-character record shows characters 0 through 999.
	 */
	private int columnWindowWidth = 1000;
	
	
	public CharModeLabelProvider() {
		super();
	}
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object object, int columnIndex) {
		
		// Stays null for every column except 0, so only the record-number column ever carries an
		// icon.
		Image imageToReturn = null;
		
		// Shadow lines are left wrapped, so they fall through and get no icon; other display lines
		// are unwrapped to their record.
		if(columnIndex == 0 && object instanceof DisplayLine && !(object instanceof ShadowLine)) {
			object = ((DisplayLine)object).getRecord();
		}
		// Icon precedence is new, then changed, then error, so a new record with bad fields still
		// shows the new-record icon.
		if(columnIndex == 0 && object instanceof RecType) {
			if(((RecType)object).isNew()) {
				imageToReturn = UiPlugin.getDefault().getImageRegistry().get("icons/NewRecord.gif");
			} else if(((RecType)object).isChg()) {
				imageToReturn = UiPlugin.getDefault().getImageRegistry().get("icons/ChangedRecord.gif");
			} else if(((RecType)object).containsErrorFields()){
				imageToReturn = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
			}
		}
		return imageToReturn;
	}

	
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		/*
		 * The first column shows the record number
		 */
		if(columnIndex == 0) {
		
			// Only real display lines with a set record number show a number; shadow lines and
			// anything else leave the cell blank.
			if(element instanceof DisplayLine) {
				if(element instanceof ShadowLine) {
					return null;
				} else {
					
					RecType rec = ((DisplayLine)element).getRecord();
					if(rec.isSetRecno()) {
						return Integer.toString(rec.getRecno());
					}
				}
			}
			return null;
		}
		else if(element instanceof ShadowLine) {
			return ((ShadowLine)element).getMessage();
		} else if(element instanceof HexRecordWrapper) {
			String hexStr = ((HexRecordWrapper)element).getHexString();
			
			// Slicing example with start 10 and width 1000: a 5-character string gives "", a
			// 300-character string gives characters 10 to 299, and a 2000-character string gives
			// characters 10 to 1009.
			if(hexStr.length() < currentColumnStart) {
				return "";
			}
			
			if(hexStr.length() < currentColumnStart + columnWindowWidth) {
				return hexStr.substring(currentColumnStart);
			}
			
			return hexStr.substring(currentColumnStart,currentColumnStart + columnWindowWidth);
		} else if(element instanceof DisplayLine) {
			// Display lines fall through to the record branch below, with their record in place of
			// the wrapper.
			element = ((DisplayLine)element).getRecord();
		} else if(element instanceof RecType) {
			element = ((RecType)element);
		} else {
			return null;
		}
		if(element instanceof RecType) {
			// Only column 1 carries record data; a record asked for any other non-zero column gets
			// the unrecognized text.
			if(columnIndex == 1) {
				
				// Uses the same windowing as the hex case, so hex and character rows stay aligned
				// when scrolled sideways.
				String value = ((RecType)element).getRecordDataAsString();
				if(value.length() < currentColumnStart) {
					value = "";
				} else if(value.length() < currentColumnStart + columnWindowWidth) {
					value = value.substring(currentColumnStart);
				} else {
					value = value.substring(currentColumnStart,currentColumnStart + columnWindowWidth);
				}
				
				return value;
			}
		}
		// Reached by records in columns other than 0 and 1, and by display lines whose getRecord
		// result is not a RecType.
		return UiPlugin.getString("Editor.error.unrecognized");

	}
	
	/**
	 * Shadow lines are gray. New, changed or deleted records use the edited color from
	 * preferences, with a separate variant for hex rows. Unchanged hex rows get the hex row color,
	 * and unchanged character rows keep the table default, signalled by null.
	 */
	@Override
	public Color getBackground(Object element) {
		if(element instanceof ShadowLine) {
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		}
		RecType record = null;
		if(element instanceof ShadowLine) {
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		}
		if(element instanceof DisplayLine) {
			record = ((DisplayLine)element).getRecord();
		} else if(element instanceof HexRecordWrapper) {
			record = ((HexRecordWrapper)element).getRecord();
		} else if(element instanceof RecType) {
			record = ((RecType)element);
		}
		
		boolean isHexRexord = element instanceof HexRecordWrapper;
		
		if(record.isNew() || record.isChg()
         || record.isDel()){
			return isHexRexord ? FormattedEditorPreferencePage.getHexEditedRecordColor() : FormattedEditorPreferencePage.getEditedRecordColor();
		}
		return isHexRexord ? FormattedEditorPreferencePage.getHexRecordColor() : null;
	}
	@Override
	public Color getForeground(Object element) {
		return null;
	}
	@Override
	public String getToolTipText(Object element) {
		return "";
	}

	/**
	 * Only affects text computed afterwards; cells already drawn keep their old slice until the
	 * viewer asks for labels again.
	 */
	public void setColumnWindowWidth(int newWidth) {
		columnWindowWidth = newWidth;
	}
	
	public void setCurrentColumnStart(int currentColumnIndex) {
		currentColumnStart = currentColumnIndex;
	}

}
