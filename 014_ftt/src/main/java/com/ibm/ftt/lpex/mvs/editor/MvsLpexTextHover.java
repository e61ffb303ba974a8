package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.internal.resources.MarkerAttributeMap;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class MvsLpexTextHover implements ITextHover {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String ZOS_PROBLEM = "com.ibm.tpf.connectionmgr.zOSProblemMarker";
	private static final String MESSAGE = "message";


	private IEditorInput fEditorInput;
	private MvsLpexHoverInfo fHoverInfoList;
	public class MvsLpexHoverInfo {
		private final String markerName = ZOS_PROBLEM;
		private IFile fInputFile = null;

		public MvsLpexHoverInfo(IEditorInput input) {
			fInputFile = null;
			if (input instanceof IFileEditorInput) {
				fInputFile = ((IFileEditorInput) input).getFile();
			}
		}

		/**
		 * Returns an empty list, never null, when there is no file or no marker.
		 */
		protected ArrayList<Map<?, ?>> getAttributesList() {
			IMarker[] problemMarkersList = null;
			if(fInputFile != null){
				try {
					// With includeSubtypes true, subtypes of the zOS problem marker type are found
					// too.
					problemMarkersList = fInputFile.findMarkers(
							markerName, true, IResource.DEPTH_INFINITE);
				} catch (Exception e1) {
					LogUtil.log(
							IStatus.ERROR,
							"MvsLpexHoverInfo - Failed finding the markers; input file not available for this editor input. "
									+ e1.getMessage(),
							"com.ibm.ftt.lpex.systemz", e1);
				}
			}
			
			ArrayList<Map<?, ?>> problemMarkerAttributesList = new ArrayList<Map<?, ?>>();

			// This is null when the input is not file based or the lookup failed; callers then get
			// no messages.
			if (problemMarkersList == null) {
				return problemMarkerAttributesList;
			}

			for (int i = 0; i < problemMarkersList.length; i++) {
				try {
					// A marker whose attributes cannot be read is logged and skipped, and the
					// remaining markers are still collected.
					problemMarkerAttributesList.add(problemMarkersList[i]
							.getAttributes());
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR,
							"MvsLpexHoverInfo - Failed collecting the attributes from the marker. "
									+ e.getMessage(), "com.ibm.ftt.lpex.systemz", e);
				}
			}

			return problemMarkerAttributesList;
		}
	}
	/**
	 * Hover help text/error messages.
	 * getHoverInfo is called when a hover event is triggered, which in turn calls
	 * getMessages to collect the messages of all zOS problem markers of the
	 * underlying file whose character range contains the hovered offset.
	 * 
	 * getHoverRegion uses the LPEX parser to find the token under the cursor,
	 * so the hover region starts at the start of that token.
	 */


	public MvsLpexTextHover(IEditorInput input) {
		fEditorInput = input;
		fHoverInfoList = new MvsLpexHoverInfo(input);
		}

	/*
	 * @see org.eclipse.jface.text.ITextHover#getHoverInfo(org.eclipse.jface.text.ITextViewer, org.eclipse.jface.text.IRegion)
	 */
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		/*
		 * Set attributes list and editor 
		 */
		if (  textViewer instanceof LpexTextViewer) 
		{

			// Take the input from the viewer on every hover rather than relying on the
			// constructor's input, so the markers come from the file the editor shows now.
			IEditorInput input = ((LpexTextViewer) textViewer).getTextEditor().getEditorInput();
			fEditorInput = input;
			// A new info object is built on every hover, so markers added since the last hover are
			// seen.
			fHoverInfoList = new MvsLpexHoverInfo(fEditorInput);	
			String messages = "";	
			// A length of zero is accepted, so the zero-length region that getHoverRegion falls
			// back to still gets messages.
			if (hoverRegion != null && hoverRegion.getLength() > -1) {
				messages = getMessages(hoverRegion.getOffset());
			}
			else messages = "*** empty selection ***";
			return messages;
		}
		else
			return "*** empty selection ***";
	}


	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		
		LpexParser lpexParser;

		IRegion region = null;
		LpexTextViewer lpexViewer = ((LpexTextViewer) textViewer);
		LpexView lpexView = lpexViewer.getLpexView();
		lpexParser = lpexView.parser();
		// Only a LpexCommonParser can report tokens. Any other parser, or none, leads to the
		// zero-length fallback region.
		if (lpexParser != null && lpexParser instanceof LpexCommonParser )
		{
			LpexCommonParser lpexCommonParser = (LpexCommonParser) lpexParser;
			LpexDocumentLocation loc = documentLocationAtOffset(textViewer, offset);
			String token = lpexCommonParser.getToken( loc );
			if (token != null) 
			{
				// Updated offset to start of token instead of cursor position 
				loc = lpexCommonParser.getTokenLocation( loc );
				int startOffset = offsetAtDocumentLocation(textViewer, loc);
				region = new Region(startOffset, token.length());
			}
		}
		
		// Zero-length region at the cursor when no token is found, so hover info is still
		// requested.
		if (null == region) region = new Region(offset, 0); // no selection
		
	
		return  region;		
	}

	/**
	 * Converts a document offset into a LpexDocumentLocation in the specified
	 * text viewer.
	 * 
	 * @param textViewer
	 *            a text viewer
	 * @param offset
	 *            an offset within the text viewer's text widget
	 * @return the corresponding document location
	 */
	private LpexDocumentLocation documentLocationAtOffset(
			ITextViewer textViewer, int offset) {
		LpexTextViewer lpexViewer = ((LpexTextViewer) textViewer);
		LpexView lpexView = lpexViewer.getLpexView();
		try {
			IDocument document = lpexViewer.getDocument();
			// JFace lines are 0-based and LPEX lines are 1-based, hence the +1 here and the -1
			// below.
			int line = document.getLineOfOffset(offset) + 1;
			// LPEX positions are 1-based. For example, offset 25 on a line starting at offset 20
			// gives position 6.
			return new LpexDocumentLocation(lpexView.elementOfLine(line),
					1 + offset - document.getLineOffset(line - 1));
		} catch (BadLocationException exc) {
			SystemBasePlugin.logError("Unable to determine document location of offset " + offset, exc);
			return null;
		}
	}
	
	/**
	 * Returns the offset in the specified text viewer corresponding to the
	 * specified document location.
	 * 
	 * @param textViewer
	 *            a text viewer
	 * @param location
	 *            a document location within the text viewer
	 * @return the corresponding offset
	 */
	private int offsetAtDocumentLocation(ITextViewer textViewer,
			LpexDocumentLocation location) {
		LpexTextViewer lpexViewer = ((LpexTextViewer) textViewer);
		LpexView lpexView = lpexViewer.getLpexView();
		try {
			IDocument document = lpexViewer.getDocument();
			int lineOffset = document.getLineOffset(lpexView.lineOfElement(location.element) - 1);
			// This reverses the 1-based position. Position 6 on a line at offset 20 gives offset
			// 25.
			return lineOffset + location.position - 1;
		} catch (BadLocationException exc) {
			SystemBasePlugin.logError("Unable to determine offset of document location " + location, exc);
			return 0;
		}
	}

	private String getMessages(int offset) 
	{
		/*
		 *  Find the error messages for this line in an array list
		 */
		ArrayList problemMarkerAttributesList = fHoverInfoList.getAttributesList();
		if (problemMarkerAttributesList.size() == 0)
			return "";
		else
		 {
			// Every attribute map must be a MarkerAttributeMap, or the array copy throws.
			MarkerAttributeMap[] problemMarkerAttributes =  (MarkerAttributeMap[])problemMarkerAttributesList.toArray(new MarkerAttributeMap[0]);
			String messages ="";	
			for (int i=0; i<problemMarkerAttributes.length; i++) 
			{
			   MarkerAttributeMap markerAttributes = problemMarkerAttributes[i];
				/*
				 *  Get the error attributes
				 */
				// A marker without a character range cannot be matched against the offset.
				if (markerAttributes.get("charStart") == null || markerAttributes.get("charEnd") == null)
					continue;
				int iAttributeStart = (Integer)markerAttributes.get("charStart");
				int iAttributeEnd = (Integer)markerAttributes.get("charEnd");
				
				// Both ends are inclusive, so an offset equal to charEnd still matches.
				if (iAttributeStart <= offset
					&&  
					offset <= iAttributeEnd)			
				{				
					 /*
					  * Got a match - append the text to the messages
					  */
					 messages += markerAttributes.get(MESSAGE) + "\n";
				}
			}
			// Drop the final separator so that the messages are joined by newlines only between
			// entries.
			if (messages.endsWith("\n"))
				messages = messages.substring(0,messages.length()-1);
			
			return messages;
		}
	}

}
