/*
 * A wizard page that fills a VSAM allocation from an existing data set. The user picks a name in a
 * VSAM-only container dialog. The page looks that name up on the wizard's system and turns its
 * property array into a key-value table. It then hands the name and table to an
 * AllocateVSAMWizard. The browse handler leaves errorMessage, fRemoteHashtable and fLikeFileName
 * set, and validatePage reads them later, choosing a table and the push state from the selected
 * radio button.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.VSAMPropertiesConstants;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.container.PBContainerSelectionDialog;

import java.util.Hashtable;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.custom.BusyIndicator;

public class AllocateLikeVSAMWizardPage extends AllocateDataSetTypeWizardPage implements
		IMVSConstants 
{

	/**
	 * Passes fixed false values for the parent's two boolean arguments, along with the wizard and
	 * the current selection.
	 */
	public AllocateLikeVSAMWizardPage(IWizard wizard, IStructuredSelection selection)
	{
		super(wizard, false, selection, false);
	}
	

	protected void handleBrowseButtonPressed() 
	{
		
		// Both are cleared on each browse: validatePage returns false whenever errorMessage is
		// non-null, and a table from an earlier choice must not outlive a new one.
		errorMessage = null;
		fRemoteHashtable = null;
          
		boolean resourceProjFlag = false;
		boolean mvsProjFlag = true;
		boolean idProjFlag = true;
		boolean folderFlag = fFolder; // show folders
		boolean generationFlag = fGeneration;
		// True restricts the container dialog to VSAM data sets, while folders and generations
		// follow the page's own fFolder and fGeneration settings.
		boolean vsamFlag = true; //VSAM only dialog
		
		// Casting to INewPBResourceWizard throws ClassCastException if the hosting wizard does not
		// implement that interface.
		String sysName = ((INewPBResourceWizard)fWizard).getSystemName();
		
		PBContainerSelectionDialog containerDialog = new PBContainerSelectionDialog(getShell(),getSpecifiedContainer(),false, 
				                                                                    WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg, 
				                                                                    resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, generationFlag, fContainer, sysName, vsamFlag);		
		containerDialog.open();
		// A null or empty result from the dialog means nothing was chosen, and the text field then
		// keeps its earlier value.
		Object[] result = containerDialog.getResult();
	    
		((INewPBResourceWizard)fWizard).setPushDisable(false);
		
		if ((result == null) || (result.length == 0))
		{
			fDirty = false;
		}
		else
		{
			fDirty = true;
		}
		
		if (fDirty) 
		{
			
			// result is an array, and an element in that array is an IPath
			// which contains the selected value.  Right now only a single
			// selection is supported.
			
			IPath stringPath =  (IPath)result[0];
			
			String folderString = stringPath.toString();
			
			// this is the name of the folder selected in the pop-up dialog
			existingDataSetText.setText(folderString); 
		}
		
		// Cleared before the lookup so that no earlier like-file name carries over into this
		// choice.
		fLikeFileName = null;
		
		// if the user hit cancel, stop now (we do not want to overwrite an existing value in this case)
		if (!isDirty() && ((existingDataSetText.getText().trim()).length() == 0)) 
		{
			setMessage(WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg);
		}
		else
		{
			// The lookup reads the text field, not the dialog result, so after a cancel a
			// previously entered name is looked up again.
			String stringPath = existingDataSetText.getText();
			IPath value = new Path( stringPath );
			ZOSDataSet dataSet = null;
			
			// Create and set up the identifier
	        ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
	        String likeFileName = value.toString();
	        
	        // The data set is identified by name plus the wizard's system name, so the same name
	        // on another system does not match.
	        identifier.setDataSetName(likeFileName);
	        identifier.setSystem(sysName);
	        
	    	// get the data set from the dstore
	        dataSet = (ZOSDataSet)ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
	    
	        // A null from the finder means no such data set was found on that system. The error
	        // set in the else branch stays until the next browse, so validatePage keeps returning
	        // false.
	        if (dataSet != null)
	        {
	            
	        	fRemoteHashtable = processExisting(dataSet); 
	        	// Only an AllocateVSAMWizard receives the chosen name and properties; other
	        	// wizards just keep them in fRemoteHashtable.
	        	if (getWizard() instanceof AllocateVSAMWizard)
	        	{
	        		((AllocateVSAMWizard)getWizard()).pushLikeDataSetName(existingDataSetText.getText());
	        		((AllocateVSAMWizard)getWizard()).pushLikeDataSetProperties(fRemoteHashtable);
	             } 	
	        }
	        else
	        {	
	        	errorMessage = WizardsResources.AllocatePDSFunctionalWizardPage_invalidLikeDataSetName;
	        	setErrorMessage(errorMessage);
	        }
           
		}
	}
	
	/**
	 * @see AllocateDataSetTypeWizardPage#processExisting(ZOSDataSet)
	 */
	public Hashtable<String, String> processExisting(ZOSDataSet resource) 
	{
		// The resource is kept in a field so the anonymous Runnable can reach it. SWT's
		// BusyIndicator.showWhile runs the runnable on the calling thread while a busy cursor
		// shows, so fAttributesOut is set before the return below.
		fResource = resource;
		BusyIndicator.showWhile(fWizard.getContainer().getShell().getDisplay(),
	                        new Runnable() {
	
				                    public void run() {
                    	
				                        // The cast requires the finder to have returned a
				                        // ZOSResourceImpl; any other ZOSDataSet implementation
				                        // throws ClassCastException here.
				                        String[] props = pullVsamProperties(((ZOSResourceImpl)fResource).getMvsResource());
				                        
				                        // now transform the array into a hashtable
				                        fAttributesOut = buildAttributeHashTable(props);
							        										
				                    }
	        });
	    
		return fAttributesOut;
	}
	
	/**
	 * Positions come from VSAMPropertiesConstants.indexForKey. A -1 (unknown key), an index past
	 * the array end, or a null slot leaves the key out, so the table holds only present, trimmed
	 * values. For example, if a key maps to index 3 and value[3] is " 4096 ", it stores "4096".
	 */
	private void hTableHelper(Hashtable<String, String> ht, String key, String[] value)
	{
		int index = VSAMPropertiesConstants.indexForKey(key);		
        
		if (index != -1)
		{
			if ((index < value.length) && (value[index] != null))
			{
				ht.put(key, value[index].trim());
			}
		}
	}
	
	/**
	 * A null array yields a null table rather than an empty one. Because each key finds its own
	 * slot, the order of the calls below does not matter.
	 */
	protected Hashtable<String, String> buildAttributeHashTable(String[] strList)
	{
		if (strList == null) 
		 	 return null;
		
		Hashtable<String, String> hTable = new Hashtable<String, String>();
				        
        hTableHelper(hTable,"id_size",strList);
        hTableHelper(hTable,"id_last",strList);
        hTableHelper(hTable,"id_create",strList);
        hTableHelper(hTable,"id_volume",strList);
        hTableHelper(hTable,"id_recfm",strList);
        hTableHelper(hTable,"id_lrecl",strList);
        hTableHelper(hTable,"id_dsorg",strList);
        hTableHelper(hTable,"id_blksize",strList);
        hTableHelper(hTable,"id_primary",strList);
        hTableHelper(hTable,"id_secondary",strList);
        hTableHelper(hTable,"id_spaceunits",strList);
        hTableHelper(hTable,"id_extents",strList);
        hTableHelper(hTable,"vsam_id_cisize",strList);
        hTableHelper(hTable,"vsam_id_datacomponent",strList);
        hTableHelper(hTable,"vsam_id_indexcomponent",strList);
        hTableHelper(hTable,"vsam_id_vsamkeyoffset",strList);
        hTableHelper(hTable,"vsam_id_vsamkeylen",strList);
        hTableHelper(hTable,"vsam_id_xregion",strList);
        hTableHelper(hTable,"vsam_id_xsystem",strList);
        hTableHelper(hTable,"vsam_id_reuse",strList);
        hTableHelper(hTable,"vsam_id_extended",strList);
        hTableHelper(hTable,"vsam_id_compressed",strList);
        hTableHelper(hTable,"vsam_id_spanned",strList);
        hTableHelper(hTable,"vsam_id_recovery",strList);
        hTableHelper(hTable,"vsam_id_erase",strList);
        hTableHelper(hTable,"vsam_id_extendedaddr",strList);
        hTableHelper(hTable,"vsam_id_writecheck",strList);
        hTableHelper(hTable,"vsam_id_cisize2",strList);
        hTableHelper(hTable,"vsam_id_average_recsize",strList);
        hTableHelper(hTable,"vsam_id_maximum_recsize",strList);
        hTableHelper(hTable,"vsam_id_index_spaceunits",strList);
        hTableHelper(hTable,"vsam_id_index_primary",strList);
        hTableHelper(hTable,"vsam_id_index_secondary",strList);
        hTableHelper(hTable,"vsam_id_index_volume",strList);
        
		return hTable;
	}
	
	protected boolean validatePage() 
	{
		// Checkbox shading runs first, even when a stored browse error makes the page invalid.
		doCheckboxShadingLogic();
		
		if( errorMessage == null) 
		{
			boolean result = false;
			
            setErrorMessage(null);
			
			// In the first mode the page uses the looked-up table, and the result is true when
			// that table exists or the name field is non-empty.
			if (fRadioButtons1.getValue().equals(BUTTON1))
			{
				fHashtable = fRemoteHashtable;
				result = fHashtable != null;
				boolean nameOK = (existingDataSetText.getText() != null) && (existingDataSetText.getText().length() != 0);
				if (nameOK)
				{
			         result = true;		
				}
			} 
			else if (needDefaultCategoryAndType && fRadioButtons1.getValue().equals(BUTTON2))
			{
			    result = true;
				
				fHashtable = parseAllocation(fAllocations,
                                             categoryCombo.getText().toUpperCase(),
                                             typeCombo.getText().toUpperCase());
                
                setMessage(WizardsResources.NewDataSetFunctionalWizardPage_couldGoToNextPageOrChooseCategoryAndType);
				fLikeFileName = null;
			} 
			else if (fRadioButtons1.getValue().equals(BUTTON3))
			{
				fLikeFileName = null;
				result = true;
				fHashtable = new Hashtable<String, String>();
				
				if (fFolder)
				{
					setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_forAdvanced);
				}
				else  // sequential view
				{
				    if (needDefaultCategoryAndType)
				    {
					    setMessage(WizardsResources.AllocateSEQFunctionalWizardPage_forAdvanced);
				    }
				}
			}
		
			((INewPBResourceWizard)getWizard()).setPush(result);
			
			// the user may have used the check box
			if ((fHashtable != null) && (button1 != null))
			{ 
			  if (button1.getSelection())
			  { 
				  fHashtable.size();
			  } 
			} // if ((fHashtable != null) && 

			return result;
		} // if errorMessage==null
		
		return false;
	}
	
	
	
	/**
	 * True only while the third radio button is selected.
	 */
	public boolean advancedAllocate()
	{
		return fRadioButtons1.getValue().equals(BUTTON3);
	}
	
	/**
	 * Returns null for a missing widget or empty text, never an empty string. The text is not
	 * trimmed, so blanks are returned as they are.
	 */
	public String likeDataSet()
	{
	    if (existingDataSetText != null)
	    {
	        if (existingDataSetText.getText() != null)
	        {
	            if (existingDataSetText.getText().length() != 0)
	            {
	            	return existingDataSetText.getText();
	            }
	        }
	    }
	    
	    return null;
	}
	

	/**
	 * After the parent sets up the page, a selected first mode re-sends the current name and
	 * table, so the wizard matches what the page shows.
	 */
	protected void initializePage() 
	{
		super.initializePage();
		
		if (fRadioButtons1.getValue().equals(BUTTON1) && 
		      getWizard() instanceof AllocateVSAMWizard) 
		{
			((AllocateVSAMWizard)getWizard()).pushLikeDataSetName(existingDataSetText.getText());
			((AllocateVSAMWizard)getWizard()).pushLikeDataSetProperties(fRemoteHashtable);
		}
		
		// When the selection's first element is an MVS file subsystem whose miner reports
		// isMinerSince "8.0.3", the first radio button is disabled.
		Object object = fCurrentSelection.getFirstElement();
		if(object instanceof MVSFileSubSystem) {
			if(((MVSFileSubSystem)object).getFileSystem().isMinerSince("8.0.3")){  //$NON-NLS-1$
				// disable the first button
				button1.setEnabled(false);
			}//end if
		}//end if
		
	}
	
	/**
	 * Writes FINEST entry and exit trace records under the resources core component name, for this
	 * class.
	 */
	private static String[] pullVsamProperties(MVSResource rsc)
	{
		Trace.trace(AllocateLikeVSAMWizardPage.class, "com.ibm.ftt.resources.core", Trace.FINEST, "pullVsamProperties ENTRY.");
        
		Trace.trace(AllocateLikeVSAMWizardPage.class, "com.ibm.ftt.resources.core", Trace.FINEST, "pullVsamProperties EXIT.");
        
		return null;
	}

}
