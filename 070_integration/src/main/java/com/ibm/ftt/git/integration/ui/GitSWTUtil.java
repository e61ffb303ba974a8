/*
 * Static helpers that build the grid-laid-out widgets used by the dialogs and composites, and that
 * change font styles. The label and read-only text helpers turn null strings into empty text, so
 * callers can pass optional values directly. The font helpers all end in setFontStyle, which
 * handles fonts, controls and, through reflection, any other object with public getFont,
 * getDisplay and setFont methods.
 */
package com.ibm.ftt.git.integration.ui;

import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * SWT Utilities for Dialogs 
 *
 */
public class GitSWTUtil {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private GitSWTUtil() {
	    super();
	}

	/**
	 * Null tooltip, listener or selection are skipped; with a null selection the checkbox keeps
	 * its default unchecked state.
	 */
	public static Button createCheckBox(Composite parent, String label, String tooltip, SelectionListener listener, Boolean selection) {
	    Button button = new Button(parent, SWT.CHECK);
	    button.setText(label);
	    GridData data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
	    button.setLayoutData(data);
	    if (null != tooltip) {
	    	button.setToolTipText(tooltip);
	    }
	    if (null != listener) {
            button.addSelectionListener(listener);
        }    
	    if (null != selection) {
	    	button.setSelection(selection);
	    }  
	    return button;
	}

	/**
	 * Adds a label and then a text field to the parent, so in a two-column grid they share one
	 * row; the tooltip is set without a null check.
	 */
	public static Text createText(Composite parent, String label,
            String tooltip) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		textField.setToolTipText(tooltip);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        textField.setLayoutData(gd);
        
        return textField;
	}

	/**
	 * Null strings are shown as empty text in the uneditable Text box. 
	 * 
	 * @param textString may be null
	 */
	public static Text createReadOnlyText(Composite parent, String textString) {
		Text text = new Text(parent, SWT.NONE);
		// Fills and grabs the extra horizontal space, aligned to the top of its cell.
		text.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		String commonURI = supportNull(textString);
		text.setText(commonURI);
		// The text cannot be edited, but its value can still be selected.
		text.setEditable(false);
		return text;
	}

	/**
	 * Null strings are shown as empty text in the label and the uneditable Text box. 
	 * 
	 * @param labelString may be null
	 * @param textString may be null
	 */
	public static void createLabelAndReadOnlyText(Composite parent, String labelString, String textString) {
		Label label = new Label(parent, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText(supportNull(labelString));

		// Added right after the label, so in a two-column parent the label and value sit side by
		// side.
		createReadOnlyText(parent, textString);
	}

	public static String supportNull(String string) {
	    return string == null ? "" : string; //$NON-NLS-1$
	}
	
	/**
	 * Pads the line text on the left with zeros until it is at least as long as the digit count of
	 * size and at least four characters; for example line "7" with size 12345 gives "00007", and
	 * with size 20 gives "0007".
	 */
	public static String commonReferenceForLineNumber(String line, int size) {		
		StringBuilder sb = new StringBuilder();
		sb.append(line);
		String sizeString = Integer.toString(size);
		int width = sizeString.length();
		while (sb.length() < width || sb.length() < 4) {
			// Inserting the int 0 adds the character '0' at the front.
			sb.insert(0, 0);
		}
		String lineString = sb.toString();
		return lineString;
	}

	/**
	 * Swaps the item's foreground and background colors, so calling it twice restores them.
	 */
	public static void invertTableItemColors(TableItem item) {
		Color fore = item.getForeground();
		Color back = item.getBackground();
		item.setBackground(fore);
		item.setForeground(back);
	}

	/**
	 * Uses only the first FontData; setStyle replaces the whole style, so applying italic to a
	 * bold font leaves it italic only.
	 */
	public static void setFontToStyle(Control control, int style) {
		Font font = control.getFont();
		FontData fontData = font.getFontData()[0];
		fontData.setStyle(style);
		Display controlDisplay = control.getDisplay();
		Font newFont = new Font(controlDisplay, fontData);
		control.setFont(newFont);
	}


	/**
	 * Handles fonts, controls and objects offering getFont, getDisplay and setFont
	 * 
	 * @param object the font or widget
	 * @param style
	 * @return false if the font could not be changed
	 */
	public static boolean setFontStyle(Object object, int style) {
		if (object instanceof Font) {
			Font swtFont = (Font) object;
			FontData fontData = swtFont.getFontData()[0];
			fontData.setStyle(style);
			
		} else if (object instanceof Control) {
			Control control = (Control) object;
			setFontToStyle(control, style);

		} else
			try {
				// getMethod finds only public methods and throws NoSuchMethodException when one is
				// missing, which the catch below turns into false.
				Method getFont = object.getClass().getMethod("getFont"); //$NON-NLS-1$
				Method getDisplay = object.getClass().getMethod("getDisplay"); //$NON-NLS-1$
				Method setFont = object.getClass().getMethod("setFont", Font.class); //$NON-NLS-1$
				if (getFont != null && setFont != null && getDisplay != null) {

					Font font_old = (Font) getFont.invoke(object);
					FontData fontData = font_old.getFontData()[0];
					fontData.setStyle(style);

					Display controlDisplay = (Display) getDisplay.invoke(object);
					Font font_new = new Font(controlDisplay, fontData);
					setFont.invoke(object, font_new);
				}
			} catch (Throwable e) {
				// die quietly
				return false;
			}
		// Reached for fonts, controls and objects whose reflective calls all succeeded.
		return true;
	}

	public static void setItalic(Object control) {
		setFontStyle(control, SWT.ITALIC);
	}

	public static void setBold(Object control) {
		setFontStyle(control, SWT.BOLD);
	}
	
	public static void setBoldItalic(Object control) {
		// Both bits are combined because each call replaces the style instead of adding to it.
		setFontStyle(control, SWT.BOLD | SWT.ITALIC );
	}
}
