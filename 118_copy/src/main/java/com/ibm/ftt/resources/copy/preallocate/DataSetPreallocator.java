/*
 * Creates the z/OS data set that a copy will write into on a destination catalog, before the copy
 * runs. getInstance hands out one pooled instance per destination and stores the source,
 * destination and name on it, and freeInstance moves it to a free list for reuse. preallocate
 * first tries to copy the attributes of a remote MVS source through TSO. If that fails and the
 * source is a local file, it allocates a sequential data set modelled on the file's associated MVS
 * data set, or asks the user through a wizard on the UI thread. retrieve and calculateBlockSize
 * are helpers: one measures a stream's lines and record lengths, the other derives a block size
 * from a record length.
 */
package com.ibm.ftt.resources.copy.preallocate;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.copy.preallocate.wizard.AllocateDSWizard;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.allocate.PBWizardDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

public class DataSetPreallocator {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Maps each destination resource to the instance serving it; it is read and changed only
	 * inside the synchronized static methods.
	 */
	private static Hashtable instances = new Hashtable();
	/**
	 * Holds instances released by freeInstance; getInstance takes from the end of this list before
	 * it builds a new one.
	 */
	private static ArrayList freeList = new ArrayList();
	
	private IPhysicalResource source;
	private IPhysicalResource destination;
	protected String name;
	
	/**
	 * Result of the most recent allocation; it stays on the instance, so a pooled instance still
	 * holds it on its next use until it is reset.
	 */
	private DataSet dataSet = null;
	
	/**
	 * Slot indexes into the int array that retrieve fills. retrieve writes FIXED, LINES, LRECL and
	 * TOTAL, so that array needs at least four elements.
	 */
	protected static int FIXED = 0;
	protected static int LINES = 1;
	protected static int LRECL = 2;
	protected static int TOTAL = 3;
	protected static int LENGTH = 4;

	private String DEFAULT_PRIMARYSPACE = "300";
	private String DEFAULT_SECONDARYSPACE = "150";

	/**
	 * Read buffer of 8192 bytes, reused for each chunk that retrieve reads.
	 */
	protected final byte[] buffer = new byte[8192];

	
	private static final int MAX_BLOCK_SIZE = 32764; // 32K less 4 bytes
	/**
	 * Target number of records per block in calculateBlockSize, reduced when the block would
	 * exceed MAX_BLOCK_SIZE.
	 */
	private static final int RECORDS_PER_BLOCK = 40;
	/**
	 * Bytes added to a variable-length block for its length field.
	 */
	private static final int LENGTH_SPACE = 4;

	
	/**
	 * Returns null for any destination that is not a ZOSCatalog. A destination already in the map
	 * gets the same instance back, so all callers for one destination share it, and each call
	 * overwrites its source and name. Otherwise a freed instance is reused, or a new one is built,
	 * and then registered.
	 */
	public static synchronized DataSetPreallocator getInstance(IPhysicalResource source, IPhysicalResource destination, String name) {
		DataSetPreallocator instance = null;
		
		// only ZOSCatalogs are valid destinations
		if (!(destination instanceof ZOSCatalog)) {
			return instance;
		}
		
		Object entry = instances.get(destination);
		if (entry == null) {
			if (freeList.size() == 0) {
				instance = new DataSetPreallocator();
			} else {
				instance = (DataSetPreallocator)freeList.remove(freeList.size() - 1);
			}
			instances.put(destination, instance);
		} else {
			instance = (DataSetPreallocator)entry;
		}
		
		instance.setDestination(destination);
		instance.setSource(source);
		instance.setName(name);
		
		return instance;
	}
	
	/**
	 * Looks up the instance registered under the given key without creating one; returns null when
	 * none is registered.
	 */
	public static synchronized DataSetPreallocator getInstance(IPath destination) {
		DataSetPreallocator instance = (DataSetPreallocator) instances.get(destination);
		return instance;
	}
	
	/**
	 * Removes the first map entry whose value equals the instance and puts the instance on the
	 * free list. An instance not in the map is ignored, so a repeated call cannot add it to the
	 * free list a second time.
	 */
	public static synchronized void freeInstance(DataSetPreallocator instance) {
		Set entrySet = instances.entrySet();
		for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			if (entry.getValue().equals(instance)) {
				iterator.remove();
				freeList.add(instance);
				return;
			}
		}
	}
	
	
	/**
	 * Returns null when no destination is set. A successful remote copy returns the data set it
	 * allocated; otherwise a local-file source is allocated on the host. The three checked
	 * exceptions pass through to the caller, while any other failure, such as a source that is not
	 * a Resource, is printed and yields null.
	 */
	public DataSet preallocate() throws RemoteFileException, OperationFailedException, InterruptedException

	{
		ZOSCatalog dest = getDestination();
		if (dest == null) return null;

		boolean retVal = false;
		
		// if the source is mvs, handle the remote source dataset
		if (PBResourceMvsUtils.isMVS(getSource())) {
			// Only MVS sources are copied from their own attributes; a false result lets the
			// local-file branch below try next.
			retVal = handleRemoteSource();
		} 
				
		if (retVal) {
			refreshFFS();
		}
		
		// if the source is local, then allocate a dataset on the host,
		// based on the associated MVS dataset or through the allocation wizard
		if (!retVal && getSource() instanceof IPhysicalFile) {
			// Runs only when the remote copy did not succeed, so at most one allocation happens
			// per call.
			try {
				Resource localResource = (Resource)source; 
				PBSystemIFileProperties prop = 
					new PBSystemIFileProperties(localResource.getReferent());
				MVSResource mvsResource = (MVSResource)(prop.getMVSResource());

				// A member resolves to its partitioned data set, so the container's attributes
				// drive the allocation.
				if (mvsResource instanceof Member) {
					mvsResource = ((Member)mvsResource).getPartitionedDataSet();
				}
				
				// An associated data set serves as the model for a sequential allocation; with
				// none, the user defines the data set in the wizard.
				if (mvsResource instanceof DataSet) {
					dataSet = allocateSequentialDataset(dest, name, (DataSet)mvsResource);
				} else {
					dataSet = allocate(dest, name);
				}

			}
			catch (RemoteFileException re) {
				throw re;
			}
			catch (OperationFailedException ofe) {
				throw ofe;
			}
			catch (InterruptedException e) {
				throw e;
			}
			catch (Exception e) {

				e.printStackTrace();
				return null;
			}
		}
		return dataSet;
	}
	
	private void refreshFFS() {
	}
	
	
	/**
	 * Allocates from the default characteristics registered for the source file's extension.
	 * Returns false when the extension is null or empty, when no defaults exist, or when the
	 * allocation yields no data set. The source must be an IPhysicalFile, because its extension is
	 * read directly.
	 */
	private boolean handleLocalSource() {
		DataSetCharacteristics characteristics = null;
		TSOCommandProcessor tso = new TSOCommandProcessor();

		IPhysicalResource sourceResource = getSource();
		IPhysicalFile sourceFile = null;
		if (sourceResource instanceof IPhysicalFile) {
			sourceFile = (IPhysicalFile) sourceResource;
		}
		
		String fileExtension = sourceFile.getFileExtension();
		
		if (fileExtension != null && !fileExtension.equalsIgnoreCase("")) {
			characteristics = DataSetCharacteristicsRegistry.getRegistry().getDefaultDataSetCharacteristics(fileExtension, true);
		}

		if (characteristics == null) return false;
	
		ZOSCatalog catalog = getDestination();
		ZOSSystemImage system = (ZOSSystemImage) catalog.getSystem();
		boolean pds = (getSource() instanceof ZOSPartitionedDataSet);
		ZOSDataSet ds = (ZOSDataSet)PBResourceMvsUtils.getResource(system, new Path(name), pds);

		try {
			// Requests a PDSE only when the registered name type is exactly LIBRARY(PDSE); unlike
			// handleRemoteSource, no like-name is passed.
			dataSet = tso.allocateNewMvsDS(ds,
					ds.getName(),
					null,
					"LIBRARY(PDSE)".equals(characteristics.getDataSetNameType()),
					characteristics.getDirectoryBlocks(),
					characteristics.getType(),
					characteristics.getFirstExtentBlocks(),
					characteristics.getSecondaryBlocks(),
					characteristics.getOrganization(),
					characteristics.getDataSetNameType(),
					characteristics.getRecordFormat(),
					characteristics.getRecordLength(),
					characteristics.getBlockSize(),
					characteristics.getVolumeSerial());

		} catch (Exception e) {
			
			e.printStackTrace();
		}

		if (dataSet == null) {
			LogUtil
					.log(
						IStatus.ERROR,
						"*** com.ibm.ftt.ui.utils.resource.DataSetPreallocator#handleDatasetSource(IPhysicalResource, IPath): could not perform the preallocate. ",
						"com.ibm.ftt.resources.copy");
			return false;
		}

		return true;
	}
	
	
	/**
	 * Reads the source data set's attributes with listdsi, converts them into characteristics, and
	 * allocates a data set with them under getName on the destination's system. Returns false when
	 * no characteristics can be extracted or when nothing was allocated.
	 */
	private boolean handleRemoteSource() {
		TSOCommandProcessor tso = new TSOCommandProcessor();
		
		IPhysicalResource pRes = getSource();
		ZOSDataSet dsResource = null;
		
		// a member source uses its containing dataset
		if (pRes instanceof ZOSDataSet) {
			dsResource = (ZOSDataSet)pRes;
		} else if (pRes instanceof ZOSDataSetMember) {
			ZOSDataSetMember mem = (ZOSDataSetMember)pRes;
			dsResource = (ZOSDataSet)mem.getDataset();
		}
		
		Hashtable properties = tso.listdsi(dsResource);
		
		DataSetCharacteristics characteristics = DataSetCharacteristicsRegistry.getRegistry().extractCharacteristics(properties, true);
		if (characteristics == null) return false;	

        // allocate the dataset on the destination
		ZOSCatalog catalog = getDestination();
		ZOSSystemImage system = (ZOSSystemImage) catalog.getSystem();
		boolean pds = (getSource() instanceof ZOSPartitionedDataSet);
		ZOSDataSet ds = (ZOSDataSet)PBResourceMvsUtils.getResource(system, new Path(getName()), pds);		
		// Goes in the like-name position of allocateNewMvsDS, the same slot as likeFileName in
		// allocateSequentialDataset.
		String dataSetName = dsResource.getName();

		// Reset so that the null check below reflects this allocation and not a value left over
		// from an earlier use of a pooled instance.
		dataSet = null;		
		try {
			dataSet = tso.allocateNewMvsDS(ds,
					ds.getName(),
					dataSetName,
					"LIBRARY(PDSE)".equals(characteristics.getDataSetNameType()),
					characteristics.getDirectoryBlocks(),
					characteristics.getType(),
					characteristics.getFirstExtentBlocks(),
					characteristics.getSecondaryBlocks(),
					characteristics.getOrganization(),
					characteristics.getDataSetNameType(),
					characteristics.getRecordFormat(),
					characteristics.getRecordLength(),
					characteristics.getBlockSize(),
					characteristics.getVolumeSerial());

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		if (dataSet == null) {
			LogUtil
					.log(
						IStatus.ERROR,
						"*** com.ibm.ftt.ui.utils.resource.DataSetPreallocator#handleDatasetSource(IPhysicalResource, IPath): could not perform the preallocate. ",
						"com.ibm.ftt.resources.copy");
			return false;
		}
	
		return true;
	}
	
	/**
	 * getInstance pools only ZOSCatalog destinations, but setDestination accepts any resource, and
	 * a non-catalog value there fails this cast.
	 */
	public ZOSCatalog getDestination() {
		return (ZOSCatalog) destination;
	}
	
	public IPhysicalResource getSource() {
		return source;
	}
	
	public void setDestination(IPhysicalResource dest) {
		destination = dest;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setSource(IPhysicalResource resource) {
		source = resource;
	}
	
	/**
	 * Does nothing here; retrieve passes it each chunk it reads, with len as the number of valid
	 * bytes.
	 */
	protected void printIt(byte[] buffer, int len) {
	}
	
	
	/**
	 * Returns the dataset resource for the given name on the catalog's system
	 * @param catalog
	 * @param dataSetName
	 */
	protected ZOSDataSet createDataSet(ZOSCatalog catalog, String dataSetName, boolean pds){

		IPath path = new Path(dataSetName);

		IOSImage system = catalog.getSystem();
		ZOSDataSet ds = (ZOSDataSet)PBResourceMvsUtils.getResource((ZOSSystemImage) system, path, pds);

		return ds;
	}


	/**
	 * Always allocates a sequential (PS) data set with no directory blocks, no like-name, no
	 * volume and an empty name type. From baseDataSet it copies only the space units, primary and
	 * secondary space, record format, record length and block size.
	 */
	protected DataSet allocateSequentialDataset(ZOSCatalog container, String fileName, DataSet baseDataSet) throws RemoteFileException,
					InterruptedException {

		String dir = "0";
		String dsorg = "PS";
		
		String dsnType = "";

		String likeFileName = null;

		// The base data set is queried before any attribute is read from it.
		baseDataSet.listds(null);
		String spaceUnit = baseDataSet.getSpaceUnits();
		String primarySpace = baseDataSet.getPrimary();
		String secondarySpace = baseDataSet.getSecondary();
		
		String recfm = baseDataSet.getRecfm();
		String lrecl = baseDataSet.getLrecl();
		String blockSize = baseDataSet.getBlksize();
		String volume = ""; //$NON-NLS-1$

		boolean pds = false; 
		ZOSDataSet ds = createDataSet(container, fileName, pds);
		
		TSOCommandProcessor processor = new TSOCommandProcessor();
		return processor.allocateNewMvsDS(ds, fileName, likeFileName, pds, dir, spaceUnit, primarySpace, secondarySpace, dsorg, dsnType, recfm, lrecl, blockSize, volume);
	}
	
	
	/**
	 * Shows the allocation wizard on the UI thread and returns the created data set. Cancel raises
	 * InterruptedException, while a finished wizard whose result is not a ZOSDataSetImpl backed by
	 * a DataSet yields null.
	 */
	protected DataSet allocate(ZOSCatalog container, String fileName) throws RemoteFileException, InterruptedException, OperationFailedException {

		final String initialName = fileName;
		// One-element arrays carry the outcome out of the anonymous Runnable, which can capture
		// only final locals.
		final boolean[] results = new boolean[1];
		final ZOSDataSet[] resultDataSet = new ZOSDataSet[1];
	
		// syncExec runs the dialog on the display thread and returns only after it closes, so the
		// arrays are set before they are read below.
		Display.getDefault().syncExec(new Runnable(){
				
			@Override
			public void run() {
				AllocateDSWizard wizard = new AllocateDSWizard(initialName, getDestination());
				
				PBWizardDialog dialog = new PBWizardDialog(Display.getCurrent().getActiveShell(), wizard);
				wizard.setWindowTitle(WizardsResources.NewPBFolderResourceWizard_title0);
				wizard.setNeedsProgressMonitor(true);

				if (dialog.open() == Window.OK){
					results[0] = true;
					resultDataSet[0] = wizard.getCreatedDataSet();
					
				}
			}
		});
		
		if (results[0]) {
			if (resultDataSet[0] instanceof ZOSDataSetImpl) {
				MVSResource createdResource = ((ZOSDataSetImpl) resultDataSet[0]).getMvsResource();
				if (createdResource instanceof DataSet ) {
					return (DataSet) createdResource;
				}
			}
			
			return null;
		} else {
			// the wizard was cancelled
			throw new InterruptedException();
		}

	}
	
	
	/**
	 * Copies input into the temp file while scanning the bytes for line feeds (value 10). It then
	 * closes input and returns a new stream over the temp file, which the caller must close. For
	 * each terminated line it counts the line, adds its length without the line feed to TOTAL, and
	 * clears FIXED when line lengths differ. Text after the last line feed is neither counted in
	 * LINES nor added to TOTAL.
	 */
	protected InputStream retrieve(InputStream input, int[] info, String tempFileName) throws IOException {
		InputStream source = input;
		try {
			FileOutputStream temp = new FileOutputStream(tempFileName);
			int total = 0;
			boolean fixed = true;
			int len = 0;
			int maxLength = -1;
			int lines = 0;
			int rc = -2;
			for (rc = source.read(buffer); rc != -1; rc = source.read(buffer)) {
				temp.write(buffer, 0, rc);
				System.out.println("RT: " + rc + ", " + buffer);
				printIt(buffer, rc);
				for (int i = 0; i < rc; i++) {
					if (buffer[i] == 10) {
						lines++;
						if (maxLength == -1) {
							maxLength = len;
						} else if (maxLength != len) {
							fixed = false;
						}

						if (maxLength < len) {
							maxLength = len;
						}
						total += len;
						len = 0;
					} else {
						len++;
					}
				}
			}
				
				if (len != 0) {
					if (maxLength == -1) {
						maxLength = len;
					} else if (maxLength != len + 1) {
						fixed = false;
					}

					if (maxLength < len) {
						maxLength = len + 1;
					}

				}

			len = (len > 0) ? len : 80;
			info[FIXED] = (fixed) ? 1 : 0;
			info[LINES] = lines;
			info[LRECL] = (maxLength == -1) ? len : maxLength - 1;
			info[TOTAL] = total;

			source.close();
			temp.close();

			source = new FileInputStream(tempFileName);

			return source;
		} catch (IOException ioe) {
			throw ioe;
		}

	}

	/**
	 * Aims for RECORDS_PER_BLOCK records per block and adds LENGTH_SPACE for variable records; for
	 * example, lrecl 80 gives 3200 when fixed or 3204 when variable.
	 */
	private int calculateBlockSize(int lreclSize, boolean fixedLength) throws OperationFailedException {
		// theory is we want it as efficient as possible, meaning we want to send as much data per move/xmit as possible
		// we hope that 40 records per block will do it.
		int blockSize = lreclSize * RECORDS_PER_BLOCK;
		
		if (!fixedLength) {
			blockSize += LENGTH_SPACE;
		}
		
		// if block size is less than 32K, it's easy...
		if (blockSize <= MAX_BLOCK_SIZE) {
			return blockSize;
		}
		
		// it's not...
		
		// deduct space for the length field
		int maxBlockSize = MAX_BLOCK_SIZE;
		if (!fixedLength) {
			maxBlockSize -= LENGTH_SPACE;
		}
		
		// check for lrecl larger than 32K
		if (lreclSize > maxBlockSize) {
			// A record longer than the usable block cannot fit even once; for example, a fixed
			// lrecl of 40000 fails here.
			throw new OperationFailedException(CoreResourcesResources.PREALLOCATOR_ERROR_LRECL_TOO_BIG, "com.ibm.ftt.resources.zos", 268435460);
		}

		// use as many records as possible, within 32K... 
		int recordsPerBlock = maxBlockSize / lreclSize;
		blockSize = lreclSize * recordsPerBlock;
		if (!fixedLength) {
			blockSize += LENGTH_SPACE;
		}

		
		return blockSize;
	}
	
}
