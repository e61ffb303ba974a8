/*
 * Defines the abstract base for every line shown in the data editor, which is both an event source
 * (via Resource) and a model listener. Field, display line and multi display line change events
 * that reach a line are fired again to the line's own listeners, so a change raised deep inside a
 * record travels up through each line that listens to it. Subclasses supply copying, merging with
 * neighbours, splitting, layout changes and the record counts and headers that the placeholder
 * logic reads. The parent reference and layout field are held here for subclasses to use.
 */
package com.ibm.ftt.dataeditor.model.displayline;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.displayline.record.RecordLayout;
import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeader;
import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.ModelDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelFieldChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelMultiDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.Resource;
import com.ibm.ftt.dataeditor.model.event.ResourceIterator;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.List;

/**
 * A Display line is a line with content on the screen.
 * It is a Resource so it can fire model events, and it passes on
 * the field and display line change events it receives.
 */

public abstract class DisplayLine extends Resource implements IModelListener
{
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
      
	/**
	 * Looked up from the message bundle once per instance, for subclasses to use when reporting
	 * internal errors.
	 */
	protected final String INTERNAL_ERROR = Messages.getString("DisplayLine.Error.Internal");
	/**
	 * Set through setParent; the base class only stores and returns it.
	 */
	protected Resource parent;
	/**
	 * Read by subclasses; the base class never assigns or reads it.
	 */
	protected RecordLayout layout;
	
	public abstract DisplayLine copy() throws DEParseException, ConversionException, KeyException, ModelException;
	
	public abstract boolean mergeBeginning(DisplayLine previous);
	
	public abstract boolean mergeEnd(DisplayLine previous);

	public abstract boolean forceRestoreOnReload();
	
	public abstract List<DisplayLine>  changeLayout(RecordLayout newLayout) throws ModelException;
	
	/**
	 * Passes the event on unchanged; a line that listens to its own fields therefore re-broadcasts
	 * each field change to whoever listens to the line.
	 */
	public void handleFieldChangeEvent(ModelFieldChangeEvent event) throws ModelException 
	{  
		this.fireModelFieldChangeEvent(event);
	}
	
	public void handleDisplayLineChangeEvent(ModelDisplayLineChangeEvent event) throws ModelException 
	{    
		this.fireModelDisplayLineChangeEvent( event );
	}
  
	public void handleMultiDisplayLineChangeEvent(ModelMultiDisplayLineChangeEvent event) throws ModelException 
	{ 
		this.fireModelMultiDisplayLineChangeEvent(event);
	}
	
	public Resource getParent() 
	{
		return parent;
	}

	public void setParent(Resource parent) 
	{
		this.parent = parent;
	}
	
	/**
	 * Subclasses decide whether splitting applies; the four split methods below take records off
	 * either end, either by their own rule or by a given record count.
	 */
	public abstract boolean canSplit();
	
	public abstract DisplayLine splitOffBeginning() throws ModelException;
	
	public abstract DisplayLine splitOffEnd() throws ModelException;
	
	public abstract DisplayLine splitOffBeginning( int numRecords) throws ModelException;
	
	public abstract DisplayLine splitOffEnd( int numRecords) throws ModelException;
	
	public abstract RecordLayout getLayout();

	public abstract byte[] getFullEbcdic();

	/**
	 * Dirty and clean notifications are accepted and ignored here; subclasses may override them to
	 * react.
	 */
	public void handleModelDirtyEvent()
	{}
	public void handleModelCleanEvent()
	{}

	//Abstract methods implemented by the concrete display lines
	public abstract ResourceIterator<Record> getRecordIterator();
	/**
	 * Counting and indexing queries that each concrete line answers from its own content.
	 */
	public abstract boolean containsDuplicateKey();
	public abstract int getHighRemoteRecordIndex();
	public abstract int getLowRemoteRecordIndex();
	public abstract long getNumRecordsRepresented();	
	public abstract long getNumRecordsContained();
	
	//Methods used to manipulate Placeholders
	public abstract RecordHeader getTopRecordHeader();
	/**
	 * Together with the top header, gives the boundary records of the line, which the placeholder
	 * code uses.
	 */
	public abstract RecordHeader getBottomRecordHeader();
}
