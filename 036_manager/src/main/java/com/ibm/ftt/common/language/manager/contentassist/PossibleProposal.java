package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;
import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.alef.contentassist.IContextInformation;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.graphics.Image;

/**
*  A PossibleProposal is a possible completion for the current context.
*  Instances of the PossibleProposal class provide the "proposal"
*  which is propagated by the common CompletionProcessor.
*/

public class PossibleProposal implements Comparable<PossibleProposal>, ICompletionProposal {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  "
			+ //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Shared by all instances and filled once, lazily. Nothing here disposes these images, and the
	 * lazy fill is not synchronized.
	 */
	private static Map<Integer, Image> images = null;

	private CompletionItem item = null;

	/**
	* Constructor for PossibleProposal.
	*/
	public PossibleProposal(CompletionItem item) {
		this.item = item;
	}
	
	/*
	 * @see com.ibm.lpex.alef.contentassist.ICompletionProposal#apply(IDocument)
	 */
	public void apply(IDocument document) {
	}

	/*
    * Applies this proposal's actual completion string and modifications provided
    * as insert string of the receiver to the editing site's document.
    * @see ICompletionProposal#apply
    */
	public void apply(LpexTextViewer viewer) {
		LpexView view = viewer.getLpexView();
		// obtain current position information
		LpexDocumentLocation location = view.documentLocation();

		// delete the current word(if any)
		if (item.getCurrentWord() != null && item.getCurrentWord().length() != 0) {
			// Steps back by the length of the word, so the deletion covers the typed prefix. For
			// example, at position 10 with the word "ab", the deletion starts at 8.
			location = new LpexDocumentLocation(location.element, location.position - item.getCurrentWord().length());
			view.doCommand(location, "deleteText " + item.getCurrentWord().length()); //$NON-NLS-1$
		}
		
		StringBuffer headerBuf = new StringBuffer();
		// The header is position-1 spaces, so continuation lines line up with the start column.
		// For example, a start at position 5 gives 4 spaces.
		for (int count = 0; count < location.position - 1; count++) {
			headerBuf.append(' ');
		}
		String header = headerBuf.toString();

		// get the string to insert, it may or may not have linefeed characters
		
		String string = getDecoratedProposedString();

		// Taken before indenting. The cursor jump below uses this offset into the original string.
		int position = string.indexOf('\n');

		if (position >= 0) {
			/*
			 * if there are linefeed characters, make sure any new added
			 * lines are indented (not included in the original prolog).
			 */
			
			StringBuffer buf = new StringBuffer(string);
			for (int i = 0; i < buf.length(); i++) {
				if (buf.charAt(i) == '\n') {
					buf.insert(i + 1, header);
					// Skips over the inserted spaces so the loop does not scan them again.
					i += header.length();
				}
			}
			string = buf.toString();
		}

		// Need to insert the string, which can be multiple lines
		view.doCommand("insertText " + string); //$NON-NLS-1$

		// If the pasted string contains a line feed, then move the cursor before the line feed.
		if (position >= 0) {
			// Leaves the cursor just before the first line feed of the inserted text. The offset
			// counts from the start of the inserted string on its first line.
			view.jump(location.element, location.position+position);
		}

		// Make sure the inserted variable is visible
		view.doCommand("screenShow"); //$NON-NLS-1$
	}

	/**
	* Returns the completion item behind this proposal.
	*
	* @return the completion item
	*/
	public CompletionItem getItem() {
		return item;
	}

	/**
	* Returns the additional information about this completion
	* proposal. The additional information is presented to the user
	* as the proposal information.
	* @return the additional information
	*/
	public String getAdditionalProposalInfo() {
		return ""; //$NON-NLS-1$
	}

	/**
	* Returns the string to display to the user
	* when referring to this proposal.
	*
	* @return the string to be displayed for this proposal
	*/
	public String getDisplayString() {
		return item.getDisplayString();
	}

	public String getDecoratedProposedString() {
		return item.getDecoratedProposedString();
	}

	/**
	* Returns the string which will be inserted into
	* the document, identified by this completion proposal
	* given a returnType.
	* @return the actual string to be inserted into the
	* document if this proposal is chosen
	*/
	public String getProposedString() {
		return item.getProposedString();
	}

	public int getType() {
		return item.getType();
	}

	/**
	* Returns the currently active word. When the proposal is
	* applied, the currently active word will be replaced by
	* the proposal's actual completion string.
	*/
	public String getCurrentWord() {
		return item.getCurrentWord();
	}

	public String getFollow() {
		return item.getFollow();
	}

	/**
	* Returns the context information associated with this
	* completion proposal. Returns <code>null</code> if no
	* context information is associated.
	*/
	public IContextInformation getContextInformation() {
		return null;
	}

	/**
	* Returns the image to display in the completion proposal
	* selection dialog.
	* @return the image to be used to display this proposal
	* if an image is available, otherwise <code>null</code>
	*/
	public Image getImage() {
		if (images == null) {
			initializeImages();
		}
		// Types that have no image, such as 40, 41, 100 and 101, return null.
		return images.get(new Integer(item.getType()));
	}

	// Keys are the item types as listed in toString()
	private void initializeImages() {
		images = new TreeMap<Integer, Image>();
		ImageDescriptor descriptor;
		Image image;

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_DATAITEM);
		image = descriptor.createImage();
		images.put(new Integer(11), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_RECORD);
		image = descriptor.createImage();
		images.put(new Integer(10), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_CONDITION);
		image = descriptor.createImage();
		images.put(new Integer(12), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_FILE);
		image = descriptor.createImage();
		images.put(new Integer(21), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_PROCEDURE);
		image = descriptor.createImage();
		images.put(new Integer(30), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_KEYWORD);
		image = descriptor.createImage();
		images.put(new Integer(50), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_SYMBOL);
		image = descriptor.createImage();
		images.put(new Integer(1), image);

	}


	public int compareTo(PossibleProposal obj) {
		PossibleProposal prop;

		// Always false for a non-null argument. A null argument throws on the next field access
		// instead.
		if (!(obj instanceof PossibleProposal))
			return -1;

		prop = obj;

		// First compare by item type
		if (item.getType() < prop.item.getType()) {	
			return -1;
		} else if (item.getType() > prop.item.getType()) {
			return 1; 
		}
		// Then compare by proposed string
		return getDecoratedProposedString().compareToIgnoreCase(prop.getDecoratedProposedString());
	}

	public boolean startsWith(String string) {
		// Compares against the plain proposed string, not the decorated one, and ignores case. A
		// null argument throws.
		if (getProposedString().length() < string.length())
			return false;
		return getProposedString().substring(0, string.length()).equalsIgnoreCase(string);
	}

	public String toString() {
		// debugging support for the content assist engine
		String rc = "Unknown"; //$NON-NLS-1$
		switch (item.getType()) {
			case CompletionItem.SYMBOL :
				rc = "Symbol"; //$NON-NLS-1$
				break;
			case CompletionItem.DATA_NAME :
				rc = "DataName"; //$NON-NLS-1$
				break;
			case CompletionItem.RECORD_NAME :
				rc = "RecordName"; //$NON-NLS-1$
				break;
			case CompletionItem.CONDITION_NAME :
				rc = "ConditionName"; //$NON-NLS-1$
				break;
			case CompletionItem.FILE_NAME :
				rc = "FileName"; //$NON-NLS-1$
				break;
			case CompletionItem.KEYWORD :
				rc = "Keyword"; //$NON-NLS-1$
				break;
			case CompletionItem.LABEL_NAME :
				rc = "LabelName"; //$NON-NLS-1$
				break;
			case CompletionItem.NUMERIC_LITERAL :
				rc = "NumericLiteral"; //$NON-NLS-1$
				break;
			case CompletionItem.STRING_LITERAL :
				rc = "StringLiteral"; //$NON-NLS-1$
				break;
			case CompletionItem.SYNTAX_GROUP :
				rc = "SyntaxGroup"; //$NON-NLS-1$
				break;
			case CompletionItem.SYNTAX_LANGUAGE_ELEMENT :
				rc = "SyntaxLanguageElement"; //$NON-NLS-1$
				break;
		}
		return (getDisplayString() + " (" + rc + ")"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Prints out the passed set of PossibleProposal elements.
	 */
	public static void printSet(Set pList) {
		if (pList == null) {
			SyntaxDebugUtility.println("  > proposals is null."); //$NON-NLS-1$
			return;
		}

		if (pList.size() == 0) {
			SyntaxDebugUtility.println("  > proposals is empty."); //$NON-NLS-1$
			return;
		}

		SyntaxDebugUtility.println("  > proposals"); //$NON-NLS-1$
		Iterator it = pList.iterator();
		while (it.hasNext()) {
			SyntaxDebugUtility.println("       " + it.next().toString()); //$NON-NLS-1$
		}
	}
}
