package com.ibm.ftt.language.jcl.outline;

import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * This is a representation of a single element within a Jcl stream. 
 * 
 * 
 */
public class JclElement extends MarkElement implements IWorkbenchAdapter,
        IAdaptable {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * 0 means no type, which makes getImageID return null.
	 */
	private int statementType = 0;
		
	public static final int TYPE_JOB = 1;
	public static final int TYPE_EXEC = 2;
	public static final int TYPE_DD = 3;
	
	/**
	 * Construct this element with all  of the components
	 */
	public JclElement(IAdaptable prev, IAdaptable parent, String heading, int offset, int length) {
		super(prev, parent, heading, offset, length);
	}

	/**
	 * Construct this element with limited components.
	 * 
	 * @param parent the parent element
	 * @param heading the label of the element
	 * @param offset the start of the element
	 * @param length the length of the element
	 */
	public JclElement(IAdaptable parent, String heading, int offset, int length) {
		super(null, parent, heading, offset, length);
	}

	public JclElement(String heading, int offset) {
		super(null, null, heading, offset, 0);
	}	

	public JclElement() {
		super(null, null, null, 0, 0);
	}	
	
	/** 
	 * @return int -> get the type of this statement
	 */
	public int getStatementType()
	{
		return statementType;
	}
	
	/**
	 * @param type -> set the type of this statement
	 */
	public void setStatementType (int type)
	{
		statementType = type;
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("JclElement("); //$NON-NLS-1$
		buf.append(getLabel(this));
		buf.append(",Type="); //$NON-NLS-1$
		buf.append(statementType);
		buf.append(")"); //$NON-NLS-1$
		return buf.toString();
	}
	
	/**
	 * Returns null for an unset or unknown type, so callers fall back to a default or no image.
	 */
	private String getImageID()
	{
		String imageID = null;
		switch(statementType) {
			case TYPE_JOB:
				imageID = "icons/job.gif";
				break;
			case TYPE_EXEC:
				imageID = "icons/exec.gif";
				break;
			case TYPE_DD:
				imageID = "icons/dd.png";
				break;
		}
		return imageID;		
	}
		
	/**
	 * Return the image descriptor for this object
	 * 
	 * @see IWorkbenchAdapter#getImageDescriptor(Object)
	 * @param object the object to get the descriptor for
	 * @return ImageDescriptor -> image representation of the JCL Statement
	 */
	public ImageDescriptor getImageDescriptor(Object object) 
	{
		ImageDescriptor imageDescriptor = null;
		String imageID = getImageID();
		
		if (imageID != null)
		{
			imageDescriptor = FactoryPlugin.getDefault().getImageRegistry().getDescriptor(imageID);
		}
		
		// Also falls back when the registry has no descriptor for the ID.
		if (imageDescriptor == null) 
		{
			return super.getImageDescriptor(object);
		}
		return imageDescriptor;
	}

	/**
	 * Return the image for this object
	 * 
	 * @return Image -> image representation of the JCL Statement
	 */	
	public Image getImage() 
	{
		Image image = null;
		String imageID = getImageID();
		
		if (imageID != null)
		{
			image = FactoryPlugin.getDefault().getImageRegistry().get(imageID);
		}
		
		// May be null for an unset type or an image missing from the registry.
		return image;
		
	}

}
