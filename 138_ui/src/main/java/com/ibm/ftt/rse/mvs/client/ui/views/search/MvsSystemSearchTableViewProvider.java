/*
 * Label provider for search result tables that builds each row's text from the element's RSE view
 * adapter. For MVS file resources it appends the system name and full path, for LZOS resources the
 * full path, and for any other element it trims the text and, when bidi is on and visual format
 * was requested, prefixes a left-to-right override mark.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.rse.internal.ui.view.SystemTableTreeViewProvider;
import org.eclipse.rse.internal.ui.view.SystemTableViewColumnManager;

public class MvsSystemSearchTableViewProvider extends SystemTableTreeViewProvider {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2002, 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Examplesoft."; //$NON-NLS-1$

	/**
	 * Read once when the provider is created; a later change to the bidi setting does not affect
	 * an existing provider.
	 */
	private boolean isBidiEnabled = CommonBidiTools.isBidiEnabled();
	private boolean visualFormat;
	
	/**
	 * Unicode LEFT-TO-RIGHT OVERRIDE, which makes the text after it display left to right.
	 */
	private String LRO = "\u202D"; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public MvsSystemSearchTableViewProvider(SystemTableViewColumnManager columnManager, boolean visualFormat) {
		super(columnManager);
		this.visualFormat = visualFormat;
	}
	
	public String getText(Object object) {
		if (this.getAdapterFor(object) instanceof MvsSystemViewRemoteSearchResultAdapter) {
			MvsSystemViewRemoteSearchResultAdapter adapter = (MvsSystemViewRemoteSearchResultAdapter)this.getAdapterFor(object);
			// The search result adapter is switched to this provider's visual mode before its text
			// is requested, so the text matches the format the table was built for.
			if (adapter.isVisualSearch() != visualFormat) {
				adapter.setVisualSearch(visualFormat);
			}
		}
		String text = this.getAdapterFor(object).getText(object);
		if (object instanceof MVSFileResource) {
			ZOSResource zRes = ((MVSFileResource)object).getZOSResource();			
	        IOSImage system = PBResourceMvsUtils.getSystem(zRes);
	        String absolutePath = zRes.getFullPath().toString();
	       	// The result has the form text, then " - ", then the system name, a colon and the full
	       	// path.
	       	return text + " - " + system.getName() + ":" + absolutePath; //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (object instanceof LZOSResource) {
			LZOSResource lRes = (LZOSResource)object;			
	        String absolutePath = lRes.getFullPath().toString();
	       	return text + " - " + absolutePath; //$NON-NLS-1$
		}
		else {
			// Null text is passed on without trimming.
			if (text != null) {
				text = text.trim();
			}
			//Add BiDi LRO for MVS text
			if (isBidiEnabled && visualFormat) text = LRO + text;
			return text;
		}		
	}

}
