/*
 * Adds a text widget for data set and USS folder names. Drops onto it are parsed and checked
 * against the connected system. The accepted names are then either written straight into the field
 * or passed to a table dialog for ordering. USS entries count only when a remote lookup through
 * the connection manager finds an existing directory, and the kept category instance lets drops
 * from another system be refused. The widget's context menu offers only a change-order action.
 */
package com.ibm.ftt.cdz.core.formpages;

import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.properties.ICategoryInstance;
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

public class USSFormToolkitHelper extends FormToolkitHelper {
	
	/**
	 * Kept for isValidUSS, which refuses dropped USS entries from a system other than this
	 * instance's.
	 */
	private ICategoryInstance _instance = null;
	
	public USSFormToolkitHelper(FormToolkit toolkit, ICategoryInstance instance) {
		super(toolkit, instance);
		_instance = instance;
	}

	

	public Text createDataSetsUSSFilesText(Composite parent){	
		final Text text = createText(parent);
		
		DropTarget target = createDropTarget(text);
		
		target.addDropListener(new DropTargetAdapter() {
			public void drop(DropTargetEvent event) {

				if(event.data instanceof PluginTransferData) {
					PluginTransferData transferData = (PluginTransferData)event.data;			
					byte[] result = transferData.getData();
					
					// The dropped bytes are read with the default charset and split on '|' into
					// one entry per dragged resource.
					StringTokenizer tokenizer = new StringTokenizer(new String(result),"|");
					List<String> errorNames = new ArrayList<String>();
					String originalText = ((Text) ((DropTarget)event.getSource()).getControl()).getText();
					// The field's current names, split on whitespace, are used to skip anything it
					// already holds; names repeated within the same drop are not filtered against
					// each other.
					List<String> value = convertToList(originalText);
					List<String> uniqueNames = new ArrayList<String>();
					while(tokenizer.hasMoreTokens()){
						String data = tokenizer.nextToken();
						// check if dataset or if USS file						
						boolean validDataSet = isValid(data);
						boolean validUSS = isValidUSS(data);
						if(validDataSet || validUSS) {
							List<String> names = null;
							// A data set entry may expand into several names via getPDSNames,
							// while a USS entry yields a single path, the text after its last
							// colon.
							if(validDataSet){
								names = DragDropHelper.getPDSNames(data);
							} else {
								names = getFolderFileNames(data);
							}
							
							// filter only unique names
							for(String dsname : names){
								if(value != null && !value.contains(dsname)){
									uniqueNames.add(dsname);
								}
							}							
						} else {
							String name = DragDropHelper.getPDSName(data);
							errorNames.add(name);
						}
					}
					
					// One invalid entry aborts the whole drop: all invalid names are reported
					// together, space-separated, in one error dialog, and nothing is added, not
					// even the valid entries.
					if(!errorNames.isEmpty()){
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						String name = convertToString(errorNames).trim();
						SystemMessage msg = CDZSupportPlugin.getDefault().getPluginMessage("CDZU1005"); //$NON-NLS-1$
						msg.makeSubstitution(name);
						MessageDialog.openError(shell, Messages.Dataset_uss_Drag_And_Drop, msg.getFullMessageID() + " " + msg.getLevelOneText());
						return;
					}
					
					if(!uniqueNames.isEmpty()){
						// Only a single new name dropped onto an empty field is written directly;
						// a field that already holds names, or a drop of two or more new names,
						// goes through the table dialog instead.
						if(uniqueNames.size() == 1 && value.size() == 0){
							((Text) ((DropTarget)event.getSource()).getControl()).setText(
									originalText += convertToString(uniqueNames));
						} else {
							showDataSetUSSTableDialog((Text)((DropTarget) event.getSource()).getControl(), uniqueNames);
						}						
					}
					return;
				}
			}
		});

		initContextMenu(text);
		
		return text;
	}
	
	private void showDataSetUSSTableDialog(Text field, List<String> names){
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		DataSetUSSFileTableDialog dialog = new DataSetUSSFileTableDialog(shell, field, names, Messages.order);
		dialog.open();
	}
		
	/**
	 * Joins the names with single spaces and returns an empty string for a null or empty list.
	 */
	private String convertToString(List<String> uniqueNames){
		StringBuilder result = new StringBuilder();
		if(uniqueNames != null){
			for(String name : uniqueNames){
				if(result.length() != 0)
					result.append(' ');
				result.append(name);
			}
		}
		return result.toString();
	}
	
	/**
	 * Splits on StringTokenizer's default whitespace delimiters, so runs of spaces, tabs or
	 * newlines produce no empty entries; the result is never null.
	 */
	private List<String> convertToList(String text){
		List<String> result = new ArrayList<String>();		
		StringTokenizer tokenizer = new StringTokenizer(text);
		while(tokenizer.hasMoreTokens()){
			result.add(tokenizer.nextToken());
		}
		return result;
	}
	
	/**
	 * Returns a one-element list holding the text after the last colon, or the whole text when it
	 * has none.
	 */
	private List<String> getFolderFileNames(String data){
		List<String> result = new ArrayList<String>();
		int idx = data.lastIndexOf(":"); //$NON-NLS-1$
		if(idx > -1)
			data = data.substring(idx+1);
		result.add(data);
		return result;
	}
	
	/**
	 * A drop counts as a USS folder only when it carries the ibm.uss.files marker, comes from the
	 * same system as the category instance and names an existing remote directory; the string
	 * checks run before the remote lookup.
	 */
	private boolean isValidUSS(String data) {
		
		if(!data.contains("ibm.uss.files")) //$NON-NLS-1$
			return false;
		
		if(DragDropHelper.isDifferentSystem(data, _instance))
			return false;
		
		return isUSSFolder(data);
	}
	
	private boolean isUSSFolder(String data) {
		
		try {
			
			// The path is two backslashes, the system name and the folder; for system S and entry
			// "...:/u/src" it reads \\S/u/src.
			ConnectionPath path = ConnectionManager.createConnectionPath("\\\\" + getSystem() + getFolderFileNames(data).get(0),  0);
			LocateRemoteFileResult result = ConnectionManager.getIRemoteFileFromConnectionPath(path, true, true);
			if(result == null || result.getConnectedResult() == null 
					|| !result.getConnectedResult().exists()
					|| !result.getConnectedResult().isDirectory())
				return false;
			return true;

		} catch (InvalidConnectionInformationException e) {
			/*
			 * error trying to determine if the folder exist
			 */
			SystemBasePlugin.logInfo("Unexpected error trying to determine if folder:" + data);
		}
		// A connection error is logged and reported as not a folder, so the dropped entry ends up
		// in the error list unless it is a valid data set.
		return false;
	}
	
	
	
	
	/**
	 * The menu is rebuilt every time it opens, replacing its items with a single
	 * USSChangeOrderAction for this text field.
	 */
	protected void initContextMenu(final Text text) {
		final MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager menu) {

				menu.removeAll();
				menu.add(new USSChangeOrderAction(text));
			}
		});
		
		Menu menu =	menuMgr.createContextMenu(text);
		text.setMenu(menu);
	}
	
	
	
}
