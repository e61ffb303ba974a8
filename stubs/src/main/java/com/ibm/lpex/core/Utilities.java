// Stand-in for the LPEX editor's utilities; not the LPEX product code: COBOL comment lines.
package com.ibm.lpex.core;

public class Utilities {

	/**
	 * Comments (an '*' at the indicator index) or uncomments (a '*' or '/' there made blank) the selected
	 * elements, or the current one when nothing is selected.
	 */
	public static void commentUncommentCobolLines(LpexView view, int indicatorIndex, boolean comment) {
		int first = view.currentElement(), last = first;
		if (view.queryOn("block.inView") && view.queryOn("block.anythingSelected")) { //$NON-NLS-1$ //$NON-NLS-2$
			first = view.queryInt("block.topElement"); //$NON-NLS-1$
			last = view.queryInt("block.bottomElement"); //$NON-NLS-1$
		}
		for (int element = first; element <= last && element > 0; element++) {
			if (view.show(element))
				continue;
			StringBuilder text = new StringBuilder(view.elementText(element));
			if (comment) {
				while (text.length() <= indicatorIndex)
					text.append(' ');
				text.setCharAt(indicatorIndex, '*');
			} else if (text.length() > indicatorIndex && (text.charAt(indicatorIndex) == '*' || text.charAt(indicatorIndex) == '/')) {
				text.setCharAt(indicatorIndex, ' ');
			}
			if (!text.toString().equals(view.elementText(element)))
				view.setElementText(element, text.toString());
		}
	}
}
