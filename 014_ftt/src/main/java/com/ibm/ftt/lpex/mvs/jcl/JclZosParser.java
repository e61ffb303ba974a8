package com.ibm.ftt.lpex.mvs.jcl;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.IJclLanguageConstants;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.jcl.JclParser;

import org.eclipse.jface.preference.IPreferenceStore;

public class JclZosParser  extends JclParser {
    public static final String COPY_RIGHT =
    	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    
	//Styles
	private static final char STYLE_JOBNAME = 'j';
	private static final char STYLE_STEPNAME = 's';
	private static final char STYLE_PROCNAME = 'r';
	private static final char STYLE_PROCSTEPNAME = 'p';
	private static final char STYLE_DDNAME = 'd';
	private static final char STYLE_OPERATION = 'o';
	private static final char STYLE_KEYWORD = 'k';
	private static final char STYLE_SUBKEYWORD = 'b';
	private static final char STYLE_KEYWORDSYM = 'y';
	private static final char STYLE_SYMBOLIC = 'x';
	private static final char STYLE_COMMAND = 'n';
	private static final char STYLE_CONTROL = 'l';
	private static final char STYLE_VALUE = 'v';
	private static final char STYLE_ERROR = 'e';
	private static final char STYLE_SPACE = '_';

public JclZosParser(LpexView lpexView) {
		
		super(lpexView);
		 // set columns 1 to 73 for JCL
        lpexView.doDefaultCommand("set fields 1 73");	//$NON-NLS-1$
        // update view with error messages depending on preference being turned on and off
		IPreferenceStore store = FactoryPlugin.getDefault().getPreferenceStore();
		if (store.getBoolean(IJclLanguageConstants.PREF_ERROR_MESSAGES)) {
			setProperty("view.useErrorStyle", "on");  //$NON-NLS-1$  //$NON-NLS-2$
			setProperty("view.errorMessages", "on");    //$NON-NLS-1$ //$NON-NLS-2$    
		}
		else {
			setProperty("view.useErrorStyle", "off");    //$NON-NLS-1$ //$NON-NLS-2$
			setProperty("view.errorMessages", "off");    //$NON-NLS-1$ //$NON-NLS-2$
		}
		
	}

	@Override
	protected void initParser() {
		super.initParser();	
		IPreferenceStore store = FactoryPlugin.getDefault().getPreferenceStore();
		if (!store.getBoolean(IJclLanguageConstants.PREF_ERROR_MESSAGES))
		{
			// Error messages are turned off, so remove the errors action
			lpexView().defineAction("errors", null);
		}
		view.defineAction("uppercaseAll", new LpexAction() {
			
			public void doAction(LpexView view) {
				upperCaseJCLLines(view);
			}
			
			public boolean available(LpexView view) {	
				if (!view.queryOn("readonly") && view.currentElement() != 0) //$NON-NLS-1$
					return true;
				else
					return false;
			}
		});
	
		// If the user has not overridden the default key binding for uppercase, map it
		if (!view.keyAssigned("a-s-k")) //$NON-NLS-1$
		{
			view.doCommand("set keyAction.a-s-k uppercaseAll"); //$NON-NLS-1$
		}	
	}
	
	protected String getPopupItems(int popupLocation) {
		
		String popupItems;
		switch (popupLocation) {
		
			case 1:
				popupItems = getPopupItem("JCL.popup.jobs") + " jobs " +
				getPopupItem("JCL.popup.execs") + " execs " +
				getPopupItem("JCL.popup.dds")+ " dds " +
				getPopupItem("JCL.popup.procs")+ " procs " + 
				"popup.errors"+ " errors separator " +
				"popup.tasks"+ " tasks";
				return popupItems;
	
			case 2:
				return
					"\"" + JclLanguageResources.JCL_POPUP_UPPERCASE + "\" uppercaseAll";
	
			default:
				return null;
		}
	}
	
	// Force case
	
	protected void upperCaseElement(int _startElement, int _endElement, int topPosition, int bottomPosition)
	{ 
		boolean _eltChanged = false;
		// Transform the lines
		for (int i = _startElement ; i <= _endElement ; i++) {
			LpexView view = lpexView();
			char[] _elementStringArray = view.elementText(i).toCharArray();
			char[] _elementStyleArray = view.elementStyle(i).toCharArray();
			int _arrayLength =  Math.min(_elementStyleArray.length, _elementStringArray.length) ;
			
			boolean startBlockSelection = true;
			for (int j = 0 ; j < _arrayLength ; j++)
			{ 
				if (!view.show(i)) {
					// If this is the first line selected and we've started a block selection,
					// skip to the block selection starting position by setting j to the
					// index of that position, then transform from there on.
					if (i == _startElement && startBlockSelection && topPosition > 0) {
						j = topPosition - 1; // Subtract 1 since positions are 1-based.
						startBlockSelection = false;  // Now, we'll transform like normal.
						if (j >= _arrayLength)
							break;
					}
					// If this is the last line selected and the selection block is < the full line
					if (i == _endElement &&
							bottomPosition > 0 &&
							j == bottomPosition - 1) {
						break;   		 // Terminate the "j" loop and get next line.
					}
								
					// Check the style of the char.  Only characters of the
					// styles below are uppercased; others (e.g. comments) are left as they are.
					switch (_elementStyleArray[j])
				{
					case 'n' ://COMMAND
					case 'y' ://KEYWORDSYM
					case 'k' ://KEYWORD
					case 'x' ://SYMBOLIC
					case 'o' ://OPERATION
					case 'j' ://JOBNAME
					case 'd' ://DDNAME
					case 's' :  //STEPNAME
					case 'p' :  //PROCSTEPNAME
					case 'r' ://PROCNAME
					case 'b' ://SUBKEYWORD
					case 'l' ://CONTROL
					case 'e' ://ERROR
					case 'v' ://VALUE
					case '_' ://SPACE
						char c = _elementStringArray[j];
						String s = String.valueOf(c);
						s = toUpperCase(s);
						_elementStringArray[j] = s.charAt(0);
						_eltChanged = true;
						break;
				
					default:
						break;
						}
					}
			  }
				if (_eltChanged){
						String strElement = new String(_elementStringArray);
						setDocumentElementText( view, i, strElement );
						_eltChanged = false;
				}
			                
			
		}
		

	}
	
	public static void setDocumentElementText( LpexView view, int iElement, String strElement)
	{
	    if ( strElement.charAt( strElement.length() - 1) == '\u0000')
	    {
	        StringBuffer strb = new StringBuffer( strElement);
	        strb.setLength( strElement.length() - 1);
	        strElement = strb.toString();
	    }
	    String strCurrent = view.elementText( iElement);
	    if (strCurrent == null) return;
	
	    if (! strCurrent.equals( strElement))
	    {
	        if ( view.currentElement() == iElement)
	        {
	        	// Keep the cursor position within the new text
	        	int iCursorPosition = Math.min(view.currentPosition(), strElement.length()+1);
	        	
	            view.setElementText( iElement, strElement);
	            view.doDefaultCommand( "set position " + Integer.toString( iCursorPosition));
	        }
	        else
	            view.setElementText( iElement, strElement);
	    }
	} 
	
	// Uppercases the name, except for the character \u00e0 and characters inside double quotes.
	public static final String toUpperCase(String name) {
		// Do not change characters inside quotes
		StringBuffer result = new StringBuffer();
		boolean inQuotes = false;
		
		if (name.indexOf('\u00e0') == -1 && name.indexOf('"') == -1)
			return name.toUpperCase();
		
		int length = name.length();
		for (int i = 0; i < length; i++) 
		{
			char character = name.charAt(i);
			if (character == '"')
			{
				inQuotes = !inQuotes;
			}
			
			// \u00e0 is never capitalized
			if (inQuotes || character == '\u00e0')
			{
				result.append(name.charAt(i));
			}	
			else
			{
				result.append(Character.toUpperCase(character));
			}
		}
		return result.toString();
	}
	
	
	public void upperCaseJCLLines(LpexView lpexView) {
		if (lpexView == null)
			return;
	
		int _startElement, _endElement, topPosition = 0, bottomPosition = 0;
	
		if (lpexView.queryOn("block.inView") && lpexView.queryOn("block.anythingSelected")) { //$NON-NLS-1$ //$NON-NLS-2$
			_startElement = lpexView.queryInt("block.topElement"); //$NON-NLS-1$
			_endElement = lpexView.queryInt("block.bottomElement"); //$NON-NLS-1$
			
			topPosition = lpexView.queryInt("block.topPosition"); //$NON-NLS-1$
			bottomPosition = lpexView.queryInt("block.bottomPosition"); //$NON-NLS-1$
		} else {
			_startElement = 1;
			_endElement = lpexView.elements();
		}
		
	    lpexView.doDefaultCommand(lpexView.documentLocation(), "parse");
		upperCaseElement(_startElement, _endElement, topPosition, bottomPosition);
	}

}
