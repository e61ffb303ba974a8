package com.ibm.ftt.common.language.cobol.outline;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.AlphaNumericItem;
import com.ibm.etools.cobol.application.model.cobol.ConfigurationSection;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.EnvironmentDivision;
import com.ibm.etools.cobol.application.model.cobol.FileSection;
import com.ibm.etools.cobol.application.model.cobol.InputOutputSection;
import com.ibm.etools.cobol.application.model.cobol.Level01Item;
import com.ibm.etools.cobol.application.model.cobol.LinkageSection;
import com.ibm.etools.cobol.application.model.cobol.LocalStorageSection;
import com.ibm.etools.cobol.application.model.cobol.ProcedureDivision;
import com.ibm.etools.cobol.application.model.cobol.WorkingStorageSection;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.manager.outline.MarkElement;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Describes a Cobol element and its model counterpart for the outline view
 */
public class CobElement extends MarkElement implements IWorkbenchAdapter, IAdaptable, ICobolElementType{

	public  final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM,"
			+ " 5724-T07, Copyright IBM Corp. 2007, 2022"
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * the COBOL statement type
     */
	private int statementType = 0;

	/**
	 * the COBOL data level value. Default to -1.
	 */
	private int levelValue = -1;

	/**
	 * the corresponding number of lines of this element
	 */
	private int actualNumberOfLines;
	
	/**
	 * a com.ibm.etools.cobol.application.model.cobol.ASTNode model object
	 */
	private ASTNode modelObject;
	
	/*
	 * CobElement constructor
	 */
	public CobElement(IAdaptable prev, IAdaptable parent, String heading, int offset, int len, int actualNumberOfLines){
		super(prev, parent, heading, offset, len);
		// Only this constructor records a line count. Every other constructor leaves
		// actualNumberOfLines at 0.
		this.actualNumberOfLines = actualNumberOfLines;
	}

	/*
	 * CobElement constructor
	 */
	public CobElement(IAdaptable prev, IAdaptable parent, String heading, int offset, int len){
		super(prev, parent, heading, offset, len);
	}
	/*
	 * CobElement constructor
	 */
	public CobElement(IAdaptable parent, String heading, int offset, int len){
		super(null, parent, heading, offset, len);
	}
	/*
	 * CobElement constructor
	 */
	public CobElement(String heading, int offset){
		super(null, null, heading, offset, 0);
	}
	public CobElement(){
		// Builds an element with no heading, offset 0 and length 0. Callers fill it in through the
		// setters.
		super(null, null, null, 0, 0);
	}

	/**
	 * return the statement type of this element
	 */
	public int getStatementType(){
		return statementType;
	}

	/**
	 * sets the statement type of this element
	 */
	public void setStatementType(int type){
		statementType = type;
	}

	/**
	 * sets the level value of this element
	 */
	public void setLevelValue(int value){
		levelValue = value;
	}

	/**
	 * return the level value of this element
	 */
	public int getLevelValue(){
		return levelValue;
	}
	
	public ASTNode getModelObject() {
		return this.modelObject;
		
	}


	public void setModelObject(ASTNode modelObject) {
		this.modelObject = modelObject;
	}

	/**
	 * return the corresponding number of lines of this element 
	 */
	public int getActualNumberOfLines(){
		return actualNumberOfLines;
	}

	/**
	 * Display a pleasing name for this object.  
	 */
	@Override
	public String toString() {
		
		StringBuffer buf = new StringBuffer("CobElement("); //$NON-NLS-1$
		buf.append(getLabel(this));
		buf.append(","); //$NON-NLS-1$
		buf.append("Lvl="); //$NON-NLS-1$
		// Prints -1 when setLevelValue was never called.
		buf.append(levelValue);
		buf.append(")"); //$NON-NLS-1$
		return buf.toString();
	}
	
	/*
	 * Maps the statement type (and, where relevant, the model object) to an image registry key
	 */
	private String getImageID() {
		
		// Stays null for any statement type not listed below, such as 5, 9 or 12. A null ID means
		// no registry lookup is made.
		String imageID = null;
		
		switch (statementType) {
		
		case 1:
			imageID = "icon.outline.division"; //$NON-NLS-1$
			break;
		case 2:
			// Statement type 2 chooses its icon from the model class. A null or unrecognised model
			// falls through to the generic division icon.
			ASTNode divisionModel = getModelObject();
			if (divisionModel instanceof DataDivision) {
				imageID = "icon.data"; //$NON-NLS-1$
			} else if (divisionModel instanceof EnvironmentDivision) {
				imageID = "icon.outline.environment";
			} else if (divisionModel instanceof ProcedureDivision) {
				imageID = "icon.procedure";
			} else {
				imageID = "icon.division"; //$NON-NLS-1$
			}
			break;
		case 3:
			// Statement type 3 works the same way for sections. A null or unrecognised model gets
			// the generic division icon.
			ASTNode sectionModel = getModelObject();
			if (sectionModel instanceof FileSection) {
				imageID = "icon.file"; //$NON-NLS-1$
			} else if (sectionModel instanceof WorkingStorageSection) {
				imageID = "icon.outline.memory";
			} else if (sectionModel instanceof LocalStorageSection) {
				imageID = "icon.outline.local_storage";
			} else if (sectionModel instanceof LinkageSection) {
				imageID = "icon.outline.linkage";
			} else if (sectionModel instanceof ConfigurationSection) {
				imageID = "icon.outline.configuration";
			} else if (sectionModel instanceof InputOutputSection) {
				imageID = "icon.outline.input_output";
			} else {
				imageID = "icon.division"; //$NON-NLS-1$
			}
			break;
		case 4:
			imageID = "icon.outline.declaratives"; //$NON-NLS-1$
			break;
		case 6:
			imageID = "icon.outline.paragraph";
			break;
		case 7:
		case 8:
			Object modelObject = (Object) getModelObject();
			// A Level01Item is unwrapped to its data item, so the icon reflects the item's own
			// kind rather than the level-01 wrapper.
			if (modelObject instanceof Level01Item) {
				modelObject = ((Level01Item) modelObject).getDataItem();
			}
			// Anything that is not alphanumeric gets the parent icon. This includes a null model
			// or a null unwrapped data item.
			if (!(modelObject instanceof AlphaNumericItem)) {
				imageID = "icon.outline.parent_type";
			} else {
				imageID = "icon.outline.data";
			}
					
			break;
		case 11:
			imageID = "icon.outline.copy"; //$NON-NLS-1$
			break;
		case 13:
		case 14:
			imageID = "icon.outline.program";
			break;
		case 16:
			imageID = "icon.outline.function"; //$NON-NLS-1$
			break;
		default:
			break;
		}
		return imageID;
	}
	
	/**
	 * Return the ImageDescriptor corresponding to the tree element
	 */
	@Override
	public ImageDescriptor getImageDescriptor(Object object) {

		ImageDescriptor imageDescriptor = null;
		String imageID = getImageID();
		if (imageID != null) {
			imageDescriptor = CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor(imageID); 
		}
		// Falls back to the superclass descriptor in two cases: no ID was mapped, or the plugin's
		// image registry has no entry for the ID.
		if (imageDescriptor == null) {
			return super.getImageDescriptor(object);
		}

		return imageDescriptor;
	}
	
	/**
	 * Unlike getImageDescriptor, this has no superclass fallback. It returns null when no ID is
	 * mapped or the registry lacks the key.
	 */
	public Image getImage() {

		Image image = null;
		String imageID = getImageID();
		if (imageID != null) {
			image = CommonCobolLanguagePlugin.getDefault().getImageRegistry().get(imageID);
		}
		return image;
	}

}
