/*
 * Resolves menu-action substitution variables for actions run from an editor, adding the caret's
 * line number, column number and line contents to the variables of the base engine. getValue picks
 * a path by the resource's runtime type: the LogicalValidResource and PhysicalValidResource
 * wrappers carry an editor part, while bare logical and physical resources pass null, so the
 * editor variables resolve to "". Editor values come from the LPEX view for an
 * LpexAbstractTextEditor, otherwise from the document of a plain ITextEditor read on the UI
 * thread. The text-editor helpers store their results in the public lineNumber, columnNumber and
 * lineText fields, which keep their values between calls.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.lpex.alef.LpexAbstractTextEditor;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.connectionmgr.core.IBaseAction;

import java.util.HashMap;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class EditorSubstitutionEngine extends SubstitutionEngine 
{		
	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * The line number of the currently selected text (from a text editor)
	 */
	public int lineNumber = -1;
	
	/**
	 * The column number of the currently selected text (from a text editor)
	 */
	public int columnNumber = -1;

	/**
	 * The contents of the currently selected line of text (from a text editor)
	 */
	public String lineText = null;

	public EditorSubstitutionEngine()
	{
	}

	/**
	 * Returns the description map.
	 * @return HashMap
	 */
	@Override
	public HashMap<String, String> getDescriptionMap()
	{
		// The map is built on the first call only; later calls return the same instance, so the
		// additions and removals below happen once per engine.
		if (mvsVariableDescription == null)
		{
			mvsVariableDescription = super.getDescriptionMap();

			// add more to the map
			mvsVariableDescription.put("currentlinenumber", MenumanagerResources.Variable_currentlinenumberDescription); //$NON-NLS-1$
			mvsVariableDescription.put("currentcolumnnumber", MenumanagerResources.Variable_currentcolumnnumberDescription); //$NON-NLS-1$
			mvsVariableDescription.put("currentlinecontents", MenumanagerResources.Variable_currentlinecontentsDescription); //$NON-NLS-1$
			mvsVariableDescription.put("currentfulllinecontents", MenumanagerResources.Variable_currentfulllinecontentsDescription); //$NON-NLS-1$
			
			// take these out of the map of valid variables
			mvsVariableDescription.remove("refreshselectionafter"); //$NON-NLS-1$
			mvsVariableDescription.remove("openfileafter"); //$NON-NLS-1$

		}
		return mvsVariableDescription;
	}
	
	/**
	 * Returns the type map.
	 * @return HashMap
	 */
	@Override
	public HashMap<String, Integer> getTypeMap()
	{
		// Same lazy, build-once pattern as getDescriptionMap, applied to the variable type map;
		// the four editor variables are given the same type code.
		if (mvsVariableType == null)
		{
			mvsVariableType = super.getTypeMap();

			// add more to the map
			mvsVariableType.put("currentlinenumber", new Integer(2)); //$NON-NLS-1$
			mvsVariableType.put("currentcolumnnumber", new Integer(2)); //$NON-NLS-1$
			mvsVariableType.put("currentlinecontents", new Integer(2)); //$NON-NLS-1$
			mvsVariableType.put("currentfulllinecontents", new Integer(2)); //$NON-NLS-1$

			// take these out of the map of valid variables
			mvsVariableType.remove("refreshselectionafter"); //$NON-NLS-1$
			mvsVariableType.remove("openfileafter"); //$NON-NLS-1$
		}
		return mvsVariableType;
	}

	/**
	 * parameterString is not used here. IResource is tested first and goes to the inherited
	 * handler with no editor part, and a resource of any type not listed yields "".
	 */
	@Override
	protected String getValue(String variable, String parameterString, Object resource, IBaseAction action) 
	{
		if (resource instanceof IResource)
		{
			return getIResourceValue(variable, (IResource)resource, action);
		}
		else if (resource instanceof ILogicalResource)			
		{
			// A bare logical or physical resource has no editor attached, so null is passed and
			// the four editor-position variables resolve to "".
			return getILogicalResourceValue(variable, (ILogicalResource)resource, action, null);	
		}
		else if (resource instanceof IPhysicalResource)
		{	
			return getIPhysicalResourceValue(variable, (IPhysicalResource)resource, action, null);	
		}		
		else if (resource instanceof LogicalValidResource) 
		{
			// Unwraps both the resource and the editor part it was opened in, which is the only
			// route by which the editor variables get real values.
			return getILogicalResourceValue(variable, ((LogicalValidResource)resource).getLogicalResource(), action, ((LogicalValidResource)resource).getEditorPart());			
		} 
		else if (resource instanceof PhysicalValidResource) 
		{			
			return getIPhysicalResourceValue(variable, ((PhysicalValidResource)resource).getPhysicalResource(), action, ((PhysicalValidResource)resource).getEditorPart());
		} 
		return ""; //$NON-NLS-1$
	}

	/**
	 * Variables that need no editor are delegated to the base class, whose signature has no editor
	 * part. The four editor variables are resolved here, and any other name is traced and gives
	 * "". The single | evaluates every comparison, but the boolean result matches that of ||.
	 */
	protected String getILogicalResourceValue(String variable, ILogicalResource resource, IBaseAction action, IEditorPart currentEditorPart) 
	{		
		if ("name".equals(variable) //$NON-NLS-1$
			|	"fullname".equals(variable) //$NON-NLS-1$
			|	"datasetname".equals(variable) //$NON-NLS-1$
			|	"systemname".equals(variable) //$NON-NLS-1$
			|	"systemhostname".equals(variable) //$NON-NLS-1$
			|	"projectname".equals(variable) //$NON-NLS-1$
			|	"localpath".equals(variable) //$NON-NLS-1$
			|   "userid".equals(variable) //$NON-NLS-1$
			|   "clientipaddress".equals(variable) //$NON-NLS-1$
			|	"input".equals(variable) //$NON-NLS-1$
			|	"list".equals(variable) //$NON-NLS-1$
			|	"savefilebefore".equals(variable) //$NON-NLS-1$
			|	"savefileafter".equals(variable) //$NON-NLS-1$
			|	"saveandclosefilebefore".equals(variable) //$NON-NLS-1$
			| 	"openfileafter".equals(variable) //$NON-NLS-1$
			| 	"refreshselectionafter".equals(variable)) //$NON-NLS-1$
		{
			// openfileafter and refreshselectionafter are still resolved even though
			// getDescriptionMap and getTypeMap drop them from the maps.
			return super.getILogicalResourceValue(variable, resource, action);
		}
		else if ("currentcolumnnumber".equals(variable)) //$NON-NLS-1$
		{
			// The LPEX test comes before the generic ITextEditor test, so an LPEX editor is read
			// through its own view rather than through the document path.
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					// The LPEX position is returned as is, without the +1 that getColumnNumber
					// applies to the zero-based document column.
					int column = lpexView.documentLocation().position;
					return Integer.toString(column);
				} else if (currentEditorPart instanceof ITextEditor) {					
					return getColumnNumber(currentEditorPart);
				}
			}
			return ""; //$NON-NLS-1$
		}
		else if ("currentlinenumber".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					// The LPEX query already returns the line as a string, so no conversion is
					// needed.
					String lineNumber = lpexView.query("line"); //$NON-NLS-1$
					return lineNumber;
				} else if (currentEditorPart instanceof ITextEditor) {
					return getLineNumber(currentEditorPart);
				}
			}
			return ""; //$NON-NLS-1$
		}	
		else if ("currentlinecontents".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					String contents = lpexView.query("text"); //$NON-NLS-1$
					return contents;
				} else if (currentEditorPart instanceof ITextEditor) {
					// For a non-LPEX editor both currentlinecontents and currentfulllinecontents
					// call getLineText, so the two variables give the same text; only LPEX tells
					// "text" from "fullText".
					return getLineText(currentEditorPart);
				}
			}
	        return ""; //$NON-NLS-1$
		}	
		else if ("currentfulllinecontents".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					String contents = lpexView.query("fullText"); //$NON-NLS-1$
					return contents;
				} else if (currentEditorPart instanceof ITextEditor) {
					return getLineText(currentEditorPart);
				}
			}
			return ""; //$NON-NLS-1$
		}	
		else
		{
			// An unrecognised name is traced at FINE level and then falls through to the empty
			// result below.
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.EditorSubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action, IEditorPart): Unknown variable " + variable) ; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Same resolution as getILogicalResourceValue, applied to physical resources; the two must be
	 * kept in step when a variable is added.
	 */
	protected String getIPhysicalResourceValue(String variable, IPhysicalResource resource, IBaseAction action, IEditorPart currentEditorPart) 
	{
		if ("name".equals(variable) //$NON-NLS-1$
			|	"fullname".equals(variable) //$NON-NLS-1$
			|	"datasetname".equals(variable) //$NON-NLS-1$
			|	"systemname".equals(variable) //$NON-NLS-1$
			|	"systemhostname".equals(variable) //$NON-NLS-1$
			|	"projectname".equals(variable) //$NON-NLS-1$
			|	"localpath".equals(variable) //$NON-NLS-1$
			|   "userid".equals(variable) //$NON-NLS-1$
			|   "clientipaddress".equals(variable) //$NON-NLS-1$
			|	"input".equals(variable) //$NON-NLS-1$
			|	"list".equals(variable) //$NON-NLS-1$
			|	"savefilebefore".equals(variable) //$NON-NLS-1$
			|	"savefileafter".equals(variable) //$NON-NLS-1$
			|	"saveandclosefilebefore".equals(variable) //$NON-NLS-1$
			|	"openfileafter".equals(variable) //$NON-NLS-1$
			| 	"refreshselectionafter".equals(variable)) //$NON-NLS-1$
		{
			return super.getIPhysicalResourceValue(variable, resource, action);
		}
		else if ("currentcolumnnumber".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					int column = lpexView.documentLocation().position;
					return Integer.toString(column);
				} else if (currentEditorPart instanceof ITextEditor) {	
					return getColumnNumber(currentEditorPart);
				}
			}
			return ""; //$NON-NLS-1$
		}
		else if ("currentlinenumber".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {				
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					String lineNumber = lpexView.query("line"); //$NON-NLS-1$
					return lineNumber;
				} else if (currentEditorPart instanceof ITextEditor) {
					return getLineNumber(currentEditorPart);
				}
			}
			return ""; //$NON-NLS-1$
		}	
		else if ("currentlinecontents".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					String contents = lpexView.query("text"); //$NON-NLS-1$
					return contents;					
				} else if (currentEditorPart instanceof ITextEditor) {
					return getLineText(currentEditorPart);		
				}
			}
			return ""; //$NON-NLS-1$
		}	
	 	else if ("currentfulllinecontents".equals(variable)) //$NON-NLS-1$
		{
			if (currentEditorPart != null) {
				if (currentEditorPart instanceof LpexAbstractTextEditor) {
					LpexView lpexView = ((LpexAbstractTextEditor)currentEditorPart).getLpexView();
					String contents = lpexView.query("fullText"); //$NON-NLS-1$
				    return contents;		
				} else if (currentEditorPart instanceof ITextEditor) {
					return getLineText(currentEditorPart);
				}
			}
			return ""; //$NON-NLS-1$
		}	
		else
		{
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.EditorSubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action, IEditorPart): Unknown variable " + variable) ; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return ""; //$NON-NLS-1$
	}	
	
	/**
	 * The cast requires an ITextEditor, which every caller checks first. syncExec runs the block
	 * on the UI thread and waits for it, so lineNumber is set before it is read below. Example: a
	 * caret at the start of the third line gives getLineOfOffset 2, returned as "3".
	 */
	protected String getLineNumber(IEditorPart currentEditorPart)
	{
		final ITextEditor textEditor = (ITextEditor)currentEditorPart;

		// get current line number
		Display.getDefault().syncExec(new Runnable()
		{
			public void run() {
				ISelection selection = textEditor.getSelectionProvider().getSelection();
				if (selection instanceof ITextSelection)
				{
					ITextSelection textSelection = (ITextSelection) selection;
					IDocument doc = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
					try {
						lineNumber = doc.getLineOfOffset(textSelection.getOffset());
						lineNumber++; // lines start at zero
					} catch (BadLocationException e) {
						// On a bad offset the trace is printed and lineNumber keeps whatever value
						// it already held.
						e.printStackTrace();
					}
				}
			}
		}
		  );
		
		// -1 remains only when no text selection has ever set the field on this engine.
		if (lineNumber != -1)
		{
			// set the current line number
			return Integer.toString(lineNumber);
		}
		
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * The column is the caret offset minus the offset of its line, made one-based. Like
	 * getLineNumber, it blocks on the UI thread through syncExec before reading columnNumber.
	 */
	protected String getColumnNumber(IEditorPart currentEditorPart)
	{
		final ITextEditor textEditor = (ITextEditor)currentEditorPart;

		// get current column number
	    Display.getDefault().syncExec(new Runnable()
		            {
		  public void run() {
				ISelection selection = textEditor.getSelectionProvider().getSelection();
				if (selection instanceof ITextSelection)
				{
					ITextSelection textSelection = (ITextSelection) selection;
					IDocument doc = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());

					try {
						int lineNumber = doc.getLineOfOffset(textSelection.getOffset());
						int lineLength = doc.getLineLength(lineNumber);
						String lineDelimiter = doc.getLineDelimiter(lineNumber);
						int numDelimiterChars = 0;
						if (lineDelimiter != null)
						{
							numDelimiterChars = lineDelimiter.length();
						}
						// Example: a line starting at document offset 40 with the caret at offset
						// 45 gives 45 - 40 = 5, returned as "6".
						columnNumber = textSelection.getOffset() - doc.getLineOffset(lineNumber);
						columnNumber++; // columns start at zero
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
					        
				}
		            }
		        }
		          );
		
		// columnNumber stays -1 only when no text selection has ever set it on this engine.
		if (columnNumber != -1)
		{
			// set the current column number
			return Integer.toString(columnNumber);
		}
		
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Returns the caret's line without its trailing line delimiter, read on the UI thread; an
	 * empty string results only when lineText was never set.
	 */
	protected String getLineText(IEditorPart currentEditorPart)
	{
		final ITextEditor textEditor = (ITextEditor)currentEditorPart;

		// get contents of the current line
		Display.getDefault().syncExec(new Runnable()
		{
			public void run() {
				ISelection selection = textEditor.getSelectionProvider().getSelection();
				if (selection instanceof ITextSelection)
				{
					ITextSelection textSelection = (ITextSelection) selection;
					IDocument doc = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
					try {
						int lineNumber = doc.getLineOfOffset(textSelection.getOffset());
						int offset = doc.getLineOffset(lineNumber);
						int lineLength = doc.getLineLength(lineNumber);
						String lineDelimiter = doc.getLineDelimiter(lineNumber);
						
						int numDelimiterChars = 0;
						// The last line of a document has no delimiter, so getLineDelimiter gives
						// null and the full line length is kept. Example: a line at offset 10 of
						// length 12 ending in a two-character delimiter is read as get(10, 10).
						if (lineDelimiter != null)
						{
							numDelimiterChars = lineDelimiter.length();
						}
						
						// do not include line delimiter chars in "line contents"
						lineText = doc.get(offset, lineLength -numDelimiterChars);							
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
			}
		}
		  );
		
		if (lineText != null)
		{
			return lineText;
		}
		
		return ""; //$NON-NLS-1$
	}	
}
