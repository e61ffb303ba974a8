package com.ibm.ftt.language.jcl.lpex;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.IJclLanguageConstants;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.jcl.JclParser;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Specific JCL source parser. Colorize the JCL code and perform syntax check on a short set of JCL rules. Set the 
Lpex options associated with JCL.
 */
public class JclZosParser extends JclParser {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
 // LpexDocumentStyles characters for STYLE_* are:
															// |xedcba 9876543210| characters, prefix is 
															// |------ --h-| j job 
	private static final char STYLE_JOBNAME = 'j'; 			// |------ ----| s step 
	private static final char STYLE_STEPNAME = 's'; 		// |------ ----| r proc 
	private static final char STYLE_PROCNAME = 'r'; 		// |------ ----| p procstep 
	private static final char STYLE_PROCSTEPNAME = 'p'; 	// |------ ----| d dd 
	private static final char STYLE_DDNAME = 'd'; 			// |------ ----| o executable 
	private static final char STYLE_OPERATION = 'o'; 		// |------ ----| k keyword 
	private static final char STYLE_KEYWORD = 'k';		 	// |------ ----| b subkeyword 
	private static final char STYLE_SUBKEYWORD = 'b'; 		// |------ ----| y keyword symbolic 
	private static final char STYLE_KEYWORDSYM = 'y'; 		// |------ ----| l control 
	private static final char STYLE_CONTROL = 'l'; 			// |------ ----| x symbolic 
	private static final char STYLE_SYMBOLIC = 'x'; 		// |------ ----| v value 
	private static final char STYLE_VALUE = 'v'; 			// |------ ----| n command 
	private static final char STYLE_COMMAND = 'n'; 			// |------ ----| e error 
	private static final char STYLE_ERROR = 'e'; 			// |------ ----| _ no style
	private static final char STYLE_SPACE = '_'; 			//
    
	/**
	 * Creates the JCL parser for the given view and
	 * performs the Lpex common settings.
	 *
	 * @param view the view to attach this parser to 
	 */
	public JclZosParser(LpexView view) {
		// The superclass constructor runs first, so fields and error settings below override
		// whatever it applied.
		super(view);
		// set the JCL fields definitions, 72 characters + sequence number
		view.doDefaultCommand ("set fields 1 73");
		
		// set error style handling according to the preference
		IPreferenceStore prefs = FactoryPlugin.getDefault().getPreferenceStore();
		// Both error properties follow the same preference, so error styling and error messages
		// are always on or off together.
		if (prefs.getBoolean(IJclLanguageConstants.PREF_ERROR_MESSAGES)) {
			setProperty ("view.useErrorStyle", "on");
			setProperty ("view.errorMessages", "on");
		}
		else {
			setProperty ("view.useErrorStyle", "off");
			setProperty ("view.errorMessages", "off");
		}
	}
	
	/**
	 * Called by the super class.  Initializes any extras actions needed.
	 */
	protected void initParser() {
		super.initParser();
		// if JCL error messages are "off", then default "error messages" is "off"
		// so disable the corresponding command and menu item
		IPreferenceStore prefs = FactoryPlugin.getDefault().getPreferenceStore();
		if (! prefs.getBoolean(IJclLanguageConstants.PREF_ERROR_MESSAGES)) {
			// A null action removes the errors command, matching the error messages turned off in
			// the constructor.
			lpexView().defineAction("errors", null);
		}

		view.defineAction("uppercaseAll", new LpexAction () {
		    public void doAction (LpexView view) {
				upperCaseJCLLines(view);
		    }
		    public boolean available (LpexView view) {
				// The uppercase action is offered only when the view is editable and has a current
				// element.
				return !view.queryOn("readonly") && view.currentElement() != 0;
		    }
		});
		// The Alt+Shift+K binding is added only when unassigned, so a user's own binding is kept.
		if (!view.keyAssigned("a-s-k")) {
			view.doCommand("set keyAction.a-s-k uppercaseAll");
		}
		
		
	}

	/**
	 * Returns a popup menu definition string for the specified location ID.
	 * Overrides method in com.ibm.lpex.jcl.JclParser to add Uppercase all option.
	 * 
	 * @param location popup location ID
	 * @return the popup menu definition, or null for other locations
	 */
	protected String getPopupItems(int location) {
		switch (location) {
			// Location 1 yields the filter entries plus errors and tasks; location 2 yields only
			// the uppercase entry.
			case 1:
				return getPopupItem("JCL.popup.jobs") + " jobs " +
					getPopupItem("JCL.popup.execs") + " execs " +
					getPopupItem("JCL.popup.dds") + " dds " +
					getPopupItem("JCL.popup.procs") + " procs " +
					"popup.errors" + " errors " +
					"separator" + " " +
					"popup.tasks" + " tasks";
			case 2:
				return "\"" + JclLanguageResources.JCL_POPUP_UPPERCASE + "\"" + " uppercaseAll"; 
				
			default:
				return null;
		}
	}
	
	/**
	 * Uppercases JCL keywords or values depending on the STEYLE_* of the element
	 * begining with the selected line or complete element
	 *
	 * @param _startElement -> Element number where to start
	 * @param _endElement -> Element number where to stop
	 * @param topPosition -> Column where to start on the selected first element. Zero if not apply
	 * @param bottomPosition -> Column where to stop on selected last element. Zero if not apply
	 */
	protected void upperCaseElement (int _startElement, int _endElement, int topPosition, int bottomPosition) {  
		boolean _eltChanged = false;
		// For each element from _startElement to _endElement
		for (int _element = _startElement; _element <= _endElement; _element++) {
			LpexView _currentView = lpexView();
			char[] _elementStringArray = _currentView.elementText(_element).toCharArray();
			char []_elementStyleArray  = _currentView.elementStyle(_element).toCharArray();
			// Text and style strings may differ in length; only columns covered by both are
			// examined.
			int _arrayLength = Math.min(_elementStyleArray.length, _elementStringArray.length);
			// Check the style for each character in the current element
			// and uppercase the character where the style applies
			boolean startBlockSelection = true;
			for (int _charIndex = 0; _charIndex < _arrayLength; _charIndex++) {
				// Skip show elements
				if (!_currentView.show(_element)) {
					// Block alteration
					if ((_element == _startElement)  && startBlockSelection && topPosition > 0) {
						// On the first selected element the index jumps to the block's top column;
						// columns are 1-based, so topPosition 5 starts at index 4.
						_charIndex = topPosition -1;
						startBlockSelection =false;
						if (_charIndex >= _arrayLength) {
							break;
						}
					}
					// we break here when we reach the end of the selection on the last element
					if ((_element == _endElement) && (bottomPosition > 0) && (_charIndex == bottomPosition - 1) ) {
						break;
					}
					switch (_elementStyleArray[_charIndex]) {
						case STYLE_KEYWORD :
						case STYLE_SUBKEYWORD :
						case STYLE_KEYWORDSYM :
						case STYLE_SYMBOLIC :
						case STYLE_JOBNAME :
						case STYLE_STEPNAME :
						case STYLE_PROCNAME :
						case STYLE_PROCSTEPNAME :
						case STYLE_DDNAME :
						case STYLE_OPERATION :
						case STYLE_VALUE :
						// Every listed style falls into the same uppercase branch, so only
						// characters with another style char keep their case.
						case STYLE_SPACE :
						case STYLE_ERROR :
						case STYLE_COMMAND :
						case STYLE_CONTROL :
							char _character = _elementStringArray[_charIndex];
							String _characterString = toUpperCase (Character.toString(_character));
							_elementStringArray[_charIndex] = _characterString.charAt(0);
							_eltChanged = true;
						// The uppercase branch falls through here to the break, which is harmless.
						default:
							break;
					}
				} 
			}
			// Modify the complete document line
			if (_eltChanged) {
				String strElement = new String (_elementStringArray);
				setDocumentElementText(_currentView, _element, strElement); 
				_eltChanged = false;
			}
		}
	}
	
	/**
	 * Sets the element's text without losing the cursor position. 
	 *  
	 * @param view the view holding the element
	 * @param iElement the element number
	 * @param strElement - Text to set
	 */
	public static void setDocumentElementText(LpexView view, int iElement, String strElement)
	{
		// remove \0 in the end of the line
		if (strElement.charAt (strElement.length() - 1) == '\0')
		{
			StringBuffer strb = new StringBuffer (strElement);
			strb.setLength (strElement.length() - 1 );
			strElement = strb.toString();
		}
		// get the element text, if the text is the same as input string
		// return. do not proceed.
		String strCurrent = view.elementText (iElement);
		if (strCurrent == null ) return; 
		// Identical text is not written back, avoiding a needless change to the document.
		if (strCurrent.equals (strElement)) return;
		
		if (view.currentElement () == iElement)
		{
			// set the element text and restore the cursor position afterwards
			int iCursorPosition;
			iCursorPosition = view.currentPosition(); // save the cursor position
			// The saved column is clamped to one past the new end, since the text may have become
			// shorter.
			iCursorPosition = Math.min (iCursorPosition, strElement.length() + 1);
			view.setElementText (iElement, strElement);
			// set the cursor 
			view.doDefaultCommand ("set position " + Integer.toString (iCursorPosition));
				
		} 
		else
		{
			view.setElementText (iElement, strElement);
		}
		
	} // end setDocumentElementText

	/**
	 * Uppercases the string, leaving text between double quotes
	 * and the a-grave character unchanged
	 * 
	 * @param name the text to uppercase
	 * @return the uppercased text
	 */
	public static final String toUpperCase (String name)
	{
		// Fast path: without a quote or a-grave the whole string is uppercased in one call.
		if (name.indexOf('\u00e0') != -1 ||  name.indexOf('"') != -1) {
				StringBuffer result = new StringBuffer ();
				int length = name.length();
				boolean inQuotes = false;
				for (int i = 0; i < length; i++) {
					char character = name.charAt(i);
					if (character == '"') {
						// The quote character itself is toggled before the test, so an opening
						// quote is kept and a closing quote is uppercased, which leaves it
						// unchanged.
						inQuotes = ! inQuotes;
					}
					if (inQuotes || character == '\u00e0') {  // inside quotes, don't uppercase anything
						result.append(name.charAt(i));
					} else {
						result.append(Character.toUpperCase(character));
					}
				}
				return result.toString();
			}
			return name.toUpperCase();
	}

	/**
	 * Uppercases the selected block, or the whole document if nothing is selected.
	 * 
	 * @param view the view to work on
	 */
	public void upperCaseJCLLines(LpexView view) {
		if (view == null) return;
	
		int currentJCLLineNumber;
		int currentLineNumber;
		// Colum positions set to 0 for not applicable
		int topPosition = 0;
		int bottomPosition = 0;    
		if ((view.queryOn("block.inView")) && (view.queryOn("block.anythingSelected"))) 
		{
			currentJCLLineNumber = view.queryInt("block.topElement");
			currentLineNumber = view.queryInt("block.bottomElement");
			topPosition = view.queryInt("block.topPosition");
			bottomPosition = view.queryInt("block.bottomPosition");
		} 
		else 
		{
			// With no selection in this view the whole document, element 1 to the last, is
			// processed.
			currentJCLLineNumber = 1;
			currentLineNumber = view.elements();
		}
		
		// Parsing first refreshes element styles, since uppercasing is chosen from those style
		// characters.
		view.doDefaultCommand(view.documentLocation(), "parse");
		// call uppercaseElement
		upperCaseElement(currentJCLLineNumber, currentLineNumber, topPosition, bottomPosition);
	}
}
