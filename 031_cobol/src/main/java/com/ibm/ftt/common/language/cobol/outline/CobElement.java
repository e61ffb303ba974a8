/*
 * Represents one node of the COBOL outline, adding a statement type, a level value and a model
 * ASTNode to MarkElement. getImageID maps the statement type to an image key. For divisions,
 * sections and level items it refines the key by the class of the attached model object.
 * getImageDescriptor and getImage look that key up in the plugin's image registry. CobParseTree
 * sets the parent and previous links as elements are pushed.
 */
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
 * Basic Cobol Element
 *
 * <p>This class represents a cobol element.
 *
 */
  public class CobElement extends MarkElement implements IWorkbenchAdapter, IAdaptable {
    
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    //Type of statement in cobol 
    //This is used to link the right image as in cobol code
    private int statementType = 0;
    
    /**
     * Stays -1 until setLevelValue is called, so toString then shows "Lvl=-1".
     */
    private int levelValue =-1;

    // Reference to the model object
    
    private ASTNode modelObject;
    
	/**
	 * prev is the element added just before this one in source order. MarkElement receives it
	 * together with the parent.
	 */
	public CobElement(IAdaptable prev, IAdaptable parent, String heading, int offset, int length) {
	    super(prev, parent, heading,offset,length);
	}
	
	public CobElement(IAdaptable parent, String heading, int offset, int length) {
	    super(null, parent, heading,offset,length);
	}
	
	/**
	 * Creates a detached element with no previous or parent link and a length of 0.
	 */
	public CobElement(String heading, int offset) 
	{
		super(null, null, heading,offset,0);		
	}
	
	/**
	 * Every field passed to MarkElement is null or 0.
	 */
	public CobElement() {
	    super(null, null, null,0,0);
	}
		
	/**
	 * @return the type
	 */
	public int getStatementType() {
	    return statementType;
	}
	
	public void setStatementType(int type) {
	    this.statementType = type;
	}
	
	public void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}

	public int getLevelValue() {
		return levelValue;
	}
	
	public ASTNode getModelObject() {
	    return modelObject;
	}

	public void setModelObject(ASTNode node) {
	    modelObject = node;
	}
	
	public static final int 

        //Type of statement in cobol 
        //This are only used for title 
        //and images
	
	//ID Division
	TYPE_ID_DIVISION = 1,
	//Other division
	TYPE_DIVISION = 2,
	//Section
	TYPE_SECTION = 3,
	//Declaratives
	TYPE_DECLARATIVES = 4,
	//END Declaratives
	TYPE_END = 5,
	//Paragraph name
	TYPE_PARAGRAPH = 6,
	// Level indicator
	TYPE_LEVEL_INDICATOR = 7,
	// Level number
	TYPE_LEVEL_NUMBER = 8,
	// Program ID used to define the term program 
	TYPE_PROG_ID = 9,
	// Process statement
	TYPE_PROCESS = 10,
	// Copy member
	TYPE_COPY = 11, 
	//Compiler directive
	TYPE_DIRECTIVE = 12,
	//Root node
	TYPE_ROOT = 13,
	//Program
	TYPE_PROGRAM = 14;
	
	/**
	 * The text combines the label taken from getLabel(this) with the level value, as in
	 * "CobElement(MAIN,Lvl=1)".
	 */
	public String toString() {
	    StringBuffer buf = new StringBuffer();
	    buf.append("CobElement("); //$NON-NLS-1$
	    buf.append(getLabel(this));
	    buf.append(","); //$NON-NLS-1$
	    buf.append("Lvl="); //$NON-NLS-1$
	    buf.append(levelValue);
	    buf.append(")"); //$NON-NLS-1$
	    return buf.toString();
	}
	
	/**
	 * Returns null for any type without a case: the default 0, TYPE_END, TYPE_PROG_ID,
	 * TYPE_PROCESS and TYPE_DIRECTIVE.
	 */
	private String getImageID()
	{
	    String imageID = null;
	    switch (statementType) {
	    case TYPE_ID_DIVISION:
		imageID = "icon.outline.division"; //$NON-NLS-1$
		break;

	    case TYPE_DIVISION:
	    {
		// With no model object, none of the instanceof tests match, and the generic division key
		// is used.
		ASTNode divisionModel = getModelObject();
	    	if (divisionModel instanceof DataDivision) 
	    		imageID = "icon.data"; //$NON-NLS-1$
		else if (divisionModel instanceof EnvironmentDivision) 
			imageID = "icon.outline.environment"; //$NON-NLS-1$
		else if (divisionModel instanceof ProcedureDivision)
    			imageID = "icon.procedure"; //$NON-NLS-1$
    		else 
    			imageID = "icon.division"; //$NON-NLS-1$
    		break;
    	    }	
	    case TYPE_SECTION:
	    {
		ASTNode sectionModel = getModelObject();
		// A section whose model is null or of an unlisted class falls back to the division key.
		if (sectionModel instanceof FileSection) 
		    imageID = "icon.file"; //$NON-NLS-1$
		else if (sectionModel instanceof WorkingStorageSection) 
		    imageID = "icon.outline.memory"; //$NON-NLS-1$
		else if (sectionModel instanceof LocalStorageSection) 
		    imageID = "icon.outline.local_storage"; //$NON-NLS-1$ 
		else if (sectionModel instanceof LinkageSection) 
		    imageID = "icon.outline.linkage"; //$NON-NLS-1$
		else if (sectionModel instanceof ConfigurationSection) 
		    imageID = "icon.outline.configuration"; //$NON-NLS-1$
		else if (sectionModel instanceof InputOutputSection) 
		    imageID = "icon.outline.input_output"; //$NON-NLS-1$
		else
			imageID = "icon.division"; //$NON-NLS-1$
		break;
	    }
	    case TYPE_DECLARATIVES:
		imageID = "icon.outline.declaratives"; //$NON-NLS-1$
		break;

	    case  TYPE_PARAGRAPH  :
		imageID = "icon.outline.paragraph"; //$NON-NLS-1$
		break;
	    case TYPE_LEVEL_INDICATOR:
	    case TYPE_LEVEL_NUMBER:
	    {
	    	ASTNode levelModel = getModelObject();
	    	// A Level01Item is unwrapped to its data item, so the icon reflects that item's class.
	    	// A model that is not an AlphaNumericItem, null included, gets the parent_type key.
	    	if (levelModel instanceof Level01Item) { 
	    		Level01Item item = (Level01Item) levelModel;
	    		levelModel = item.getDataItem();
	    	}
		if (levelModel instanceof AlphaNumericItem) 
		    imageID = "icon.outline.data"; //$NON-NLS-1$
    		else 
    		    imageID = "icon.outline.parent_type"; //$NON-NLS-1$
    		break;
	    }
	    case TYPE_COPY:
		imageID = "icon.outline.copy"; //$NON-NLS-1$
		break;

	    case TYPE_ROOT:case TYPE_PROGRAM:
		imageID = "icon.outline.program"; //$NON-NLS-1$
		break;
		
	    default:
		break;
	    }
	    
	    return imageID;
	}
	
	/**
	 * Falls back to the superclass descriptor when there is no key or the registry has nothing for
	 * it.
	 */
	public ImageDescriptor getImageDescriptor(Object object){
		ImageDescriptor imageDescriptor = null;
		String imageID = getImageID();
		if (imageID != null) {
		    imageDescriptor = CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor(imageID);
		}    
		if (imageDescriptor == null)
		    return super.getImageDescriptor(object);
		return imageDescriptor;
	}
	
	/**
	 * Unlike getImageDescriptor, this has no fallback and returns null when there is no key or no
	 * registered image.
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
