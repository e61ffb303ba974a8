package com.ibm.ftt.jes.util.ui.export;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.JMMinerConnection;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.ftt.jes.util.JESUtilResources;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ExportJobSpoolToRemoteUtils 
{
    /**
     * Default host code page, used when the subsystem has no differing MVS files encoding.
     */
    public static final String CP_HOST = "IBM-037";
    public static final String SPOOL_FILE_EXTENSION = "spool";
    /**
     * Minimum JES miner level that supports storing spool output to a data set.
     */
    private static final String exportJobFileToDatasetJESJobSupportedJesMiner = "9.2";


    /**
     * Return the MVS files host encoding of the subsystem if it is set and differs
     * from the default code page, otherwise the default code page.
     *
     * @param defaultCpHost The default code page host.
     * @param jesSubSystem The JES subsystem to read the host encoding from.
     * @return Code page to use.
     */
    public static String getCpHost(String defaultCpHost, JESSubSystem jesSubSystem) 
    {
    	String currentCpHost = jesSubSystem.getHostEncoding("ibm.mvs.files");
	// The comparison ignores case, so "ibm-037" counts as the default and the default string is
	// returned.
	if (currentCpHost != null && !currentCpHost.equalsIgnoreCase(defaultCpHost)) { return currentCpHost; }
        return defaultCpHost;
    }

    /**
     * Create the sequential dataset.
     */
    public static boolean createSeqDataset(IZOSDataSet newResource)
    {           
        // Allocates a sequential data set with variable blocked ANSI records of length 240, and
        // 500 blocks of primary and secondary space.
        String spaceUnits = "BLOCK";
        String dataSetNameType = "SEQ";

        DataSetCharacteristics characteristics = ZosphysicalFactory.eINSTANCE.createDataSetCharacteristics();
        
        // A block size of 0 leaves the block size for the host to choose.
        int blkSize = 0;
        characteristics.setBlockSize(blkSize);
      
        // Directory blocks stay 0 because a sequential data set has no directory.
        int dirBlks = 0;
        characteristics.setDirectoryBlocks(dirBlks);       

        characteristics.setDSNType(DataSetType.get(dataSetNameType));
       
        String dsorg = "PS";
        characteristics.setDSOrg(dsorg);

        int lrecl = 240;
        characteristics.setRecordLength(lrecl);

        // Empty strings leave the volume and the SMS classes unset, so the host defaults apply.
        characteristics.setVolumeSerial("");

        characteristics.setRecordFormat(RecordFormat.get("VBA"));

        int primary = 500;
        characteristics.setPrimaryQuantity(primary);

        int secondary = 500;
        characteristics.setSecondaryQuantity(secondary);

        characteristics.setSpaceUnits(SpaceUnits.get(spaceUnits));
      
        characteristics.setDSNType(DataSetType.get(dataSetNameType));
      
        characteristics.setExpirationDate(null);

        characteristics.setManagementClass("");

        characteristics.setStorageClass("");

        characteristics.setDataClass("");
      
        characteristics.setExtendedAttribute(" ");

        // maxgens stays unset (0): the built DataSetCharacteristics has no maxgens; it is for PDSE generations only
      
        newResource.setCharacteristics(characteristics);
        
        try 
        {
            newResource.setName(newResource.getName());
            // Allocation failure is reported only through the false return and the stack trace,
            // and callers must check it.
            newResource.allocate(null);
        }
        catch (OperationFailedException e) 
        {
            e.printStackTrace();
            return false;
        }
 
        return true;
    }

    /**
     * Create the dataset folder handle.
     */
    public static ZOSSequentialDataSetImpl createFolderHandle(String sysName, String dataSetName, boolean pds)
    {
        IPath path = new Path(dataSetName);    
        ZOSSystemImage system = PBResourceMvsUtils.findSystem(sysName);
        // The cast assumes the resolved resource is sequential; a partitioned result would throw
        // ClassCastException.
        ZOSSequentialDataSetImpl ds = (ZOSSequentialDataSetImpl) PBResourceMvsUtils.getResource(system, path, pds);
        
        return ds;
    }

    /**
     * Determine if the export job file to dataset support is supported at the current MINER level.
     */
    public static boolean isExportJobFileToDatasetSupported(JESSubSystem subsys, Shell shell) 
    {
	JMConnection jm = subsys.getJMConnection();
	// Only miner connections carry a level; any other connection type is treated as unsupported.
	if (jm instanceof JMMinerConnection) 
    	{
            JMMinerConnection jmm = (JMMinerConnection)jm;
	    if (jmm.isMinerSince(exportJobFileToDatasetJESJobSupportedJesMiner)) { return true; }
	}
        // The message shows the required level so the user knows which miner is needed.
        displayErrorMessageDialog(shell, String.format(JESUtilResources.export_job_to_dataset_dialog_not_supported_error_message, exportJobFileToDatasetJESJobSupportedJesMiner));
        return false;
    }

    /**
     * Display the given error message in the error message dialog.
     *
     * @param shell Shell to display the error message dialog.
     * @param message Error message to be displayed.
     */
    public static void displayErrorMessageDialog(Shell shell, final String message) 
    {
        // Null or empty means no error, which lets callers pass a result through unchecked.
        if (message == null || message.isEmpty()) { return; }
        zOSJESPlugin.getDefault().writeError(message);
        // asyncExec makes this safe to call from non-UI threads such as the export job; the dialog
        // appears later.
        Display.getDefault().asyncExec(new Runnable() 
        {
            public void run() 
            {
                MessageDialog.openError(shell, JESUtilResources.export_job_to_dataset_dialog_error_title, message);
            }
        });
    }
}
