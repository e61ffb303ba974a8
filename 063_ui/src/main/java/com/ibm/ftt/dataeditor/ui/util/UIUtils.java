/*
 * Two SWT layout helpers: one measures a control's average character width in its current font,
 * and the other uses that width to size a Text field for a given number of characters.
 */
package com.ibm.ftt.dataeditor.ui.util;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class UIUtils {
	
	
	public static int getAvgCharSize (Control control) {
		Font f = control.getFont();
		GC gc = new GC(control);
		gc.setFont(f);
		FontMetrics metrics = gc.getFontMetrics();
		gc.dispose();
		
		return metrics.getAverageCharWidth();
	}

	public static void setTextWidthHint (Text txt, int avgCharSize, int numChars) {
		
		GridData gd = new GridData();
		//adds an extra avg char width + 5 as padding
		gd.widthHint = (avgCharSize * numChars)+avgCharSize+5;
		txt.setLayoutData(gd);
	}
}
