/*
 * Lets the user pick how a VSAM data set is allocated: like an existing data set, from a default
 * category and type, or through advanced settings. Browsing opens a container dialog and looks up
 * the chosen data set by name and system. It then pulls that data set's VSAM properties under a
 * busy cursor and maps them into a key-to-value table. When the wizard is an AllocateVSAMWizard,
 * the name and table are pushed to it. validatePage reads the shared errorMessage and
 * fRemoteHashtable fields to choose the table for the selected radio button and to enable the push
 * button.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.VSAMPropertiesConstants;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.container.PBContainerSelectionDialog;

import java.util.Hashtable;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.custom.BusyIndicator;

public class AllocateVSAMTypeWizardPage extends AllocateDataSetTypeWizardPage implements IMVSConstants {

	public AllocateVSAMTypeWizardPage(IWizard wizard, IStructuredSelection selection) {
		// Passes false for the folder flag and for the final argument of the parent constructor.
		super(wizard, false, selection, false);
	}

	protected void handleBrowseButtonPressed() {
		// Both are cleared so an earlier browse's error or properties cannot survive. validatePage
		// returns false while errorMessage is non-null.
		errorMessage = null;
		fRemoteHashtable = null;
		boolean resourceProjFlag = false;
		boolean mvsProjFlag = true;
		boolean idProjFlag = true;
		boolean folderFlag = fFolder;
		boolean generationFlag = fGeneration;
		boolean vsamFlag = true;
		// The system name both scopes the dialog and is set on the identifier used for the lookup.
		String sysName = ((INewPBResourceWizard)fWizard).getSystemName();
		PBContainerSelectionDialog dialog = new PBContainerSelectionDialog(getShell(), getSpecifiedContainer(), false,
						WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg, 
						resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, generationFlag, fContainer, sysName, vsamFlag);
		
		dialog.open();
		Object result[] = dialog.getResult();
		((INewPBResourceWizard)fWizard).setPushDisable(false);

		// A cancelled or empty dialog leaves the text field unchanged, so a name typed or chosen
		// earlier is still looked up below.
		if (result == null || result.length == 0) {
			fDirty = false;
		} else {
			fDirty = true;
			// Only the first selected path is used.
			IPath path = (IPath)result[0];
			String folderString = path.toString();
			existingDataSetText.setText(folderString);		
		}
		fLikeFileName = null;
		// The prompt is shown only when nothing was chosen and the field is blank. Otherwise the
		// current field text is resolved.
		if (!isDirty() && (existingDataSetText.getText().trim().length() == 0)) {
			setMessage(WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg);
		}
		else {
			String stringPath = existingDataSetText.getText();
			IPath path = new Path(stringPath);
			IZOSDataSet resource = null;
			if (path != null) {
				// The data set is located on the remote system by its name plus the system name.
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
				identifier.setDataSetName(path.toString());
				identifier.setSystem(sysName);
				resource = (IZOSDataSet) finder.findPhysicalResource(identifier);
			}
			// A name that resolves to nothing sets errorMessage, which keeps validatePage
			// returning false until the next browse clears it.
			if (resource != null) {
				fRemoteHashtable = processExisting(resource);
				if (getWizard() instanceof AllocateVSAMWizard) {
					((AllocateVSAMWizard)getWizard()).pushLikeDataSetName(existingDataSetText.getText());
					((AllocateVSAMWizard)getWizard()).pushLikeDataSetProperties(fRemoteHashtable);
				}
			}
			else {
				errorMessage = WizardsResources.AllocatePDSFunctionalWizardPage_invalidLikeDataSetName;
			 	setErrorMessage(errorMessage);
			}
		}
	}

	/**
	 * Stores the resource in a field because the anonymous Runnable reads it from there.
	 * BusyIndicator.showWhile runs the Runnable on the calling thread, so fAttributesOut is filled
	 * before it is returned.
	 */
	public Hashtable<String,String> processExisting(IZOSDataSet resource) {
		fResource = resource;
		BusyIndicator.showWhile(fWizard.getContainer().getShell().getDisplay(), new Runnable() {
			public void run() {
				final String[] props;
				String[] tmp = null;
				try {
					// Assumes the resource is a ZOSResourceImpl. A failed pull leaves tmp null, so
					// the returned table is null.
					tmp = pullVsamProperties(((ZOSResourceImpl)fResource).getMvsResource());
				} catch (RemoteFileException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				props = tmp;
				fAttributesOut = buildAttributeHashTable(props);
			}
		});
		return fAttributesOut;
	}
	
	/**
	 * Copies one trimmed property into the table only when the key has an index that lies inside
	 * props. For a 10-element array and an index of 12, the key is simply omitted. Null entries
	 * are skipped because Hashtable rejects null values.
	 */
	private void setPropertiesTable(Hashtable<String,String> table, String key, String[] props)
	{
		int index = VSAMPropertiesConstants.indexForKey(key);
		if (index != -1 && index < props.length)
		{
			if (props[index] != null)
				table.put(key, props[index].trim());
		}
	
	}
	
	/**
	 * Returns null for null input. Otherwise the table holds only the keys whose positions exist
	 * and are non-null in props.
	 */
	protected Hashtable<String,String> buildAttributeHashTable(String[] props) {
		if (props == null)
			return null;
		Hashtable<String,String> hTable = new Hashtable<String,String>();
		setPropertiesTable(hTable,"id_size", props);
		setPropertiesTable(hTable,"id_last", props);
		setPropertiesTable(hTable,"id_create", props);
		setPropertiesTable(hTable,"id_volume", props);	
		
		setPropertiesTable(hTable,"id_recfm", props);
		setPropertiesTable(hTable,"id_lrecl", props);
		setPropertiesTable(hTable,"id_dsorg", props);
		setPropertiesTable(hTable,"id_blksize", props);
		
		setPropertiesTable(hTable,"id_primary", props);
		setPropertiesTable(hTable,"id_secondary", props);
		setPropertiesTable(hTable,"id_spaceunits", props);
		setPropertiesTable(hTable,"id_extents", props);

		setPropertiesTable(hTable,"vsam_id_cisize", props);
		setPropertiesTable(hTable,"vsam_id_datacomponent", props);
		setPropertiesTable(hTable,"vsam_id_indexcomponent", props);
		setPropertiesTable(hTable,"vsam_id_vsamkeyoffset", props);
		setPropertiesTable(hTable,"vsam_id_vsamkeylen", props);
		setPropertiesTable(hTable,"vsam_id_xregion", props);
		setPropertiesTable(hTable,"vsam_id_xsystem", props);
		setPropertiesTable(hTable,"vsam_id_reuse", props);
		setPropertiesTable(hTable,"vsam_id_extended", props);
		setPropertiesTable(hTable,"vsam_id_compressed", props);
		setPropertiesTable(hTable,"vsam_id_spanned", props);
		setPropertiesTable(hTable,"vsam_id_recovery", props);
		setPropertiesTable(hTable,"vsam_id_erase", props);
		setPropertiesTable(hTable,"vsam_id_extendedaddr", props);
		setPropertiesTable(hTable,"vsam_id_writecheck", props);
		setPropertiesTable(hTable,"vsam_id_cisize2", props);
		
		setPropertiesTable(hTable,"vsam_id_bufferspace", props);
		setPropertiesTable(hTable,"vsam_id_average_recsize", props);
		setPropertiesTable(hTable,"vsam_id_maximum_recsize", props);
		setPropertiesTable(hTable,"vsam_id_freespace_ci", props);
		setPropertiesTable(hTable,"vsam_id_freespace_ca", props);

		
		setPropertiesTable(hTable,"vsam_id_index_spaceunits", props);
		setPropertiesTable(hTable,"vsam_id_index_primary", props);
		setPropertiesTable(hTable,"vsam_id_index_secondary", props);
		setPropertiesTable(hTable,"vsam_id_index_volume", props);
		
		setPropertiesTable(hTable,"vsam_id_vsamtype", props);
		setPropertiesTable(hTable,"vsam_id_data_class", props);
		setPropertiesTable(hTable,"vsam_id_storage_class", props);
		setPropertiesTable(hTable,"vsam_id_management_class", props);
		
		
		return hTable;
	}
	
	/**
	 * Shading logic runs first, whatever the outcome. Any pending errorMessage makes the page
	 * invalid.
	 */
	protected boolean validatePage() {
		doCheckboxShadingLogic();
		if (errorMessage == null) {
			setErrorMessage(null);
			boolean next = false;
			// In like mode, the page may advance when the remote table was found or when the name
			// field is non-empty.
			if (fRadioButtons1.getValue().equals(BUTTON1)) {
				fHashtable = fRemoteHashtable;
				next = (fHashtable != null);
				if (existingDataSetText.getText() != null && existingDataSetText.getText().length() != 0) {
					next = true;
				}
			}
			else if (needDefaultCategoryAndType && fRadioButtons1.getValue().equals(BUTTON2)) {
				next = true;
				fHashtable = parseAllocation(fAllocations, categoryCombo.getText().toUpperCase(), typeCombo.getText().toUpperCase());
				setMessage(WizardsResources.NewDataSetFunctionalWizardPage_couldGoToNextPageOrChooseCategoryAndType);
				fLikeFileName = null;
			}
			else if (fRadioButtons1.getValue().equals(BUTTON3)) {
				fLikeFileName = null;
				next = true;
				fHashtable = new Hashtable<String,String>();
				if (fFolder) {
					setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_forAdvanced);
				}
				else if (needDefaultCategoryAndType) {
					setMessage(WizardsResources.AllocateSEQFunctionalWizardPage_forAdvanced);
				}
			}
			((INewPBResourceWizard)getWizard()).setPush(next);
			if (fHashtable != null) {
				if (button1 != null && button1.getSelection()) {
					int size = fHashtable.size();
				}
			}
			return next;
		}
		else {
			return false;
		}
	}

    /**
     * True only when the advanced option is selected.
     */
    public boolean advancedAllocate(){
    	return fRadioButtons1.getValue().equals(BUTTON3);
    }

    /**
     * An empty field yields null, not an empty string.
     */
    public String likeDataSet(){
    	if (existingDataSetText != null && existingDataSetText.getText() != null && existingDataSetText.getText().length() != 0)
    		return existingDataSetText.getText();
    	else return null;
    }

    /**
     * Re-pushes the like data set name and properties on initialisation, so the wizard holds them
     * even before any browse.
     */
    protected void initializePage() {
		super.initializePage();	

		if (fRadioButtons1.getValue().equals(BUTTON1) && getWizard() instanceof AllocateVSAMWizard) {
			((AllocateVSAMWizard)getWizard()).pushLikeDataSetName(existingDataSetText.getText());
			((AllocateVSAMWizard)getWizard()).pushLikeDataSetProperties(fRemoteHashtable);
		}	
		return;
	}

	/**
	 * Returns null for any resource that is not an IVsamDataSet. Entry and exit are traced at the
	 * finest level.
	 */
	private static String[] pullVsamProperties(IMVSResource rsc) throws RemoteFileException, InterruptedException {
		Trace.trace(AllocateVSAMTypeWizardPage.class, "com.ibm.ftt.resources.core", Trace.FINEST, "pullVsamProperties ENTRY."); //$NON-NLS-1$ //$NON-NLS-2$
		String[] properties = null;
		if (rsc instanceof IVsamDataSet){
			IVsamDataSet vsam = (IVsamDataSet) rsc;
			properties = vsam.pullVSAMProperties();
		}	
		Trace.trace(AllocateVSAMTypeWizardPage.class, "com.ibm.ftt.resources.core", Trace.FINEST, "pullVsamProperties EXIT."); //$NON-NLS-1$ //$NON-NLS-2$
		return properties;
	}

}
