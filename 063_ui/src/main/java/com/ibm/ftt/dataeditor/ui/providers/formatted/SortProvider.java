package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class SortProvider implements IStructuredContentProvider, ITableLabelProvider 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";

	/*
	 * Returns the fields of the first displayed record of the editor's active model.
	 */
	public Object[] getElements(Object editor) 
	{
		// The cast is done before the null check; a null editor still casts and then returns null.
		FormattedDataEditor ed = ((FormattedDataEditor)editor);
		
		if( editor != null)
		   {
		      List<RecType> records = ed.getActiveModel().getRec();
		      // The first record is the fallback when every record is excluded, suppressed or
		      // hidden.
		      RecType rec = records.size() > 0 ? records.get(0) : null;
		      
		      Iterator<RecType> recIter = records.iterator();
		      RecType r;

		      while (recIter.hasNext()) {
		          r = recIter.next();
		          // Deleted records are not skipped here, so the first such record can still
		          // supply the fields.
		          if (!r.isNot() && !r.isSup() && !r.isHidden()) {
		             rec = r;
		             break;
		          }
		       }
		      
		      if(records.size() > 0)		       
		      {
		      return rec.getField().toArray(new FieldType[0]);
		      }
		      else
		      {
		    	  // With no records this returns null, not an empty array.
		    	  return null;
		      }
		   }
		else
		{
			return null;
		}
		
	}
	
	/**
	 * Returns the length of the first record
	 * @param editor
	 * @return record length
	 */
	public int getColumns(Object editor)
	{

		FormattedDataEditor ed =((FormattedDataEditor)editor);

		if( editor != null)
		{
			List<RecType> records = ed.getActiveModel().getRec();
			if(records.size() > 0)		       
			{
				RecType rec = records.get(0);
				// The length always comes from the first record, even when getElements skips it as
				// hidden.
				return rec.getLen();
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}

	}

	public void dispose() 
	{
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) 
	{
	}

	public Image getColumnImage(Object element, int columnIndex) 
	{
		return null;
	}

	/**
	  * Returns no column text.
	  * @param element	the object represantation of the field within the record
	  * @param colIndx	the column index in the table
	  * @return null
	  */
	public String getColumnText(Object element, int colIndx) 
	{
		String fieldName = null;
		return fieldName;
	}

	public boolean isLabelProperty(Object element, String property) 
	{
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}
	
	public void addListener(ILabelProviderListener listener) 
	{
	}
	
    /**
	  * Gets the field names and field numbers in a String[][] array
	  * @param editor	the formatted data editor
	  * @return String[][]	an array holding the field names and numbers, with an empty first row
	  */
	public String[][] getElementsText(Object editor)
	{
		Object[] element = getElements(editor);
		// getElements returns a FieldType[] when there are records, and null otherwise.
		if(element instanceof FieldType[])
		{
			FieldType[] field = (FieldType[])element;
			// Row 0 is an empty placeholder, so the field at index i goes into row i + 1.
			String[][] output = new String[field.length+1][2];
			output[0][0] = "";
			output[0][1] = "";
						
			for(int fieldIndex = 0; fieldIndex < field.length; fieldIndex++) 
			{
				String dim = field[fieldIndex].getDim();
				if(dim == null)
					dim = "";
				// The number is the symbol reference taken relative to the parent id, 1-based;
				// e.g. ref 12 and parent id 10 give field 3.
				int fieldNumber = field[fieldIndex].getSymbol().getRef()-field[fieldIndex].getParent().getId() + 1;
				
				//we populate the first column of the returned String array with the symbol names, and append any existing dimension info.
				output[fieldIndex+1][0] = field[fieldIndex].getSymbol().getName() + dim;
						
				//we populate the second column with " #" followed by the field number and dimension info
				output[fieldIndex+1][1] = " #"+ Integer.toString(fieldNumber) + dim;
			}
			return output;
		}
		else
		{
			return null;
		}
	}	
}
