package com.ibm.ftt.lpex.systemz.utils;

import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

public class CursorLocation {
 
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor Inc., 5724-T07, Copyright Example Vendor Inc. 2001, 2002 All rights reserved. " + // @bidi@ NOTRANS
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + // @bidi@ NOTRANS
		" GSA ADP Schedule Contract with Example Vendor Inc."; // @bidi@ NOTRANS

	protected LpexView         fLpexView;
	protected LpexDocumentLocation fSaveLoc;
	
  /**
   * Constructor
   */
	public CursorLocation(LpexView lpexView) {
		fLpexView = lpexView;
		// The location is captured here, so restore() works even before save() has been called.
		fSaveLoc  = new LpexDocumentLocation(fLpexView.documentLocation());
	}
	
  /**
   * save current document location
   */
	public void save() {
		fSaveLoc  = new LpexDocumentLocation(fLpexView.documentLocation());
		return;
	}

  /**
   * restore to a previous saved document location
   */
	public void restore() {
		fLpexView.jump(fSaveLoc);
	}

  /**
   * see if two CursorLocation objects are at same place
   * @return 0  if same place
 	 */ 	
	public int compareTo(CursorLocation loc) {
		// Only the element and position fields are compared. The result is 1 for any difference
		// and never negative, so it cannot be used for ordering.
		if ( (this.fSaveLoc.element == loc.fSaveLoc.element) && (this.fSaveLoc.position == loc.fSaveLoc.position) ) {
			return 0;
		} else {
			return 1;
		}
	}

  /**
   * compute new location by moving number of steps from the old location
   */
	public void move(int delta) {
		LpexDocumentLocation curLoc = fLpexView.documentLocation();
		// The delta moves the cursor only within the current element and never across lines.
		curLoc.position += delta;
		// The jump happens only if the new position is at least 1 and no more than the element
		// length; otherwise the cursor stays put.
		if (curLoc.position >= 1 && curLoc.position <= fLpexView.elementText(fLpexView.currentElement()).length()) fLpexView.jump(curLoc);
	}
}
