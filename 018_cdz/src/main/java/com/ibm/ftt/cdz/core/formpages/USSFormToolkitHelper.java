/*
 * Builds a text field that accepts drag-and-drop of data set names and USS folder paths, plus a
 * context menu for reordering its entries. The drop listener splits the dropped plugin transfer
 * data on "|". Each token is classified as a data set (inherited isValid) or a USS folder
 * (isValidUSS, which queries the remote system through ConnectionManager). The resulting names are
 * sorted into invalid entries, duplicates already in the field, and new names. Any invalid entry
 * aborts the drop with one message; otherwise a single new name goes straight into an empty field,
 * and any other case opens an ordering dialog.
 */
package com.ibm.ftt.cdz.core.formpages;

import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.DragDropHelper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;
import com.ibm.tpf.connectionmgr.core.ConnectionManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.InvalidConnectionInformationException;
import com.ibm.tpf.connectionmgr.core.LocateRemoteFileResult;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.PluginTransferData;

/**
 * Our override of the FormToolkitHelper class which also accepts USS folders
 * dropped along with data sets.
 */
public class USSFormToolkitHelper extends FormToolkitHelper
{

	  /**
	   * Kept so isValidUSS can pass it to DragDropHelper.isDifferentSystem and reject folders
	   * dragged from another system.
	   */
	  private ICategoryInstance _instance = null;
	
      public USSFormToolkitHelper( FormToolkit toolkit, ICategoryInstance instance ) 
      {
	super(toolkit,instance);
	
	  _instance = instance;
      }
      
      /**
       * Returns a text field that is both a drop target and has the reorder context menu; the
       * caller places and lays it out.
       */
      public Text createDataSetsUSSFilesText(Composite parent)
	  {
			  Text text = createText( parent); 
               DropTarget target = createDropTarget(text); // create drop target that will drop into the text
               target.addDropListener(new DropTargetAdapter()
               {
                           public void drop(DropTargetEvent event)
                           {
                                       if (event.data instanceof PluginTransferData) 
                                       {
                                                   PluginTransferData transferData = (PluginTransferData) event.data;
                                                   byte[] result = transferData.getData();
                                                   // Dropped entries are separated by "|", and each
                                                   // token stands for one dragged resource.
                                                   StringTokenizer fileNames = new StringTokenizer(new String(result), "|"); //$NON-NLS-1$
                                                   List<String> errorNames = new ArrayList<String>();
                                                   // The field's current text is split on whitespace,
                                                   // so names already present can be detected as
                                                   // duplicates of dropped ones.
                                                   String originalText = ((Text) ((DropTarget) event.getSource()).getControl()).getText();
                                                   List<String> value =convertToList(originalText);
                                                   List<String>uniqueNames = new ArrayList<String>();
                                                   List<String>duplicateNames = new ArrayList<String>();
                                                   while (fileNames.hasMoreTokens()) 
                                                   {
                                                               String data = fileNames.nextToken();
                                                               // The data set check wins: a token valid both ways
                                                               // is expanded with DragDropHelper.getPDSNames, not
                                                               // as a USS path.
                                                               boolean validDataSet = isValid(data); // isValid refers to PDS names
                                                               boolean validUSS = isValidUSS(data);
                                                               if((!validDataSet && !validUSS))
                                                               {
                                                                           // Invalid tokens are collected and the loop
                                                                           // continues, so all bad names end up in one error
                                                                           // message.
                                                                           errorNames.add(DragDropHelper.getPDSName(data));
                                                               }
                                                               else
                                                               {
                                                            	   		List<String> names = null;
                                                            	   		if(validDataSet)
                                                            	   		{                                                                    
                                                            	   				names = DragDropHelper.getPDSNames(data);
                                                            	   		}
                                                            	   		else
                                                            	   		{
                                                            	   				// A USS token yields exactly one name: the text
                                                            	   				// after its last colon.
                                                            	   				names =getFolderFileNames(data);
                                                            	   		}
                                                                           for (String dsname : names)
                                                                           { 
                                                                                     	// Only the field's existing contents are compared,
                                                                                     	// not the other dropped names. For example, a field
                                                                                     	// holding "A.B" plus a dropped "A.B" puts "A.B" in
                                                                                     	// duplicateNames and leaves uniqueNames unchanged.
                                                                                     	if (value == null || value.contains(dsname) )
                                                                                        {
                                                                                    			duplicateNames.add(dsname);
                                                                                        }
                                                                                       	else
                                                                                       	{
                                                                                    			uniqueNames.add(dsname);
                                                                                       	}
                                                                           }
                                                                           // Duplicates are reported but do not cancel the
                                                                           // drop; the unique names still go through the
                                                                           // insertion step below.
                                                                           if(duplicateNames != null && !duplicateNames.isEmpty())
                                                                           {
                                                                                       String dsNames =String.join(",", duplicateNames.toString());
                                                                                       Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();	
                                                                                       MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, NLS.bind(PropertyFormPageResources.Duplicate_Dataset_Drop,dsNames)); 
                                                                           }
                                                               }
                                                   }
                                                   // One invalid token cancels the whole drop: none of
                                                   // the valid names are inserted, though duplicate
                                                   // messages may already have been shown.
                                                   if (!errorNames.isEmpty()) 
                                                   {
                                                               Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();		
                                                               String name = convertToString(errorNames).trim();
                                                               // CDZU1005 is filled with the invalid names joined
                                                               // by spaces.
                                                               SystemMessage msg = CDZSupportPlugin.getDefault().getPluginMessage( "CDZU1005");
                                                               msg.makeSubstitution(name);
                                                               MessageDialog.openError(shell, Messages.Dataset_uss_Drag_And_Drop, msg.getFullMessageID() + " " + msg.getLevelOneText());                                                                                  
                                                               return;
                                                   }
                                                   if(!(uniqueNames.isEmpty()))
                                                   {
                                                               // The direct shortcut applies only when the field
                                                               // was empty and exactly one new name arrived. For
                                                               // example, an empty field plus one dropped folder
                                                               // "/u/dir" becomes "/u/dir". Two names, or one name
                                                               // added to a non-empty field, go to the ordering
                                                               // dialog.
                                                               if ((uniqueNames.size() == 1) && (value.size() == 0))
                                                               {
                                                                           originalText = originalText + convertToString(uniqueNames);
                                                                           ((Text)((DropTarget) event.getSource()).getControl()).setText(originalText);
                                                                           return;
                                                               }
                                                               else
                                                               {
                                                                           showDataSetUSSTableDialog((Text) ((DropTarget) event.getSource()).getControl(), uniqueNames);
                                                               }
                                                   }
                                       }
                           }
                 
               });
                           // The reorder menu is attached to the same field that receives drops.
                           initContextMenu(text);
               return text;                
	  }
      /**
       * Hands the target field, the new names and Messages.order to DataSetUSSFileTableDialog,
       * shown over the active workbench window.
       */
      private void showDataSetUSSTableDialog(Text field, List<String> names) 
	  {
		  Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		  DataSetUSSFileTableDialog dialog = new DataSetUSSFileTableDialog(shell,field ,names,Messages.order);
		  dialog.open(); 
	  }
	 
	/**
	 * Joins names with single spaces, matching the whitespace split in convertToList. For example,
	 * [A, B] gives "A B", while a null or empty list gives "".
	 */
	private String convertToString(List<String> uniqueNames) 
	{
			StringBuilder result = new StringBuilder();
 			if (uniqueNames != null) 
 			{
 				for (String name : uniqueNames) 
 				{
 					if (result.length() != 0)
 					{
 						result.append(' ');
 					}
 					result.append(name);
 				}
 			}
 			return result.toString();
 	}
	
	/**
	 * Uses StringTokenizer's default delimiters (space, tab, newline, carriage return, form feed).
	 * Blank text yields an empty list, never null.
	 */
	private List<String> convertToList(String text) 
	{
			List<String> result = new ArrayList<String>();
			StringTokenizer st = new StringTokenizer(text);
			while(st.hasMoreTokens())
			{
					result.add(st.nextToken());
			}
			 return result;
	}
	
	/**
	 * Drops everything up to and including the last ':' and wraps the rest in a one-element list.
	 * For example, "x:y:/u/a" gives ["/u/a"]; with no colon the whole string is kept.
	 */
	private List<String> getFolderFileNames(String data)
	{
		  List<String> result = new ArrayList<String>();
		  int idx = data.lastIndexOf(":");
			if(idx >-1)
			{
				 	data= data.substring(idx+1);                                         
			}
            result.add(data);
            return result;
	}
    /**
     * Three checks run in order: the token must contain "ibm.uss.files", must come from the same
     * system as _instance, and must resolve to an existing remote directory. The string checks
     * come first, so the remote lookup runs only for candidates that pass them.
     */
    private boolean isValidUSS(String data) 
    {
            // first check that this isn't from MF tree view
            if (!data.contains("ibm.uss.files")) { //$NON-NLS-1$
                        return false;
            }

            // now check if it comes from a different system
            if (DragDropHelper.isDifferentSystem(data, _instance)) {
                        return false;
            }
          
            return isUSSFolder(data);
    }

    private boolean isUSSFolder(String data)
    {
           
            try
			{
            	   // The connection path is two backslashes, then the inherited getSystem() name,
            	   // then the folder path taken from the token.
            	   ConnectionPath path = ConnectionManager.createConnectionPath("\\\\"+getSystem()+getFolderFileNames(data).get(0),0);   //$NON-NLS-1$
            	   LocateRemoteFileResult result = ConnectionManager.getIRemoteFileFromConnectionPath(path, true, true);
            	   // A null result, no connected resource, or a resource that does not exist all
            	   // count as "not a folder".
            	   if (result == null || result.getConnectedResult() == null || !result.getConnectedResult().exists())
                       return false;
            	   else if (!result.getConnectedResult().isDirectory())
            	   {
            		  	return false; // not a valid folder
            	   }
            }
			catch (InvalidConnectionInformationException e)
			{
		  			// A connection failure is logged at info level and returns false, so the drop
		  			// listener files the token under invalid names.
		  			SystemBasePlugin.logInfo("Unexpected error trying to determine if folder:"+data); //$NON-NLS-1$ 
			    	return false;
			}
            return true;
    }
    /**
     * Initialize the context menu
     */
    protected void initContextMenu(Text text) 
    {
    	// The menu manager is created with the id "#PopupMenu".
    	MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
    	menuMgr.addMenuListener(new IMenuListener() 
    	{
    		public void menuAboutToShow(IMenuManager mgr) 
    		{
    			// The menu is emptied and rebuilt each time it opens, so it holds one fresh
    			// USSChangeOrderAction bound to this field.
    			mgr.removeAll();
    			USSChangeOrderAction a = new USSChangeOrderAction(text);
    			mgr.add(a);
    		}
    	});
    	// Create menu.
    	Menu menu = menuMgr.createContextMenu(text);
    	// Only the USSChangeOrderAction entry appears when the field is right-clicked.
    	text.setMenu(menu);
    }
	
}
