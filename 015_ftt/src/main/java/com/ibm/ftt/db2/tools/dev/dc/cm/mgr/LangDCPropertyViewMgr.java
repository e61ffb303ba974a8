package com.ibm.ftt.db2.tools.dev.dc.cm.mgr;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.dev.dc.cm.mgr.DCPropertyViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ViewMgr;
import com.ibm.db2.tools.dev.dc.cm.view.PropertyViewInterface;

import java.util.Vector;

/**
 * A class for handling the bringing up of property pages for an object.
 */
public class LangDCPropertyViewMgr extends DCPropertyViewMgr {
/**
 * Returns the view for the data object
 * 
 */
public PropertyViewInterface getViewForObject(Object data) {

	// Tracing is optional, so t stays null when it is off, and CommonTrace.exit is always given a
	// possibly null t.
	CommonTrace t = null;
	if(CommonTrace.isTrace()) {
		t = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.mgr", "DCPropertyViewMgr", this,
			"getViewForObject(Object data)", new Object[] { data });
	}
	
	// for now view will be null if either the data object is null or it could not
	// find an open view with the same data object
	PropertyViewInterface view = null;

	// A null data object never matches an open view, so the search is skipped.
	if (data == null) {
		return (PropertyViewInterface) CommonTrace.exit(t, view);
	}

	// Get the list of views.
	Vector views = (Vector)getViews();
	if (views != null) {

		PropertyViewInterface[] openviews = new PropertyViewInterface[objViews.size()];
		objViews.copyInto(openviews);

		for (int v = 0; v < openviews.length; v++) {
			// Views match by reference identity, not equals(), so an equal but distinct data
			// object gets no view. The instanceof check also skips null array entries.
			if ((openviews[v] instanceof PropertyViewInterface)
				&& ((PropertyViewInterface)openviews[v]).getDataObject() == data) {
				return (PropertyViewInterface) CommonTrace.exit(t, openviews[v]);
			}
		}
	}
	// Null means no open view holds this data object.
	return (PropertyViewInterface) CommonTrace.exit(t, view);
}
}
