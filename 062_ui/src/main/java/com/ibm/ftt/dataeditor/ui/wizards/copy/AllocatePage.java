/*
 * Collects the attributes for allocating a new z/OS data set and turns them into a command name
 * and a comma-separated KEY=value argument string. createControl builds a target field, an
 * optional LIKE field with a browse button and a data set type combo, then fills a scrolled area
 * with either VSAM or non-VSAM controls. Choosing another type, or another VSAM type across the
 * KSDS/ESDS boundary, disposes and rebuilds those controls, and a stored property table is pushed
 * into whatever widgets exist. The index constants VSAM, BASIC, LIBRARY and PDS are reassigned to
 * match the combo's item positions. getAllocCommand and getAllocSyntax read the widgets of the
 * panel currently built.
 */
package com.ibm.ftt.dataeditor.ui.wizards.copy;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.filters.DatasetFilter;
import com.ibm.ftt.dataeditor.ui.filters.SystemFilter;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.DataSetOrMemberValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class AllocatePage extends WizardPage {
	/**
	 * Both strings are looked up from the plugin's resources once, when the class is loaded.
	 */
	private static final String title = UiPlugin.getString("FMI.AllocatePage.title"); //$NON-NLS-1$
	private static final String description = UiPlugin.getString("FMI.AllocatePage.desciption"); //$NON-NLS-1$
	
	/**
	 * Holds the last value returned by getAllocCommand; it is recomputed on each call, so it is
	 * not a stable cache.
	 */
	protected String allocCmd = null;
	/**
	 * Holds the last value returned by getAllocSyntax, which may be null when the target name is
	 * empty.
	 */
	protected String allocString = null;
	
	/**
	 * When true the target name is editable and the page stays incomplete until the name has a
	 * qualifier after a dot.
	 */
	private boolean selectTarget = false;
	/**
	 * When true no LIKE field or type combo is built, the VSAM panel is always shown, and
	 * refreshAllocInfo and setChildren return early.
	 */
	private boolean newVSAMOnlyAlloc = false;

	
	/**
	 * The source resource: its system supplies the default system name, its name pre-fills the
	 * LIKE field, and its kind decides which type items are offered.
	 */
	private IZOSResource zOSResource; 
	private String systemName;
	/**
	 * Only its size is checked here: with exactly one member a partitioned source also offers VSAM
	 * and BASIC. The constructor substitutes an empty set for a partitioned source when none is
	 * given.
	 */
	private HashSet<IZOSDataSetMember> children;
	/**
	 * Last table passed to setAllocationProperties; kept so createControl and a VSAM panel rebuild
	 * can reapply it to newly created widgets.
	 */
	private Hashtable<String , String> properties;
	private Composite composite; 
	/**
	 * Scrolling container whose content is always the current typeSpecific panel.
	 */
	private ScrolledComposite sc;
	/**
	 * Panel with the type-specific controls; cleanupAllocInfo disposes it on a type switch, so the
	 * widget fields keep pointing at disposed widgets until the next panel reassigns them.
	 */
	private Composite typeSpecific = null;
	
	protected HashMap<String,String[]> likeDataSetAttributes;
		
	/**
	 * Stays -1 until a panel is built; then holds the combo index the panel was built for,
	 * compared against VSAM, LIBRARY and PDS.
	 */
	protected int type = -1;

	/**
	 * These are combo item positions, not fixed codes: createControl and setChildren reassign
	 * them, and the value 10 marks a type that is not in the combo, since the combo never has more
	 * than four items and so no selection index can equal 10.
	 */
	protected int VSAM = 0, BASIC = 1, LIBRARY = 2, PDS = 3; 
	
	
	/**
	 * Null when newVSAMOnlyAlloc is set, because createControl then skips building it.
	 */
	protected Combo dsnType;
	/**
	 * Null in VSAM-only mode; getVSAMString checks for that before reading it.
	 */
	protected Text like = null;
	
	
	// Generic items 
	private Text targetDataSet, volume, unit, dataClass, storageClass, managementClass;
	private Combo spaceU;
	private Text spaceP, spaceS, dir, recFmout, recSize, blkSize;
	private Combo release;
	private Text expDt;	
	
	// VSAM generic items
	private Text catalog, data, index, keyLen, keyOffset, size, bufferSpace;
	private Spinner shrRegion, shrSystem;
	private Combo reuse, recovery, spanned, erase, writeCheck;
	
	// VSAM data allocation items
	private Text recsizeAvg, recsizeMaximum, freespaceCI, freespaceCA;

	// VSAM index allocation items
	private Text indexSizeCI;
	private Combo indexSpaceU;
	private Text indexSpaceP, indexSpaceS, indexVolume;
	
	
	/**
	 * Kept separately so a target set before createControl is still copied into the text field
	 * once it exists.
	 */
	private String targetString;
	
	/**
	 * One verifier instance is shared by the target, LIKE, data and index name fields.
	 */
	protected DataSetNameVerifyListener noMemberVerifier;
	/**
	 * One numeric verifier is shared by every numeric text field on both panels.
	 */
	protected NumericVerifyListener numericVerifyListener;
	
	/**
	 * Items are blank, KSDS, ESDS and RRDS, so each selection index equals the KSDS, ESDS and RRDS
	 * constants.
	 */
	private Combo vsamType;
	
	/**
	 * Tracked individually so updateVSAMType can dispose and rebuild the groups without rebuilding
	 * the VSAM type combo and catalog field above them.
	 */
	private Group vsamAssociations = null, clusterAttributes = null, dataAllocGroup = null, indexAllocGroup = null, smsDefindGroup = null;
	
	/**
	 * Scrolls the focused control into view inside sc; when the sibling just before it is a Label,
	 * that label is shown as well so the prompt and its field are visible together.
	 */
	protected FocusListener focusListener = new FocusListener()  { 				
		public void focusGained(FocusEvent fe) {
			if ((fe.widget instanceof Control) && (sc != null)) {
				if (!sc.isDisposed()) {
					Control ctrl = (Control) fe.widget;
					Composite parent = ctrl.getParent();
					Control previous = null;
							
					// Walks the parent's children in order; previous ends as the sibling directly
					// before ctrl, or null when ctrl is the first child.
					for (Control cur : parent.getChildren()) {
						if (cur == ctrl) {
							break;
						}
						previous = cur;
					}
					try { 
						if (previous != null && previous instanceof Label) {
							// The control is shown first and its label second, so both calls run
							// and the label is brought into view after the field.
							sc.showControl(ctrl); 
							sc.showControl(previous);
							return;
						}
						sc.showControl(ctrl);
						return;
					} catch (IllegalArgumentException e) {
						return;
					} catch (SWTException e) {
						// sometimes we have a dispose event arrive so ignore the SWT exception
						return;
					}
				}
			}
		};
		public void focusLost(FocusEvent fe) {
			return;
		};
	};
	
	/**
	 * Recursively adds focusListener to every non-Label control under parent. Combo and Spinner
	 * are Composite subclasses in SWT, so they are tested first to give them the listener instead
	 * of descending into them; other composites such as groups are only descended into.
	 */
	protected void addFocusListenerToChildren(Composite parent) {

		for (Control ctrl : parent.getChildren()) {
			if (ctrl instanceof Combo || ctrl instanceof Spinner)
				ctrl.addFocusListener(focusListener);
			else if ( ctrl instanceof Composite)
				addFocusListenerToChildren((Composite) ctrl);  
			else if (!(ctrl instanceof Label))
				ctrl.addFocusListener(focusListener);
		}
	}
	
	/**
	 * Requires createControl to have run, since the text field is created there.
	 */
	public String getTargetDataset(){
		return targetDataSet.getText();
	}
	/**
	 * Name of the data set to copy attributes from; getVSAMString overwrites it with the LIKE
	 * field's text whenever that text is not empty.
	 */
	protected String likeDataSet;
	public void setLikeDataset(String dataset){
		likeDataSet = dataset;
	}
	
	/**
	 * Creates the VSAM specific command syntax.
	 * 
	 * @return The command string.
	 */
	protected String getVSAMString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DSNOUT="); //$NON-NLS-1$
	
		if ((targetDataSet.getText() == null) || (targetDataSet.getText().length() == 0)) {
			return null;
		}
		sb.append(targetDataSet.getText());
		
		// Stays null unless the LIKE data set resolves to a non-VSAM data set; it is only used to
		// default the volume keys further down.
		IDataSetCharacteristics likeDataSetChar = null;
		if (like != null){
			if (like.getText() != null && like.getText().length() != 0)
				likeDataSet = like.getText();
		}
		if (likeDataSet != null && likeDataSet.length() != 0){
			// Resolves the LIKE name on this page's system; a VSAM result is passed on as
			// LIKE=name, while a non-VSAM result contributes only its characteristics.
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(likeDataSet);
			identifier.setSystem(systemName);
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			IPhysicalResource dataset = finder.findPhysicalResource(identifier);
			if (dataset instanceof IZOSVsamDataSet)// for VSAM dataset use LIKE
				conditionalAppend(sb, "LIKE", likeDataSet); //$NON-NLS-1$
			else if (dataset instanceof IZOSDataSet) // for non VSAM dataset use its characteristics
				likeDataSetChar = (IDataSetCharacteristics) ((IZOSDataSet) dataset).getCharacteristics();
		}

		// Keys are appended in this fixed order and empty values are skipped, so with only the
		// target A.B and type KSDS chosen the result starts DSNOUT=A.B,TYPE=KSDS followed by the
		// spinner keys.
		conditionalAppend(sb, "TYPE", vsamType.getText()); //$NON-NLS-1$ 
		conditionalAppend(sb, "CATALOG", catalog.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "DATA", data.getText()); //$NON-NLS-1$
		// Index and key fields exist only for a blank or KSDS type (index below ESDS); after a
		// rebuild for ESDS or RRDS these fields point at disposed widgets, so they must not be
		// read there.
		if (vsamTypeIndex < ESDS) {
			conditionalAppend(sb, "INDEX", index.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "KEYLEN", keyLen.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "KEYOFF", keyOffset.getText()); //$NON-NLS-1$
		}
		
		conditionalAppend(sb, "CISIZE", size.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "BUFSP", bufferSpace.getText()); //$NON-NLS-1$
		
		// A spinner's text always holds a number within its range, so these two keys are appended
		// even when the user never touched them.
		conditionalAppend(sb, "SHRREG", shrRegion.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SHRSYS", shrSystem.getText()); //$NON-NLS-1$
		
		// Each yes/no combo gives "" for the blank choice, so the key is left out unless No or Yes
		// was picked.
		conditionalAppend(sb, "REUSE", yesNoComboToString(reuse)); //$NON-NLS-1$
		conditionalAppend(sb, "RECOVERY", yesNoComboToString(recovery)); //$NON-NLS-1$
		conditionalAppend(sb, "SPANNED", yesNoComboToString(spanned)); //$NON-NLS-1$
		conditionalAppend(sb, "ERASE", yesNoComboToString(erase)); //$NON-NLS-1$
		conditionalAppend(sb, "WCHK", yesNoComboToString(writeCheck)); //$NON-NLS-1$

		conditionalAppend(sb, "SPACEU", spaceU.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACEP", spaceP.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACES", spaceS.getText()); //$NON-NLS-1$

		conditionalAppend(sb, "RECAVG", recsizeAvg.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "RECMAX", recsizeMaximum.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "FREECI", freespaceCI.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "FREECA", freespaceCA.getText()); //$NON-NLS-1$
		// An empty volume field falls back to the non-VSAM LIKE data set's volume serial;
		// otherwise the typed volume, if any, is used.
		if (likeDataSetChar != null && (volume.getText() == null || volume.getText().length() == 0)) 
			conditionalAppend(sb, "VOLUMES", likeDataSetChar.getVolumeSerial()); //$NON-NLS-1$
		else
			conditionalAppend(sb, "VOLUMES", volume.getText()); //$NON-NLS-1$
		if (vsamTypeIndex < ESDS) {
			// When the index volume is empty and a non-VSAM LIKE data set was found, the index
			// takes the data volume field first and the LIKE data set's volume serial second; for
			// example, with volume empty and index volume empty, IVOLUMES gets the LIKE serial.
			if (likeDataSetChar != null && (indexVolume.getText() == null || indexVolume.getText().length() == 0))  {
				if (volume.getText() != null && volume.getText().length() != 0)
					conditionalAppend(sb, "IVOLUMES", volume.getText()); //$NON-NLS-1$
				else
					conditionalAppend(sb, "IVOLUMES", likeDataSetChar.getVolumeSerial()); //$NON-NLS-1$
			} else
				conditionalAppend(sb, "IVOLUMES", indexVolume.getText()); //$NON-NLS-1$

			conditionalAppend(sb, "ICISIZE", indexSizeCI.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "ISPACEU", indexSpaceU.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "ISPACEP", indexSpaceP.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "ISPACES", indexSpaceS.getText()); //$NON-NLS-1$
		}
		conditionalAppend(sb, "DCLASS", dataClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SCLASS", storageClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "MCLASS", managementClass.getText()); //$NON-NLS-1$
		

		return sb.toString();
	}
	
	/**
	 * Appends ",KEY=value" only for a non-null, non-empty value; every key follows the DSNOUT
	 * prefix, so the leading comma never starts the string.
	 */
	private void conditionalAppend(StringBuffer sb, String keyName, String val) {
		if ((val != null) && (val.length() != 0)) {
			sb.append(',');
			sb.append(keyName);
			sb.append('=');
			sb.append(val);
		}
	}
	
	/**
	 * Unlike the string overload, this always appends the key, with YES or NO.
	 */
	private void conditionalAppend(StringBuffer sb, String keyName, boolean val) {
		sb.append(',');
		sb.append(keyName);
		sb.append('=');
		if (val)
			sb.append("YES"); //$NON-NLS-1$
		else
			sb.append("NO"); //$NON-NLS-1$
	}
	
	/**
	 * Builds the non-VSAM argument string; it returns null on an empty target and uses its own key
	 * names, such as VOLUME and DATACLAS instead of VOLUMES and DCLASS. DSNTYPE is the type
	 * combo's visible text, for example PDS.
	 */
	protected String getStdString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("DSNOUT="); //$NON-NLS-1$
	
		if ((targetDataSet.getText() == null) || (targetDataSet.getText().length() == 0)) {
			return null;
		}
		sb.append(targetDataSet.getText());
	
		// Reads like directly, so this runs only when the LIKE field was built, which is outside
		// VSAM-only mode.
		conditionalAppend(sb, "LIKE", like.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "VOLUME", volume.getText());  //$NON-NLS-1$
		conditionalAppend(sb, "UNIT", unit.getText()); //$NON-NLS-1$
		
		conditionalAppend(sb, "DATACLAS", dataClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "STORCLAS", storageClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "MGMTCLAS", managementClass.getText()); //$NON-NLS-1$
		
		conditionalAppend(sb, "SPACEU", spaceU.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACEP", spaceP.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACES", spaceS.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "DIR", dir.getText()); //$NON-NLS-1$

		conditionalAppend(sb, "RECFMOUT", recFmout.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "RECSIZE", recSize.getText());  //$NON-NLS-1$
		conditionalAppend(sb, "BLKSIZE", blkSize.getText());  //$NON-NLS-1$
		conditionalAppend(sb, "DSNTYPE", dsnType.getText());  //$NON-NLS-1$
		
		conditionalAppend(sb, "RELEASE", yesNoComboToString(release)); //$NON-NLS-1$
		conditionalAppend(sb, "EXPDT", expDt.getText()); //$NON-NLS-1$
		return sb.toString();
	}
	/**
	 * Uses the resource's own system and no member set.
	 */
	public AllocatePage(IZOSResource resource){
		this(resource, null, null);
	}
	
	/**
	 * The system name falls back to the resource's system name, and the name verifier is told the
	 * system only when one is known.
	 */
	public AllocatePage(IZOSResource resource, String systemName, HashSet<IZOSDataSetMember> children) {
		super(title, title, null); 
		setDescription(description);
		
		this.zOSResource = resource;
		if ((children == null) && (resource instanceof IZOSPartitionedDataSet))
			children = new HashSet<IZOSDataSetMember>();
		
		this.children = children;
	
		noMemberVerifier = new DataSetNameVerifyListener(false, false);
		if ((systemName == null) && (zOSResource != null))
			systemName = zOSResource.getSystem().getName();
		if (systemName != null)
			noMemberVerifier.setSystem(systemName);

		this.systemName = systemName;
		numericVerifyListener = new NumericVerifyListener();
		
		likeDataSetAttributes = new HashMap<String, String[]>();
	}
		
	/**
	 * Passing true makes the target editable and starts the page incomplete until the modify
	 * listener sees a valid name.
	 */
	public AllocatePage(IZOSResource resource, boolean selectTarget) {
		this(resource, null , null);

		this.selectTarget = selectTarget;
		if (selectTarget)
			setPageComplete(false);
	}
	
	/**
	 * Combines a target choice with VSAM-only mode, which hides the LIKE field and type combo.
	 */
	public AllocatePage(IZOSResource resource, String systemName, boolean selectTarget, boolean vsamOnly) {
		this(resource, systemName, null);

		this.selectTarget = selectTarget;
		this.newVSAMOnlyAlloc = vsamOnly;
		if (selectTarget)
			setPageComplete(false);
	}
	
	/**
	 * Only changes the system used by the LIKE lookup in getVSAMString; the name verifier keeps
	 * the system set in the constructor.
	 */
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	/**
	 * True only when type equals the current LIBRARY or PDS index; when those are set to 10 they
	 * can never match.
	 */
	public boolean isParitioned() {
		if ((type != LIBRARY) && (type != PDS))
			return false;
		return true;
	}
	
	/**
	 * @return the allocCmd
	 */
	public String getAllocCommand() {
		if (type == VSAM)
			allocCmd = "DSDV"; //$NON-NLS-1$
		else
			allocCmd = "DSAQ"; //$NON-NLS-1$
		return allocCmd;
	}
	/**
	 * @return the allocString
	 */
	public String getAllocSyntax() {
		if (type == VSAM)
			allocString = getVSAMString();
		else {
			allocString = getStdString();
		}
		return allocString;
	}

	
	/**
	 * By Java precedence this is (not VSAM-only and a non-VSAM type chosen) or a VSAM type other
	 * than blank. For example, a VSAM panel with the blank VSAM type (index 0) shows the error,
	 * and choosing KSDS (index 1) completes the page.
	 */
	public void validatePage() {
		if (!newVSAMOnlyAlloc && dsnType.getSelectionIndex() != VSAM || vsamTypeIndex != 0) {
			setErrorMessage(null);
			setPageComplete(true);
		} else {
			setErrorMessage(UiPlugin.getString("FMI.AllocatePage.vsam.Required.Error")); //$NON-NLS-1$
			setPageComplete(false);
		}
	}
	
	/**
	 * These equal the VSAM type combo positions; an index below ESDS, meaning blank or KSDS, is
	 * the case that gets index and key controls.
	 */
	protected final int KSDS = 1, ESDS = 2, RRDS = 3;
	/**
	 * Survives panel rebuilds, so createVSAMAllocInfo reselects the same VSAM type after a data
	 * set type switch.
	 */
	protected int vsamTypeIndex = 0;
	
	/**
	 * Rebuilds the groups only when the choice crosses the ESDS boundary: KSDS (1) to ESDS (2)
	 * drops the index fields, while ESDS (2) to RRDS (3) just records the new index. The VSAM type
	 * combo and catalog field are kept.
	 */
	protected void updateVSAMType() {
		if (vsamTypeIndex != vsamType.getSelectionIndex()) {
			if ((vsamTypeIndex < ESDS && vsamType.getSelectionIndex() >= ESDS) || 
					(vsamTypeIndex >= ESDS && vsamType.getSelectionIndex() < ESDS)) {
				// Updated before the groups are recreated, because each create method checks
				// vsamTypeIndex to decide which fields to build.
				vsamTypeIndex = vsamType.getSelectionIndex();
				if (vsamAssociations != null)
					vsamAssociations.dispose();
				if (clusterAttributes != null)
					clusterAttributes.dispose();
				if (dataAllocGroup != null)
					dataAllocGroup.dispose();
				if (indexAllocGroup != null)
					indexAllocGroup.dispose();
				if (smsDefindGroup != null)
					smsDefindGroup.dispose();
				vsamAssociations = null;
				clusterAttributes = null;
				dataAllocGroup = null;
				indexAllocGroup = null;	
				smsDefindGroup = null;
				// New groups are appended after the surviving type combo and catalog field, in the
				// same order the first build used, and each gets the focus listener since it did
				// not exist when the panel was first wired.
				createVSAMAssociationGroup();
				addFocusListenerToChildren(vsamAssociations);
				createVSAMClusterAttrGroup();
				addFocusListenerToChildren(clusterAttributes);
				createVSAMDataAllocGroup();
				addFocusListenerToChildren(dataAllocGroup);
				if (vsamTypeIndex < ESDS) {
					createVSAMIndexAllocGroup();
					addFocusListenerToChildren(indexAllocGroup);
				}
				createSMSDefinitionsGroup();
				addFocusListenerToChildren(smsDefindGroup);
				// The minimum size must be recomputed, or the scrolled area would keep the old
				// panel's size and clip or pad the new groups.
				sc.setMinSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				typeSpecific.setSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				sc.layout(true);
				// Values typed into the disposed groups are lost; this reapplies the stored
				// property table to the new widgets.
				setOtherAllocationProperties();
			} else 
				vsamTypeIndex = vsamType.getSelectionIndex();
		}
	}
	
	/**
	 * With force false and a VSAM panel already built, nothing changes; otherwise the old panel is
	 * disposed and a four-column VSAM panel is built inside sc.
	 */
	protected void createVSAMAllocInfo(boolean force) {
		if (force == false && (typeSpecific != null) && (type == VSAM)) {
			return;
		}
		
		cleanupAllocInfo();
		type = VSAM;
		
		typeSpecific = new Composite(sc, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		typeSpecific.setLayoutData(gd);
		
		typeSpecific.setLayout(new GridLayout(4, false));
		
		Label vsamTypeLabel = new Label(typeSpecific, SWT.NONE);
		vsamTypeLabel.setText(UiPlugin.getString("FMI.AllocatePage.vsam.type.prompt")); //$NON-NLS-1$
		vsamType = new Combo(typeSpecific, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The blank first item lets no VSAM type be chosen, which validatePage reports as an
		// error.
		vsamType.add(""); //$NON-NLS-1$
		vsamType.add("KSDS"); //$NON-NLS-1$
		vsamType.add("ESDS"); //$NON-NLS-1$
		vsamType.add("RRDS"); //$NON-NLS-1$
		// Restores the VSAM type chosen before any earlier rebuild.
		vsamType.select(vsamTypeIndex);
			
		vsamType.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent se) {
				widgetSelected(se);
			}

			public void widgetSelected(SelectionEvent se) {
				updateVSAMType();
				validatePage();
			}
		});

		Label catalogLabel = new Label(typeSpecific, SWT.NONE);
		catalogLabel.setText(UiPlugin.getString("FMI.AllocatePage.catalogID.prompt")); //$NON-NLS-1$
		catalog = new Text(typeSpecific, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		catalog.setLayoutData(gd);

		createVSAMAssociationGroup();
		createVSAMClusterAttrGroup();
		createVSAMDataAllocGroup();
		if (vsamTypeIndex < ESDS) 
			createVSAMIndexAllocGroup();
		createSMSDefinitionsGroup();
		
		// The scrolled container shows only its content, so the new panel must be set as content
		// and sized before it appears.
		sc.setContent(typeSpecific);
		sc.setMinSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		typeSpecific.setSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		sc.layout(true);
	}
	
	/**
	 * Builds the data component name field and, for a blank or KSDS type, the index component name
	 * field, both checked by the shared name verifier.
	 */
	protected void createVSAMAssociationGroup() {
		vsamAssociations = new Group(typeSpecific, SWT.NONE);
		vsamAssociations.setText(UiPlugin.getString("FMI.AllocatePage.vsam.associations.group")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		vsamAssociations.setLayoutData(gd);
		vsamAssociations.setLayout(new GridLayout(4, false));
		
		Label dataLabel = new Label(vsamAssociations, SWT.NONE);
		dataLabel.setText(UiPlugin.getString("FMI.AllocatePage.data.prompt")); //$NON-NLS-1$
		data = new Text(vsamAssociations, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		data.setLayoutData(gd);
		data.addVerifyListener(noMemberVerifier);		
	
		if (vsamTypeIndex < ESDS) {
			Label indexLabel = new Label(vsamAssociations, SWT.NONE);
			indexLabel.setText(UiPlugin.getString("FMI.AllocatePage.index.prompt")); //$NON-NLS-1$
			index = new Text(vsamAssociations, SWT.BORDER);
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 3;
			index.setLayoutData(gd);
			index.addVerifyListener(noMemberVerifier);		
		}
	}
	
	/**
	 * Key length and offset exist only for a blank or KSDS type; the remaining cluster fields and
	 * the share and yes/no choices are built for every VSAM type.
	 */
	protected void createVSAMClusterAttrGroup() {
		clusterAttributes = new Group(typeSpecific, SWT.NONE);
		clusterAttributes.setText(UiPlugin.getString("FMI.AllocatePage.vsam.cluster.group")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		clusterAttributes.setLayoutData(gd);
		clusterAttributes.setLayout(new GridLayout(4, false));
		
		if (vsamTypeIndex < ESDS) {
			Label keyLenLabel = new Label(clusterAttributes, SWT.NONE);
			keyLenLabel.setText(UiPlugin.getString("FMI.AllocatePage.key.length.prompt")); //$NON-NLS-1$
			keyLen = new Text(clusterAttributes, SWT.BORDER);
			gd = new GridData(GridData.FILL_HORIZONTAL);
			keyLen.setLayoutData(gd);
			keyLen.addVerifyListener(numericVerifyListener);
			
			Label keyOffsetLabel = new Label(clusterAttributes, SWT.NONE);
			keyOffsetLabel.setText(UiPlugin.getString("FMI.AllocatePage.key.offset.prompt")); //$NON-NLS-1$
			keyOffset = new Text(clusterAttributes, SWT.BORDER);
			gd = new GridData(GridData.FILL_HORIZONTAL);
			keyOffset.setLayoutData(gd);
			keyOffset.addVerifyListener(numericVerifyListener);
		}
		Label CISizeLabel = new Label(clusterAttributes, SWT.NONE);
		CISizeLabel.setText(UiPlugin.getString("FMI.AllocatePage.CI.size.prompt")); //$NON-NLS-1$
		size = new Text(clusterAttributes, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		size.setLayoutData(gd);
		size.addVerifyListener(numericVerifyListener);
		
		Label bufferSpaceLabel = new Label(clusterAttributes, SWT.NONE);
		bufferSpaceLabel.setText(UiPlugin.getString("FMI.AllocatePage.buffer.space.prompt")); //$NON-NLS-1$
		bufferSpace = new Text(clusterAttributes, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		bufferSpace.setLayoutData(gd);
		bufferSpace.addVerifyListener(numericVerifyListener);
		
		Composite clusterCombos = new Composite(clusterAttributes, SWT.NONE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		clusterCombos.setLayoutData(gd);
		// Eight columns hold four label-and-control pairs per row: the two spinners, then the five
		// yes/no combos wrapping onto following rows.
		clusterCombos.setLayout(new GridLayout(8, false));
		
		Label shrRegionLabel = new Label(clusterCombos, SWT.NONE);
		shrRegionLabel.setText(UiPlugin.getString("FMI.AllocatePage.SHRREG.prompt")); //$NON-NLS-1$
		// Region share values are limited to 1 through 4 and system share values to 3 through 4;
		// spinnerSetHelper drops property values outside these ranges.
		shrRegion = new Spinner(clusterCombos, SWT.BORDER);
		shrRegion.setDigits(0);
		shrRegion.setMaximum(4);
		shrRegion.setMinimum(1);
		
		Label shrSystemLabel = new Label(clusterCombos, SWT.NONE);
		shrSystemLabel.setText(UiPlugin.getString("FMI.AllocatePage.SHRSYS.prompt")); //$NON-NLS-1$
		shrSystem = new Spinner(clusterCombos, SWT.BORDER);
		shrSystem.setDigits(0);
		shrSystem.setMaximum(4);
		shrSystem.setMinimum(3);

		reuse = createYesNoCombo(clusterCombos, UiPlugin.getString("FMI.AllocatePage.reuse.prompt")); //$NON-NLS-1$
		recovery = createYesNoCombo(clusterCombos, UiPlugin.getString("FMI.AllocatePage.recovery.prompt")); //$NON-NLS-1$
		spanned = createYesNoCombo(clusterCombos,  UiPlugin.getString("FMI.AllocatePage.spanned.prompt")); //$NON-NLS-1$
		erase = createYesNoCombo(clusterCombos, UiPlugin.getString("FMI.AllocatePage.erase.prompt")); //$NON-NLS-1$
		writeCheck = createYesNoCombo(clusterCombos, UiPlugin.getString("FMI.AllocatePage.writecheck.prompt")); //$NON-NLS-1$
	}
	
	/**
	 * Builds a label and a yes/no combo with no tooltip.
	 */
	protected Combo createYesNoCombo(Composite parent, String label) {
		return createYesNoCombo(parent, label, null);
	}
	
	/**
	 * Adds a label and a read-only combo straight to parent, so they take two consecutive grid
	 * cells. Item positions are fixed at blank 0, No 1, Yes 2, which yesNoComboToString and
	 * yesNoSetHelper rely on whatever the localized texts are.
	 */
	protected Combo createYesNoCombo(Composite parent, String label, String toolTip) {
		Label clabel = new Label(parent, SWT.NONE);
		clabel.setText(label);

		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.add(""); //$NON-NLS-1$
		combo.add(UiPlugin.getString("FMI.AllocatePage.no")); //$NON-NLS-1$
		combo.add(UiPlugin.getString("FMI.AllocatePage.yes")); //$NON-NLS-1$

		if (toolTip != null) {
			clabel.setToolTipText(toolTip);
			combo.setToolTipText(toolTip);
		}

		return combo;
	}
	
	/**
	 * Maps by position, not by text, so the output stays NO or YES in any language; blank or no
	 * selection gives "".
	 */
	protected String yesNoComboToString(Combo combo) {
		
		switch (combo.getSelectionIndex()) {
		case 1:
			return "NO"; //$NON-NLS-1$
		case 2:
			return "YES"; //$NON-NLS-1$
		default:
			return ""; //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds the data space, record size, free space and volume fields; spaceU, spaceP, spaceS and
	 * volume are the same fields the non-VSAM panel uses.
	 */
	protected void createVSAMDataAllocGroup() {
		dataAllocGroup = new Group(typeSpecific, SWT.NONE);
		dataAllocGroup.setText(UiPlugin.getString("FMI.AllocatePage.vsam.data.alloc.group")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		dataAllocGroup.setLayoutData(gd);
		dataAllocGroup.setLayout(new GridLayout(4, false));
		
		
		Label spaceULabel = new Label(dataAllocGroup, SWT.NONE);
		spaceULabel.setText(UiPlugin.getString("FMI.AllocatePage.space.unit")); //$NON-NLS-1$
		spaceULabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.space.unit.detail")); //$NON-NLS-1$
		// Items start with a blank entry selected, so no SPACEU key is sent unless a unit is
		// chosen.
		spaceU = new Combo(dataAllocGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		spaceU.setToolTipText(spaceULabel.getToolTipText());
		spaceU.add(""); //$NON-NLS-1$
		spaceU.add("REC"); //$NON-NLS-1$
		spaceU.add("KB"); //$NON-NLS-1$
		spaceU.add("MB"); //$NON-NLS-1$
		spaceU.add("TRK"); //$NON-NLS-1$
		spaceU.add("CYL"); //$NON-NLS-1$
		spaceU.select(0);
		gd = new GridData(GridData.GRAB_HORIZONTAL);
		gd.horizontalSpan = 3;
		spaceU.setLayoutData(gd);

		Label spacePLabel = new Label(dataAllocGroup, SWT.NONE);
		spacePLabel.setText(UiPlugin.getString("FMI.AllocatePage.primary.units")); //$NON-NLS-1$
		spacePLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.primary.units.detail")); //$NON-NLS-1$
		spaceP= new Text(dataAllocGroup, SWT.BORDER);
		spaceP.setToolTipText(spacePLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		spaceP.setLayoutData(gd);
		spaceP.addVerifyListener(numericVerifyListener);

		Label spaceSLabel = new Label(dataAllocGroup, SWT.NONE);
		spaceSLabel.setText(UiPlugin.getString("FMI.AllocatePage.sec.units")); //$NON-NLS-1$
		spaceSLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.sec.units.detail")); //$NON-NLS-1$
		spaceS= new Text(dataAllocGroup, SWT.BORDER);
		spaceS.setToolTipText(spaceSLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		spaceS.setLayoutData(gd);
		spaceS.addVerifyListener(numericVerifyListener);
		
		Label recsizeAvgLabel = new Label(dataAllocGroup, SWT.NONE);
		recsizeAvgLabel.setText(UiPlugin.getString("FMI.AllocatePage.average.recsize.prompt")); //$NON-NLS-1$
		recsizeAvg = new Text(dataAllocGroup, SWT.BORDER);
		recsizeAvg.setToolTipText(recsizeAvgLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		recsizeAvg.setLayoutData(gd);
		recsizeAvg.addVerifyListener(numericVerifyListener);

		Label recsizeMaximumLabel = new Label(dataAllocGroup, SWT.NONE);
		recsizeMaximumLabel.setText(UiPlugin.getString("FMI.AllocatePage.maximum.recsize.prompt")); //$NON-NLS-1$
		recsizeMaximum = new Text(dataAllocGroup, SWT.BORDER);
		recsizeMaximum.setToolTipText(recsizeMaximumLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		recsizeMaximum.setLayoutData(gd);
		recsizeMaximum.addVerifyListener(numericVerifyListener);

		Label freespaceCILabel = new Label(dataAllocGroup, SWT.NONE);
		freespaceCILabel.setText(UiPlugin.getString("FMI.AllocatePage.free.percent.CI.prompt")); //$NON-NLS-1$
		freespaceCI = new Text(dataAllocGroup, SWT.BORDER);
		freespaceCI.setToolTipText(freespaceCILabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		freespaceCI.setLayoutData(gd);
		freespaceCI.addVerifyListener(numericVerifyListener);

		Label freespaceCALabel = new Label(dataAllocGroup, SWT.NONE);
		freespaceCALabel.setText(UiPlugin.getString("FMI.AllocatePage.free.precent.CA.prompt")); //$NON-NLS-1$
		freespaceCA = new Text(dataAllocGroup, SWT.BORDER);
		freespaceCA.setToolTipText(freespaceCALabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		freespaceCA.setLayoutData(gd);
		freespaceCA.addVerifyListener(numericVerifyListener);

		Label volumeLabel = new Label(dataAllocGroup, SWT.NONE);
		volumeLabel.setText(UiPlugin.getString("FMI.AllocatePage.volume.prompt")); //$NON-NLS-1$
		volume = new Text(dataAllocGroup, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		volume.setLayoutData(gd);
	}
	
	/**
	 * Built only for a blank or KSDS type; its fields supply the IVOLUMES, ICISIZE and ISPACE
	 * keys.
	 */
	protected void createVSAMIndexAllocGroup() {
		indexAllocGroup = new Group(typeSpecific, SWT.NONE);
		indexAllocGroup.setText(UiPlugin.getString("FMI.AllocatePage.index.alloc.group")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		indexAllocGroup.setLayoutData(gd);
		indexAllocGroup.setLayout(new GridLayout(4, false));
		
		
		Label indexSizeCILabel = new Label(indexAllocGroup, SWT.NONE);
		indexSizeCILabel.setText(UiPlugin.getString("FMI.AllocatePage.CI.Size")); //$NON-NLS-1$
		indexSizeCI = new Text(indexAllocGroup, SWT.BORDER);
		indexSizeCI.setToolTipText(indexSizeCILabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		indexSizeCI.setLayoutData(gd);
		indexSizeCI.addVerifyListener(numericVerifyListener);

		Label spaceULabel = new Label(indexAllocGroup, SWT.NONE);
		spaceULabel.setText(UiPlugin.getString("FMI.AllocatePage.space.unit")); //$NON-NLS-1$
		spaceULabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.space.unit.detail")); //$NON-NLS-1$		
		indexSpaceU = new Combo(indexAllocGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		indexSpaceU.setToolTipText(spaceULabel.getToolTipText());
		indexSpaceU.add(""); //$NON-NLS-1$
		indexSpaceU.add("REC"); //$NON-NLS-1$
		indexSpaceU.add("KB"); //$NON-NLS-1$
		indexSpaceU.add("MB"); //$NON-NLS-1$
		indexSpaceU.add("TRK"); //$NON-NLS-1$
		indexSpaceU.add("CYL"); //$NON-NLS-1$
		indexSpaceU.select(0);
		gd = new GridData();
		indexSpaceU.setLayoutData(gd);

		Label spacePLabel = new Label(indexAllocGroup, SWT.NONE);
		spacePLabel.setText(UiPlugin.getString("FMI.AllocatePage.primary.units")); //$NON-NLS-1$
		spacePLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.primary.units.detail")); //$NON-NLS-1$		
		indexSpaceP= new Text(indexAllocGroup, SWT.BORDER);
		indexSpaceP.setToolTipText(spacePLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		indexSpaceP.setLayoutData(gd);
		indexSpaceP.addVerifyListener(numericVerifyListener);

		Label spaceSLabel = new Label(indexAllocGroup, SWT.NONE);
		spaceSLabel.setText(UiPlugin.getString("FMI.AllocatePage.sec.units")); //$NON-NLS-1$
		spaceSLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.sec.units.detail")); //$NON-NLS-1$
		indexSpaceS= new Text(indexAllocGroup, SWT.BORDER);
		indexSpaceS.setToolTipText(spaceSLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		indexSpaceS.setLayoutData(gd);
		indexSpaceS.addVerifyListener(numericVerifyListener);

		Label volumeLabel = new Label(indexAllocGroup, SWT.NONE);
		volumeLabel.setText(UiPlugin.getString("FMI.AllocatePage.volume.prompt")); //$NON-NLS-1$
		indexVolume = new Text(indexAllocGroup, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		indexVolume.setLayoutData(gd);
	}
	
	/**
	 * Holds the three class fields that getVSAMString sends as DCLASS, SCLASS and MCLASS.
	 */
	protected void createSMSDefinitionsGroup() {
		smsDefindGroup = new Group(typeSpecific, SWT.NONE);
		smsDefindGroup.setText(UiPlugin.getString("FMI.AllocatePage.SMS.group")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 6;
		smsDefindGroup.setLayoutData(gd);
		smsDefindGroup.setLayout(new GridLayout(4, false)); 
		
		Label dataClassLabel = new Label(smsDefindGroup, SWT.NONE);
		dataClassLabel.setText(UiPlugin.getString("FMI.AllocatePage.data.class")); //$NON-NLS-1$
		dataClass = new Text(smsDefindGroup, SWT.BORDER);
		dataClass.setToolTipText(dataClassLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		dataClass.setLayoutData(gd);
		
		Label storageClassLabel = new Label(smsDefindGroup, SWT.NONE);
		storageClassLabel.setText(UiPlugin.getString("FMI.AllocatePage.storage.class")); //$NON-NLS-1$
		storageClass = new Text(smsDefindGroup, SWT.BORDER);
		storageClass.setToolTipText(storageClassLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		storageClass.setLayoutData(gd);
		
		Label managementClassLabel = new Label(smsDefindGroup, SWT.NONE);
		managementClassLabel.setText(UiPlugin.getString("FMI.AllocatePage.management.class")); //$NON-NLS-1$
		managementClass = new Text(smsDefindGroup, SWT.BORDER);
		managementClass.setToolTipText(managementClassLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		managementClass.setLayoutData(gd);
	}
	
	/**
	 * With force false and a non-VSAM panel already built, it returns at once, so switching among
	 * LIBRARY, PDS and BASIC keeps the entered values. Otherwise it builds a three-column panel
	 * where each field spans two columns.
	 */
	protected void createStdAllocInfo(boolean force) {
		if (force == false && (typeSpecific != null) && (type != VSAM)) {
			return;
		}
		
		cleanupAllocInfo();
		// Records the chosen combo index as the built panel's type, which getAllocSyntax and
		// isParitioned later compare against the index constants.
		type = dsnType.getSelectionIndex();
		
		typeSpecific = new Composite(sc, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		typeSpecific.setLayoutData(gd);
		
		typeSpecific.setLayout(new GridLayout(3, false));
	
		Label volumeLabel = new Label(typeSpecific, SWT.NONE);
		volumeLabel.setText(UiPlugin.getString("FMI.AllocatePage.volume.serial")); //$NON-NLS-1$
		volume = new Text(typeSpecific, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		volume.setLayoutData(gd);

		Label unitLabel = new Label(typeSpecific, SWT.NONE);
		unitLabel.setText(UiPlugin.getString("FMI.AllocatePage.device.type")); //$NON-NLS-1$
		unitLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.device.type.detail")); //$NON-NLS-1$
		unit = new Text(typeSpecific, SWT.BORDER);
		unit.setToolTipText(unitLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		unit.setLayoutData(gd);
		
		Label dataClassLabel = new Label(typeSpecific, SWT.NONE);
		dataClassLabel.setText(UiPlugin.getString("FMI.AllocatePage.data.class")); //$NON-NLS-1$
		dataClassLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.leave.blank")); //$NON-NLS-1$
		dataClass = new Text(typeSpecific, SWT.BORDER);
		dataClass.setToolTipText(dataClassLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dataClass.setLayoutData(gd);
		
		Label storageClassLabel = new Label(typeSpecific, SWT.NONE);
		storageClassLabel.setText(UiPlugin.getString("FMI.AllocatePage.storage.class")); //$NON-NLS-1$
		storageClassLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.leave.blank")); //$NON-NLS-1$
		storageClass = new Text(typeSpecific, SWT.BORDER);
		storageClass.setToolTipText(storageClassLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		storageClass.setLayoutData(gd);
		
		Label managementClassLabel = new Label(typeSpecific, SWT.NONE);
		managementClassLabel.setText(UiPlugin.getString("FMI.AllocatePage.management.class")); //$NON-NLS-1$
		managementClassLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.leave.blank")); //$NON-NLS-1$
		managementClass = new Text(typeSpecific, SWT.BORDER);
		managementClass.setToolTipText(managementClassLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		managementClass.setLayoutData(gd);
		
		Label spaceULabel = new Label(typeSpecific, SWT.NONE);
		spaceULabel.setText(UiPlugin.getString("FMI.AllocatePage.space.unit")); //$NON-NLS-1$
		spaceULabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.space.unit.detail")); //$NON-NLS-1$
		spaceU = new Combo(typeSpecific, SWT.DROP_DOWN | SWT.READ_ONLY);
		spaceU.setToolTipText(spaceULabel.getToolTipText());
		spaceU.add(""); //$NON-NLS-1$
		spaceU.add("REC"); //$NON-NLS-1$
		spaceU.add("KB"); //$NON-NLS-1$
		spaceU.add("MB"); //$NON-NLS-1$
		spaceU.add("TRK"); //$NON-NLS-1$
		spaceU.add("CYL"); //$NON-NLS-1$
		spaceU.select(0);
		gd = new GridData();
		gd.horizontalSpan = 2;
		spaceU.setLayoutData(gd);

		Label spacePLabel = new Label(typeSpecific, SWT.NONE);
		spacePLabel.setText(UiPlugin.getString("FMI.AllocatePage.primary.units")); //$NON-NLS-1$
		spacePLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.primary.units.detail")); //$NON-NLS-1$
		spaceP = new Text(typeSpecific, SWT.BORDER);
		spaceP.setToolTipText(spacePLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		spaceP.setLayoutData(gd);
		spaceP.addVerifyListener(numericVerifyListener);

		Label spaceSLabel = new Label(typeSpecific, SWT.NONE);
		spaceSLabel.setText(UiPlugin.getString("FMI.AllocatePage.sec.units")); //$NON-NLS-1$
		spaceSLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.sec.units.detail")); //$NON-NLS-1$
		spaceS= new Text(typeSpecific, SWT.BORDER);
		spaceS.setToolTipText(spaceSLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		spaceS.setLayoutData(gd);
		spaceS.addVerifyListener(numericVerifyListener);

		Label dirLabel = new Label(typeSpecific, SWT.NONE);
		dirLabel.setText(UiPlugin.getString("FMI.AllocatePage.blocks")); //$NON-NLS-1$
		dirLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.blocks.detail")); //$NON-NLS-1$
		dir= new Text(typeSpecific, SWT.BORDER);
		dir.setToolTipText(dirLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dir.setLayoutData(gd);
		dir.addVerifyListener(numericVerifyListener);

		Label recFmoutLabel = new Label(typeSpecific, SWT.NONE);
		recFmoutLabel.setText(UiPlugin.getString("FMI.AllocatePage.rec.format")); //$NON-NLS-1$
		recFmoutLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.rec.format.detail")); //$NON-NLS-1$
		recFmout= new Text(typeSpecific, SWT.BORDER);
		recFmout.setToolTipText(recFmoutLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		recFmout.setLayoutData(gd);

		Label recSizeLabel = new Label(typeSpecific, SWT.NONE);
		recSizeLabel.setText(UiPlugin.getString("FMI.AllocatePage.recl")); //$NON-NLS-1$
		recSize= new Text(typeSpecific, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		recSize.setLayoutData(gd);
		recSize.addVerifyListener( numericVerifyListener);
		
		Label blkSizeLabel = new Label(typeSpecific, SWT.NONE);
		blkSizeLabel.setText(UiPlugin.getString("FMI.AllocatePage.block.size")); //$NON-NLS-1$
		blkSizeLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.physical.block.size")); //$NON-NLS-1$
		blkSize= new Text(typeSpecific, SWT.BORDER);
		blkSize.setToolTipText(blkSizeLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		blkSize.setLayoutData(gd);
		blkSize.addVerifyListener( numericVerifyListener );
		
		// The layout data is prepared first and then applied to the yes/no combo, since
		// createYesNoCombo adds the label and combo itself.
		gd = new GridData();
		gd.horizontalSpan = 2;
		release = createYesNoCombo(typeSpecific, UiPlugin.getString("FMI.AllocatePage.release"), UiPlugin.getString("FMI.AllocatePage.free.space")); //$NON-NLS-1$ //$NON-NLS-2$
		release.setLayoutData(gd); 
	
		Label expDtLabel = new Label(typeSpecific, SWT.NONE);
		expDtLabel.setText(UiPlugin.getString("FMI.AllocatePage.exp.date")); //$NON-NLS-1$
		expDtLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.exp.date.detail")); //$NON-NLS-1$
		expDt= new Text(typeSpecific, SWT.BORDER);
		expDt.setToolTipText(expDtLabel.getToolTipText());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		expDt.setLayoutData(gd);
		
		sc.setContent(typeSpecific);
		sc.setMinSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		typeSpecific.setSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		sc.layout(true);
	}
	
	/**
	 * Disposing the panel disposes every child widget too; the widget fields are not cleared.
	 */
	protected void cleanupAllocInfo() {
		if (typeSpecific != null)
			typeSpecific.dispose();
		
		typeSpecific = null;
	}
	
	/**
	 * Opens a single-choice data set browser limited to the source's system, and to VSAM data sets
	 * when the VSAM panel is shown. A member comes back as DATASET(MEMBER), for example A.B(X);
	 * cancel or any other selection type returns null.
	 */
	protected String browse(Text browseTarget) {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), true);
		
		dlg.setTitle(UiPlugin.getString("PDSMemberCreationComposite.selectPDSTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("PDSMemberCreationComposite.selectPDSMessage")); //$NON-NLS-1$
		dlg.setAllowMultiple(false);
		dlg.setValidator(new DataSetOrMemberValidator());
		dlg.addFilter(new SystemFilter(zOSResource.getSystem()));
		if (type == VSAM)
			dlg.addFilter(new DatasetFilter(IZOSVsamDataSet.class));
		
	    if (dlg.open() == Window.OK) {
	    	Object o = dlg.getFirstResult();
	    	if ( o instanceof MVSFileResource) {
	    		IZOSResource resource = ((MVSFileResource) o).getZOSResource();
	    		if (resource instanceof IZOSDataSetMember) {  
	    			String name = ((IZOSDataSetMember) resource).getDataset().getName();
	    	    	name += "(" + ((IZOSDataSetMember) resource).getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	    	    	return name;
	    		}
	    		return resource.getName();
	    	}
	    }
	    return null;
	  
	}
	
	/**
	 * Stores the name and, once createControl has built the field, shows it immediately.
	 */
	public void setTarget(String target) {
		this.targetString = target;
		if (targetDataSet != null) {
			targetDataSet.setText(targetString);
		}
	}
	
	/**
	 * Order matters here: the type combo and its index constants are set before sc is created, sc
	 * must exist before a panel is built into it, and the stored properties and validation run
	 * only after the panel exists.
	 */
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label targetDataSetLabel = new Label(composite, SWT.NONE);
		targetDataSetLabel.setText(UiPlugin.getString("FMI.AllocatePage.target.dataset.prompt")); //$NON-NLS-1$
		
		GridData gd;
		
		if (selectTarget) {
			targetDataSet = new Text(composite, SWT.BORDER);
			targetDataSet.setText((targetString == null) ? "" : targetString); //$NON-NLS-1$
			targetDataSet.addVerifyListener(noMemberVerifier);
			GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
			gd1.horizontalSpan = 2;
			targetDataSet.setLayoutData(gd1);
			
			targetDataSet.addModifyListener(new ModifyListener(){

				public void modifyText(ModifyEvent arg0) {
					// The page is complete only when the name has a dot that is not its last
					// character: A and A. leave it incomplete, A.B completes it. The checks avoid
					// repeating a state change.
					int lastIndex = targetDataSet.getText().lastIndexOf('.');
					
					if (lastIndex < 0 || lastIndex == targetDataSet.getText().length() - 1) {
						if (isPageComplete())
							setPageComplete(false);
					} else {
						if (!isPageComplete()) 
							setPageComplete(true);
					}
				}});
			
			
		} else {
			// A read-only field shows the preset target, which cannot be edited.
			targetDataSet = new Text(composite, SWT.READ_ONLY);
			targetDataSet.setText((targetString == null) ? "" : targetString); //$NON-NLS-1$
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			targetDataSet.setLayoutData(gd);
		}
	
		if (!newVSAMOnlyAlloc) {
			Label likeLabel = new Label(composite, SWT.NONE);
			likeLabel.setText(UiPlugin.getString("FMI.AllocatePage.like.data.set")); //$NON-NLS-1$
			likeLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.like.data.set.detail")); //$NON-NLS-1$
			like = new Text(composite, SWT.BORDER);
			like.setToolTipText(likeLabel.getToolTipText());
			// The LIKE field starts with the source resource's name, so the new data set is
			// modelled on it unless the user changes it.
			like.setText(zOSResource.getName());
			like.addVerifyListener(noMemberVerifier);
			gd = new GridData(GridData.FILL_HORIZONTAL);
			like.setLayoutData(gd);
				
			Button browse = new Button(composite, SWT.PUSH);
			browse.setText(UiPlugin.getString("FMI.Util.Browse")); //$NON-NLS-1$
			
			browse.addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent se) {
					widgetSelected(se);
				}

				public void widgetSelected(SelectionEvent arg0) {
					String res = browse(like);
					if (res != null) {
						like.setText(res);
					}
				}
				
			});
			Label dsnTypeLabel = new Label(composite, SWT.NONE);
			dsnTypeLabel.setText(UiPlugin.getString("FMI.AllocatePage.library.type")); //$NON-NLS-1$
			dsnTypeLabel.setToolTipText(UiPlugin.getString("FMI.AllocatePage.library.type.detail")); //$NON-NLS-1$
			dsnType = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
			dsnType.setToolTipText(dsnTypeLabel.getToolTipText());
			
			// Each branch adds items and sets the index constants to their positions: a target
			// choice offers all four types, a partitioned source offers LIBRARY and PDS plus VSAM
			// and BASIC only with exactly one member, and any other source offers VSAM and BASIC.
			if (selectTarget) {
				dsnType.add("LIBRARY");  LIBRARY = 0; //$NON-NLS-1$
				dsnType.add("PDS");      PDS = 1;     //$NON-NLS-1$
				dsnType.add("VSAM");    VSAM = 2; //$NON-NLS-1$
				dsnType.add("BASIC");   BASIC = 3; //$NON-NLS-1$
			} else if (zOSResource instanceof IZOSPartitionedDataSet) {
				dsnType.add("LIBRARY"); LIBRARY = 0; //$NON-NLS-1$
				dsnType.add("PDS");      PDS = 1;     //$NON-NLS-1$
				
				if (children.size() == 1) {
					dsnType.add("VSAM");     VSAM = 2; //$NON-NLS-1$
					dsnType.add("BASIC");    BASIC = 3; //$NON-NLS-1$
				} else
					BASIC = VSAM = 10;
			} else {
				dsnType.add("VSAM");    VSAM = 0; //$NON-NLS-1$
				dsnType.add("BASIC");   BASIC = 1; //$NON-NLS-1$
				LIBRARY = PDS = 10;
			}
			// Preselects a type matching the source; selecting index 10 is ignored by the combo,
			// so a type that is absent leaves nothing selected.
			if (zOSResource instanceof IZOSVsamDataSet)
				dsnType.select(VSAM);
			else if (zOSResource instanceof IZOSPartitionedDataSet) {
				DataSetType dst = ((IZOSPartitionedDataSet) zOSResource).getCharacteristics().getDSNType();
				// DSN type values 3, 4 and 5 are library types
				if (dst.getValue() == 5 || dst.getValue() == 4
						|| dst.getValue() == 3)
					dsnType.select(LIBRARY);
				else
					dsnType.select(PDS);
			} else {
				dsnType.select(BASIC);
			}
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			dsnType.setLayoutData(gd);
	
			// Each selection may swap the panel and then revalidates, since the VSAM rule in
			// validatePage depends on the chosen type.
			dsnType.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent se) {
					widgetSelected(se);
				}
	
				public void widgetSelected(SelectionEvent se) {
					refreshAllocInfo(false);
					validatePage();
				}
			});
		}
	
		// Vertical and horizontal expansion let the panel fill the space, while its minimum size,
		// set by the panel builders, decides when scroll bars appear.
		sc = new ScrolledComposite(composite, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 3;
		sc.setLayoutData(gd);
	
		sc.setLayout(new GridLayout(1, false));
			
		// dsnType is only read when not VSAM-only, so its null value in that mode is never
		// touched.
		if (newVSAMOnlyAlloc || dsnType.getSelectionIndex() == VSAM)
			createVSAMAllocInfo(true);
		else
			createStdAllocInfo(true);
	
		// The first panel gets the focus listener here; later panels get it in refreshAllocInfo
		// and updateVSAMType.
		addFocusListenerToChildren(typeSpecific);
	
		// Pushes any stored property table into the new widgets; a null table is ignored.
		setAllocationProperties(properties);
		setControl(composite);
		validatePage();
	}
	
	/**
	 * Forces the first refreshAllocInfo call through even when the chosen index already equals
	 * type.
	 */
	private boolean refreshAllocInfoCalled = false;
	
	/**
	 * Rebuilds only on the first call or when the chosen index differs from type; with force false
	 * the create methods still skip a rebuild when the panel kind is unchanged.
	 */
	public void refreshAllocInfo(boolean force) {
		if (newVSAMOnlyAlloc)
			return;
		
		if (!refreshAllocInfoCalled || dsnType.getSelectionIndex() != type) {
			refreshAllocInfoCalled = true;
			
			if (dsnType.getSelectionIndex() == VSAM)
				createVSAMAllocInfo(force);
			else
				createStdAllocInfo(force);
		
			// The outer composite is laid out again so the replaced panel takes its place.
			composite.layout(true);
			addFocusListenerToChildren(typeSpecific);
		}
	}
	
	/**
	 * Ignored unless the source is partitioned and a set is given. With exactly one member it
	 * appends VSAM and BASIC at positions 2 and 3 if missing; otherwise it removes them and sets
	 * both constants to 10. It uses the combo from createControl and does not rebuild the panel.
	 */
	public void setChildren(HashSet<IZOSDataSetMember> children) {
		if (!(zOSResource instanceof IZOSPartitionedDataSet) || children == null)
			return;
	
		this.children = children;
		if (newVSAMOnlyAlloc) {
			return;
		} else if (children.size() == 1) {
			if (dsnType.indexOf("VSAM") == -1) { //$NON-NLS-1$
				dsnType.add("VSAM"); //$NON-NLS-1$
				VSAM = 2;
				dsnType.add("BASIC"); //$NON-NLS-1$
				BASIC = 3;
			}				
		} else {
			if (dsnType.indexOf("VSAM") != -1)		 //$NON-NLS-1$
				dsnType.remove("VSAM"); //$NON-NLS-1$
			if (dsnType.indexOf("BASIC") != -1)		 //$NON-NLS-1$
				dsnType.remove("BASIC"); //$NON-NLS-1$
			BASIC = VSAM = 10;
		}
	}
	
	/**
	 * Skips null or disposed widgets, so one property table can be applied whichever panel is
	 * built; a missing key leaves the text unchanged.
	 */
	protected void textSetHelper(Text text, String key, Hashtable<String , String> remoteHashtable) {
		if (text != null && !text.isDisposed()){
			if (remoteHashtable.containsKey(key)) {
				String val = remoteHashtable.get(key);
				text.setText(val);
			}
		}
	}
	
	/**
	 * Selects the first item equal to the value ignoring case, so cyl selects the CYL item at
	 * index 5; an unmatched value leaves the selection as it was.
	 */
	protected void comboSetHelper(Combo combo, String key, Hashtable<String , String> remoteHashtable) {
		if (combo != null && !combo.isDisposed()){
			if (remoteHashtable.containsKey(key)) {
				String val = remoteHashtable.get(key);
				for (int i = 0; i < combo.getItemCount(); i++) {
					if (combo.getItem(i).equalsIgnoreCase(val)) {
						combo.select(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Only the first letter counts after upper-casing: yes selects index 2, No selects index 1,
	 * and any other value selects the blank item.
	 */
	protected void yesNoSetHelper(Combo combo, String key, Hashtable<String , String> remoteHashtable) {
		if (combo != null && !combo.isDisposed()){
			if (remoteHashtable.containsKey(key)) {
				String val = remoteHashtable.get(key).toUpperCase();
				
				if (val.startsWith("N")) //$NON-NLS-1$
					combo.select(1);
				else if (val.startsWith("Y")) //$NON-NLS-1$
					combo.select(2);
				else
					combo.select(0);
			}
		}
	}
	
	/**
	 * Values that are not numbers, or that fall outside the spinner's range, are ignored; for
	 * example 2 is dropped for the system share spinner, whose range is 3 to 4.
	 */
	protected void spinnerSetHelper(Spinner spinner, String key, Hashtable<String , String> remoteHashtable) {
		if (spinner != null && !spinner.isDisposed()){
		
			if (remoteHashtable.containsKey(key)) {
				
				try {
					int val = Integer.parseInt(remoteHashtable.get(key));
					
					if ((val >= spinner.getMinimum()) && (val <= spinner.getMaximum()))
						spinner.setSelection(val);
				} catch (NumberFormatException e1) {
					// values that are not numbers are ignored
				}
			}
		}
	}
	
	/**
	 * Stores the table even when it is null. When the VSAM panel exists, id_dsorg is matched
	 * against the VSAM type items ignoring case (ksds selects index 1) and updateVSAMType may
	 * rebuild the groups before the other values are applied.
	 */
	public void setAllocationProperties(Hashtable<String , String> rPproperties) {
		properties = rPproperties;
		
		if (properties == null)
			return;
		
		if (vsamType != null && properties.containsKey("id_dsorg")) { //$NON-NLS-1$
			String dsOrg = properties.get("id_dsorg"); //$NON-NLS-1$
	
			for (int i = 0; i < vsamType.getItemCount(); i++) {
				String tmp = vsamType.getItem(i);
				
				if (tmp.equalsIgnoreCase(dsOrg)) {
					vsamType.select(i);
					updateVSAMType();
					break;
				}
			}
		}
		
		setOtherAllocationProperties();
		validatePage();
	}

	/**
	 * Copies known keys into whichever widgets exist. id_volume fills both volume fields, and
	 * vsam_id_index_volume is applied last so it overrides the index volume when present. Catalog,
	 * data and index names are not set from the table.
	 */
	protected void setOtherAllocationProperties() {
		if (properties == null)
			return;
		
		textSetHelper(volume, "id_volume",  properties); //$NON-NLS-1$
		textSetHelper(indexVolume, "id_volume",  properties); //$NON-NLS-1$
		
		textSetHelper(recSize,"id_lrecl",  properties); //$NON-NLS-1$
		textSetHelper(spaceP,"id_primary",  properties); //$NON-NLS-1$
		textSetHelper(spaceS,"id_secondary",  properties); //$NON-NLS-1$
		
		comboSetHelper(spaceU,"id_spaceunits",  properties); //$NON-NLS-1$
		
		textSetHelper(size, "vsam_id_cisize",  properties); //$NON-NLS-1$
		textSetHelper(keyOffset, "vsam_id_vsamkeyoffset",  properties); //$NON-NLS-1$
		textSetHelper(keyLen, "vsam_id_vsamkeylen",  properties); //$NON-NLS-1$
		
		spinnerSetHelper(shrRegion, "vsam_id_xregion",  properties); //$NON-NLS-1$
		spinnerSetHelper(shrSystem, "vsam_id_xsystem",  properties); //$NON-NLS-1$
		
		yesNoSetHelper(reuse, "vsam_id_reuse",  properties); //$NON-NLS-1$
		yesNoSetHelper(spanned, "vsam_id_spanned", properties); //$NON-NLS-1$
		yesNoSetHelper(recovery, "vsam_id_recovery", properties); //$NON-NLS-1$
		yesNoSetHelper(erase, "vsam_id_erase", properties); //$NON-NLS-1$
		yesNoSetHelper(writeCheck, "vsam_id_writecheck", properties); //$NON-NLS-1$
		
		textSetHelper(indexSizeCI, "vsam_id_cisize2", properties); //$NON-NLS-1$
		
		textSetHelper(recsizeAvg, "vsam_id_average_recsize", properties); //$NON-NLS-1$
		textSetHelper(recsizeMaximum, "vsam_id_maximum_recsize", properties); //$NON-NLS-1$
		
		comboSetHelper(indexSpaceU,"vsam_id_index_spaceunits",  properties); //$NON-NLS-1$
		textSetHelper(indexSpaceP,"vsam_id_index_primary",  properties); //$NON-NLS-1$
		textSetHelper(indexSpaceS,"vsam_id_index_secondary",  properties); //$NON-NLS-1$
		textSetHelper(indexVolume, "vsam_id_index_volume",  properties); //$NON-NLS-1$
	}
}
