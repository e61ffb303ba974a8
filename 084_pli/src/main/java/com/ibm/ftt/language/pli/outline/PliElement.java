package com.ibm.ftt.language.pli.outline;

import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Represents a element in the outline view for PLI. Has interfaces 
 * for IAdaptable and IWorkbenchAdapter
 * for viewing in the outline view. Extends the MarkElement from the
 * Common plugin
 *
 */
public class PliElement extends MarkElement implements IWorkbenchAdapter, IAdaptable{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +   //$NON-NLS-1$
												" Copyright IBM Corp. 2010 All rights reserved." + //$NON-NLS-1$
												"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
												" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	/**
	 * Zero matches no TYPE constant, so a new element has no outline icon until a type is set.
	 */
	private int elementType = 0;
	/**
	 * Minus one marks offset and length as not yet set by the outline parser.
	 */
	private int structuralOffset = -1;
	private int structuralLength = -1;
	
	// Pli Syntactic structure
	public static final int TYPE_PACKAGE = 1;
	public static final int TYPE_PROCEDURE = 2;
	public static final int TYPE_DATAITEM = 3;
	public static final int TYPE_LABEL = 4;
	public static final int TYPE_ON = 5;
	public static final int TYPE_INCLUDE =  6;
	public static final int TYPE_BEGIN = 7;
	public static final int TYPE_END =  8;
	public static final int TYPE_REVERT =  9;

	/**
	 * TYPE_END and the root type have no case in getImageID, so they fall back to the default
	 * image.
	 */
	public static final int TYPE_ROOT =  13;
	
	private ContentAssistParseTree.Statement modelObject;
	
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.language.manager.outline.MarkElement#MarkElement(java.lang.String, int, int)
	 */
	public PliElement(IAdaptable parent, String label, int offset, int end) {
		// A null previous element means this one starts its sibling chain.
		super(null, parent, label, offset, end);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.language.manager.outline.MarkElement#MarkElement(java.lang.String, int, int)
	 */
	public PliElement(IAdaptable prev, IAdaptable parent, String label, int offset, int end) {
		super(prev, parent, label, offset, end);
	}

	/**
	 * @param label the label of the element
	 * @param offset the starting offset of this element
	 */
	public PliElement(String label, int offset) {
		// Length zero marks an element known only by where it starts.
		super(null, null, label,offset,0);
	}

	public PliElement() {
		super(null, null, null,0,0);
	}
	
	/**
	 * 
	 * @return the type of this element, one of the TYPE flags
	 */
	public int getElementType() {
		return elementType;
	}


	/**
	 * 
	 * @param type one of the TYPE flags
	 */
	public void setElementType(int type) {
		this.elementType  = type;				
	}
	
	/**
	 * @return the statement model object of this element
	 */
	 public ContentAssistParseTree.Statement getModelObject() {
		return modelObject;
	}

	public void setModelObject(ContentAssistParseTree.Statement modelObject) {
		this.modelObject = modelObject;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("PliElement("); //$NON-NLS-1$
		buf.append(getLabel(this));
		buf.append(")"); //$NON-NLS-1$
		return buf.toString();
	}


	/**
	 * @return the ID of the image to use for this type of element
	 */
	private String getImageID () {
		String imageID = null;
		// Types with no case here leave the ID null, so no registry lookup is made.
		switch (elementType) {
		case TYPE_PACKAGE :
			imageID="icon.outline.package"; //$NON-NLS-1$; //__not_translate__
			break;
		case TYPE_PROCEDURE :
			imageID="icon.outline.procedure"; //$NON-NLS-1$; //__not_translate__
			break;
		case TYPE_DATAITEM :
			imageID="icon.outline.dataitem"; //$NON-NLS-1$; //__not_translate__
			break;
		case TYPE_LABEL :
			imageID="icon.outline.label"; //__not_translate__
			break;
		case TYPE_ON :
			imageID="icon.outline.on"; //__not_translate__
			break;
		case TYPE_INCLUDE :
			imageID="icon.outline.include"; //__not_translate__
			break;
		case TYPE_BEGIN :
			imageID="icon.outline.begin"; //__not_translate__
			break;			
		case TYPE_REVERT :
			imageID="icon.outline.revert"; //__not_translate__
			break;
		default:
			// do nothing
		}
		return imageID;
	}



	/* (non-Javadoc)
	 * @see org.eclipse.ui.model.IWorkbenchAdapter#getImageDescriptor(java.lang.Object)
	 */
	public ImageDescriptor getImageDescriptor(Object object) {
		ImageDescriptor imageDescriptor = null;
		String imageID = getImageID();
		if (imageID != null)
			imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor(imageID);
		// Also covers an ID that has no registered descriptor in the plugin registry.
		if (imageDescriptor == null)
			return super.getImageDescriptor(object);
		return imageDescriptor;
	}

	/**
	 * @return the Image for this element
	 */
	public Image getImage() {
		// Unlike getImageDescriptor there is no fallback; callers may get null for unknown types
		// or unregistered IDs.
		Image image = null;
		String imageID = getImageID();
		if (imageID != null)
			image = PliLanguagePlugin.getDefault().getImageRegistry().get(imageID);
		return image;
	}

	/**
	 * Used "cheat" to add node offset of any statement in the parse tree.   
	 * @return the node offset of this element
	 */
	public int getStructuralOffset() {
		return this.structuralOffset;
	}

	/**
	 * Used with setStructuralLength to figure out offset to insert new new element
	 * 
	 * @param offset the node offset of this element
	 */
	public void setStructuralOffset(int offset) {
		// Paired with the structural length, the span from offset to offset plus length is the
		// node's extent; for example offset 120 and length 30 end at 150.
		this.structuralOffset = offset;		
	}

	
	/**
	 * Used with setStructuralOffset to figure out offset to insert new new element

	 * @return the number of chars to the end of the element 
	 */
	public int getStructuralLength() {
		return this.structuralLength;
	}


	/**
	 * Used with getStructuralOffset to figure out offset to insert new new element
	 * 
	 * @param length the length (number of chars) in the node
	 */
	public void setStructuralLength(int length) {
		this.structuralLength = length;
	}

}
