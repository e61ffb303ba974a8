/*
 * Builds a wizard page that gathers allocation attributes for a new data set, chiefly a VSAM
 * cluster, and turns them into a comma-separated keyword string through getAllocSyntax, paired
 * with a command token from getAllocCommand. createControl lays out a target-name row and a
 * scrolled area. createVSAMAllocInfo fills that area with a type combo, a catalog field and groups
 * whose content depends on vsamTypeIndex; only index 0 adds index fields. Switching the type combo
 * between index 0 and the other types disposes and rebuilds the groups, then reapplies defaults,
 * stored dialog settings and the saved properties table. Modify and selection listeners on most
 * fields re-run validatePage, which sets the page's completion state.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.allocate.listener.DataSetNameVerifyListener;
import com.ibm.ftt.ui.wizards.allocate.listener.NumericVerifyListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * The page registers itself as the SelectionListener and ModifyListener of the space combos and
 * most text fields, so those events all reach validatePage through widgetSelected and modifyText.
 */
public class AllocateVSAMPage extends WizardPage implements SelectionListener, ModifyListener {
	private final static String title = WizardsResources.AllocateVSAMPage_title;
	private final static String description = WizardsResources.AllocateVSAMPage_description;
					
	/**
	 * These are added to the type combo in this order, so KSDS sits at index 0, ESDS at 1 and RRDS
	 * at 2, matching the KSDS, ESDS and RRDS index constants declared further down.
	 */
	private final static String VSAM_TYPE_KSDS = "KSDS"; //$NON-NLS-1$
	private final static String VSAM_TYPE_ESDS = "ESDS"; //$NON-NLS-1$
	private final static String VSAM_TYPE_RRDS = "RRDS"; //$NON-NLS-1$
	private final static String DIALOG_DEFAULT_VSAM_TYPE = VSAM_TYPE_KSDS;
	
	/**
	 * setDefaultSettings applies these defaults first, and values saved by storeDialogSettings
	 * then overwrite them when present.
	 */
	private final static String DIALOG_DEFAULT_SPACE_UNITS = "TRK"; //$NON-NLS-1$
	private final static String DIALOG_DEFAULT_SPACE_PRIMARY = "10"; //$NON-NLS-1$
	private final static String DIALOG_DEFAULT_SPACE_SECONDARY = "10"; //$NON-NLS-1$
	
	/**
	 * Only four values persist between runs: the VSAM type and the three data space fields, all
	 * under this one section of the plugin's dialog settings.
	 */
	private final static String DIALOG_SETTING_SECTION_NAME = "AllocateVSAMPage"; //$NON-NLS-1$
	private final static String DIALOG_SETTING_KEY_VSAM_TYPE = "vsamType"; //$NON-NLS-1$
	private final static String DIALOG_SETTING_KEY_SPACE_UNITS = "spaceUnits"; //$NON-NLS-1$
	private final static String DIALOG_SETTING_KEY_SPACE_PRIMARY = "spacePrimary"; //$NON-NLS-1$
	private final static String DIALOG_SETTING_KEY_SPACE_SECONDARY = "spaceSecondary"; //$NON-NLS-1$
	
	/**
	 * Hold the last results of getAllocCommand and getAllocSyntax; each call recomputes them from
	 * the current widgets.
	 */
	protected String allocCmd = null;
	protected String allocString = null;
	/**
	 * When true, the target name is editable and the page stays incomplete until the name holds a
	 * dot that is not its last character.
	 */
	private boolean selectTarget = false;
	/**
	 * When true, createControl always builds the VSAM pane, and refreshAllocInfo and setChildren
	 * return without doing anything.
	 */
	private boolean newVSAMOnlyAlloc = false; 
		
	private IZOSResource zOSResource;
	private String systemName;
	/**
	 * Left null unless the resource is partitioned, in which case the constructor supplies an
	 * empty set; setChildren replaces it.
	 */
	private HashSet<IZOSDataSetMember> children;
	/**
	 * Kept by setAllocationProperties so that fields recreated later by updateVSAMType, or built
	 * later by createControl, can be filled from the same table again.
	 */
	private Hashtable<String, String> properties;
	
	private Composite composite;
	/**
	 * Scrolled container whose content is typeSpecific; the focus listener scrolls within it.
	 */
	private ScrolledComposite sc;

	/**
	 * The VSAM pane. It is null until createVSAMAllocInfo builds it and is disposed, with every
	 * child, by cleanupAllocInfo.
	 */
	private Composite typeSpecific = null;
	protected HashMap<String, String[]> likeDataSetAttributes;
	
	/**
	 * Kind code compared against VSAM, BASIC, LIBRARY and PDS. It is -1 until createVSAMAllocInfo
	 * sets it to the VSAM code; the codes are not final because setChildren reassigns VSAM and
	 * BASIC.
	 */
	protected int type = -1;
	protected int VSAM = 0;
	protected int BASIC = 1;
	protected int LIBRARY = 2;
	protected int PDS = 3;
	/**
	 * Its selection index is compared directly with the kind codes in createControl and
	 * refreshAllocInfo, so the codes must equal positions in this combo.
	 */
	protected Combo dsnType; 
	protected Text like = null;
	
	// Global allocation fields
	private Text targetDataSet;
	/**
	 * VSAM code reads volume from the data allocation group; unit is read only by getStdString.
	 */
	private Text volume;
	private Text unit;
	private Text dataClass;
	private Text storageClass;
	private Text managementClass;
	
	/**
	 * The data space unit, primary and secondary fields; getVSAMString emits them only as a
	 * complete triple.
	 */
	private Combo spaceU;
	private Text spaceP;
	private Text spaceS;
	private Text dir;
	
	/**
	 * Read by getStdString for the non-VSAM syntax; recSize is also filled from the id_lrecl
	 * property.
	 */
	private Text recFmout;
	private Text recSize;
	private Text blkSize;
	private Combo release;
	private Text expDt;
	
	/**
	 * index, keyLen and keyOffset are created only while vsamTypeIndex is 0, so for the other
	 * types they are null or point at disposed widgets.
	 */
	private Text catalog;
	private Text data;
	private Text index;
	private Text keyLen;
	private Text keyOffset;
	
	/**
	 * shrRegion accepts 1 to 4 and shrSystem accepts 3 to 4; the five combos are yes/no combos
	 * whose indices 0, 1 and 2 mean blank, no and yes.
	 */
	private Text sizeCI;
	private Text bufferSpace;
	private Spinner shrRegion;
	private Spinner shrSystem;
	private Combo reuse;
	private Combo recovery;
	private Combo spanned;
	private Combo erase;
	private Combo writeCheck;
	
	/**
	 * Record-size and free-space fields of the data allocation group; each accepts input only
	 * through the numeric verifier.
	 */
	private Text recsizeAvg;
	private Text recsizeMaximum;
	private Text freespaceCI;
	private Text freespaceCA;
	
	/**
	 * Index allocation fields, built only for the type at index 0.
	 */
	private Text indexSizeCI;
	private Combo indexSpaceU;
	private Text indexSpaceP;
	private Text indexSpaceS;
	
	private Text indexVolume;
	
	/**
	 * Kept so that setTarget called before createControl still fills the target field once it
	 * exists.
	 */
	private String targetString;
	
	/**
	 * Attached to the target, data and index name fields; the constructor hands it the system name
	 * when one is known.
	 */
	protected DataSetNameVerifyListener noMemberVerifier;
	
	/**
	 * One shared instance is attached to every numeric text field, such as the key, CI size and
	 * space fields.
	 */
	protected NumericVerifyListener numericVerifyListener;
	
	private Combo vsamType;
	
	// Groups rebuilt when the VSAM type changes
	private Group vsamAssociations = null;
	/**
	 * Held so that updateVSAMType can dispose exactly these groups and rebuild them, leaving the
	 * type combo and catalog row in place.
	 */
	private Group clusterAttributes = null;
	private Group dataAllocGroup = null;
	private Group indexAllocGroup = null;
	private Group smsDefindGroup = null;
	
	/**
	 * Scrolls the focused control into view and, when the sibling just before it is a Label,
	 * scrolls that label into view as well, so a field and its caption show together.
	 */
	protected FocusListener focusListener = new FocusListener() {

		public void focusGained(FocusEvent fe) {
			if (fe.widget instanceof Control) {
				// A missing or disposed scrolled composite means there is nothing to scroll, so
				// the event is ignored.
				if(sc != null && !sc.isDisposed()) {
					Control ctrl = (Control)fe.widget;
					// See if there is a label.
					Composite parent = ctrl.getParent();
					Control previous = null;
					
					// Walks the parent's children in layout order to find the one just before the
					// focused control. For the catalog field, previous ends up as its label, since
					// the label is created first.
					for (Control child : parent.getChildren()) {
						if (child == ctrl) {
							break;
						}
						previous = child;
					}
					
					// Exceptions from showControl are swallowed so that a failed scroll never
					// interrupts the focus change.
					try {
						if (previous != null && previous instanceof Label) {
							// Make sure to scroll the label & following field into view
							sc.showControl(ctrl);
							sc.showControl(previous);					
						} else {
							// Just scroll the field of focus into view
							sc.showControl(ctrl);
						}
					} catch (java.lang.IllegalArgumentException e) {
						// The control cannot be scrolled into view; ignore
					} catch (SWTException swtException) {
						// Scrolling failed; ignore
					}
				}
			}
		}

		public void focusLost(FocusEvent fe) {
		}
		
	};
	

	/**
	 * Walks a widget tree and attaches focusListener to every control except labels, going into
	 * nested composites and groups recursively. Because it only touches controls that already
	 * exist, updateVSAMType calls it again for each rebuilt group.
	 */
	protected void addFocusListenerToChildren(Composite parent) {
		for (Control ctrl : parent.getChildren()) {
			// Combo and Spinner are Composite subclasses in SWT, so this test must come before the
			// Composite branch; otherwise they would be searched for children instead of getting
			// the listener.
			if (ctrl instanceof Combo || ctrl instanceof Spinner) {
				// Attach focus listener to combo and spinner directly
				ctrl.addFocusListener(focusListener);
			} else if (ctrl instanceof Composite) {
				// Recursively look for combo / spinner / label
				addFocusListenerToChildren((Composite)ctrl);
			} else if (!(ctrl instanceof Label)) {
				// Assume a simple control such as an edit box
				ctrl.addFocusListener(focusListener);
			}
		}
	}
	
	/**
	 * Reads the live widget, so it can only be called after createControl.
	 */
	public String getTargetDataset() {
		return targetDataSet.getText();
	}
	
	/**
	 * Set through setLikeDataset; getVSAMString overwrites it with the like field's text whenever
	 * that field is non-blank.
	 */
	protected String likeDataSet;
	public void setLikeDataset(String dataset) {
		likeDataSet = dataset;
	}
	
	
	/**
	 * Builds the VSAM keyword string: DSNOUT plus the target, then ",KEY=value" for each non-blank
	 * field in a fixed order. Blank fields drop out. With target A.B, type KSDS and data A.B.DATA,
	 * the string begins DSNOUT=A.B,TYPE=KSDS,DATA=A.B.DATA. It returns null when the target is
	 * blank.
	 */
	protected String getVSAMString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DSNOUT="); //$NON-NLS-1$
		// The prefix was already appended, but returning null discards it, so callers receive null
		// rather than a bare DSNOUT=.
		if (targetDataSet.getText() == null || targetDataSet.getText().length() == 0) {
			return null;
		}
		sb.append(targetDataSet.getText());
		
		IDataSetCharacteristics likeDataSetChar = null;
		// See if there is a like dataset
		if( like != null && like.getText() != null && like.getText().length() != 0 )
		{	  
			likeDataSet = like.getText();
		}
		// The like name is looked up on the page's system. A VSAM match is passed on as the LIKE
		// keyword. A non-VSAM data set contributes only its characteristics, which are used for
		// the volume fallback below. No match contributes nothing.
		if (likeDataSet != null && likeDataSet.length() != 0) {
			// Attempt to find the dataset
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			identifier.setDataSetName(likeDataSet);
			identifier.setSystem(systemName);
			IPhysicalResource dataset = finder.findPhysicalResource(identifier);
			if (dataset instanceof IZOSVsamDataSet) {
				conditionalAppend(sb, "LIKE", likeDataSet); //$NON-NLS-1$
			} else if (dataset instanceof IZOSDataSet) {
				likeDataSetChar = (IDataSetCharacteristics)((IZOSDataSet)dataset).getCharacteristics();
			}
		}
		conditionalAppend(sb, "TYPE", vsamType.getText()); //$NON-NLS-1$
		
		conditionalAppend(sb, "CATALOG", catalog.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "DATA", data.getText()); //$NON-NLS-1$
		// vsamTypeIndex below 1 means the type at index 0, the only one that has index and key
		// fields.
		if (vsamTypeIndex < 1) {
			conditionalAppend(sb, "INDEX", index.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "KEYLEN", keyLen.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "KEYOFF", keyOffset.getText()); //$NON-NLS-1$
		}
		conditionalAppend(sb, "CISIZE", sizeCI.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "BUFSP", bufferSpace.getText());  //$NON-NLS-1$
		conditionalAppend(sb, "SHRREG", shrRegion.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SHRSYS", shrSystem.getText()); //$NON-NLS-1$
		// yesNoComboToString returns an empty string for the blank choice, so conditionalAppend
		// leaves these keys out unless no or yes is picked.
		conditionalAppend(sb, "REUSE", yesNoComboToString(reuse)); //$NON-NLS-1$
		conditionalAppend(sb, "RECOVERY", yesNoComboToString(recovery)); //$NON-NLS-1$
		conditionalAppend(sb, "SPANNED", yesNoComboToString(spanned)); //$NON-NLS-1$
		conditionalAppend(sb, "ERASE", yesNoComboToString(erase)); //$NON-NLS-1$
		conditionalAppend(sb, "WCHK", yesNoComboToString(writeCheck)); //$NON-NLS-1$
		
		// All three space values must be set for any of them to be sent. For example, TRK with
		// primary 10 and a blank secondary emits no SPACE keys at all.
		if (spaceU.getText() != null && spaceU.getText().length() != 0 && 
			spaceP.getText() != null && spaceP.getText().length() != 0 &&
			spaceS.getText() != null && spaceS.getText().length() != 0) {
			conditionalAppend(sb, "SPACEU", spaceU.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "SPACEP", spaceP.getText()); //$NON-NLS-1$
			conditionalAppend(sb, "SPACES", spaceS.getText()); //$NON-NLS-1$
		}
		
		conditionalAppend(sb, "RECAVG", recsizeAvg.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "RECMAX", recsizeMaximum.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "FREECI", freespaceCI.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "FREECA", freespaceCA.getText()); //$NON-NLS-1$
		
		
		// If "like" is specified and volumes are not given, use the ones from "like"
		if (likeDataSetChar != null && (volume.getText() == null || volume.getText().length() == 0)) {
			conditionalAppend(sb, "VOLUMES", likeDataSetChar.getVolumeSerial()); //$NON-NLS-1$
		} else {
			conditionalAppend(sb, "VOLUMES", volume.getText()); //$NON-NLS-1$
		}
		
		// Index volumes fall back in order: the index field, then the data volumes, then the like
		// volume serial. The fallback applies only with non-VSAM like characteristics and a blank
		// index field. For example, with a blank index field and data volume VOL001,
		// IVOLUMES=VOL001 is emitted.
		if (vsamTypeIndex < 1) {
			// If "like" is specified and index volumes are not given, use the data volumes,
			// or else the volumes of the "like" dataset.
			if (likeDataSetChar != null && (indexVolume.getText() == null || indexVolume.getText().length() == 0)) {
				if (volume.getText() != null && volume.getText().length() != 0) {
					conditionalAppend(sb, "IVOLUMES", volume.getText()); //$NON-NLS-1$
				} else {
					conditionalAppend(sb, "IVOLUMES", likeDataSetChar.getVolumeSerial()); //$NON-NLS-1$
				}
			} else {
				conditionalAppend(sb, "IVOLUMES", indexVolume.getText()); //$NON-NLS-1$
			}
			
			conditionalAppend(sb, "ICISIZE", indexSizeCI.getText()); //$NON-NLS-1$
			
			// As for data space, the index unit, primary and secondary are emitted only as a
			// complete triple.
			if (indexSpaceU.getText() != null && indexSpaceU.getText().length() != 0 && 
					indexSpaceP.getText() != null && indexSpaceP.getText().length() != 0 &&
					indexSpaceS.getText() != null && indexSpaceS.getText().length() != 0) {
					conditionalAppend(sb, "ISPACEU", indexSpaceU.getText()); //$NON-NLS-1$
					conditionalAppend(sb, "ISPACEP", indexSpaceP.getText()); //$NON-NLS-1$
					conditionalAppend(sb, "ISPACES", indexSpaceS.getText()); //$NON-NLS-1$
			}
		}
		// The VSAM syntax uses these SMS key names, while getStdString sends the same three fields
		// as DATACLAS, STORCLAS and MGMTCLAS.
		conditionalAppend(sb, "DCLASS", dataClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SCLASS", storageClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "MCLASS", managementClass.getText()); //$NON-NLS-1$
		
		return sb.toString();
	}
	
	/**
	 * Null or empty values add nothing. Otherwise it appends a comma, the key, an equals sign and
	 * the value as given, so values go out unchanged.
	 */
	private void conditionalAppend(StringBuffer sb, String keyName, String val) {
		if (val == null || val.length() == 0) {
			return;
		}
		
		sb.append(','); //$NON-NLS-1$
		sb.append(keyName);
		sb.append('='); //$NON-NLS-1$
		sb.append(val);
	}
	
	/**
	 * Builds the non-VSAM keyword string in the same DSNOUT-first format, returning null when the
	 * target is blank; getAllocSyntax uses it whenever type is not the VSAM code.
	 */
	protected String getStdString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DSNOUT="); //$NON-NLS-1$
		if (targetDataSet.getText() == null || targetDataSet.getText().length() == 0) {
			return null;
		}
		sb.append(targetDataSet.getText());
		
		conditionalAppend(sb, "LIKE", like.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "VOLUME", volume.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "UNIT", unit.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "DATACLAS", dataClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "STORCLAS", storageClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "MGMTCLAS", managementClass.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACEU", spaceU.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACEP", spaceP.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "SPACES", spaceS.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "DIR", dir.getText()); //$NON-NLS-1$
		
		conditionalAppend(sb, "RECFMOUT", recFmout.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "RECSIZE", recSize.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "BLKSIZE", blkSize.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "DSNTYPE", dsnType.getText()); //$NON-NLS-1$
		conditionalAppend(sb, "RELEASE", yesNoComboToString(release)); //$NON-NLS-1$
		conditionalAppend(sb, "EXPDT", expDt.getText()); //$NON-NLS-1$
		
		return sb.toString();
	}
	
	public AllocateVSAMPage(IZOSResource resource) {
		this(resource, null, null);
	}
	
	/**
	 * When no system name is given it is taken from the resource's system, and the result is
	 * passed to the name verifier. A partitioned resource with no member set gets an empty one, so
	 * children is non-null for such resources.
	 */
	public AllocateVSAMPage(IZOSResource resource, String systemName, HashSet<IZOSDataSetMember> children) {
		super(title,title,null);
		setDescription(description);
		this.zOSResource = resource;
		if (children == null && zOSResource instanceof IZOSPartitionedDataSet) {
			children = new HashSet<IZOSDataSetMember>();
		}
		this.children = children;
		noMemberVerifier = new DataSetNameVerifyListener(false,false);
		if (systemName == null && zOSResource != null) {
			systemName = zOSResource.getSystem().getName();
		}
		if (systemName != null) {
			noMemberVerifier.setSystem(systemName);
		}
		this.systemName = systemName;
		this.numericVerifyListener = new NumericVerifyListener();
		likeDataSetAttributes = new HashMap<String,String[]>();
	}
	
	/**
	 * A selectable target starts the page incomplete, so the wizard cannot finish until the target
	 * listener in createControl sees a valid name.
	 */
	public AllocateVSAMPage(IZOSResource resource, boolean selectTarget) {
		this(resource, null, null);
		this.selectTarget = selectTarget;
		if (selectTarget) {
			setPageComplete(false);
		}
	}
	
	/**
	 * Passes vsamOnly through so that createControl builds the VSAM pane regardless of the kind
	 * combo.
	 */
	public AllocateVSAMPage(IZOSResource resource, String systemName, boolean selectTarget, boolean vsamOnly) {
		this(resource, systemName, null);
		this.selectTarget = selectTarget;
		this.newVSAMOnlyAlloc = vsamOnly;
		if (selectTarget) {
			setPageComplete(false);
		}
	}
	
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	
	/**
	 * True only for the LIBRARY and PDS kind codes; VSAM, BASIC and the initial -1 give false.
	 */
	public boolean isParitioned() {
		if (type == LIBRARY || type == PDS) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns DSDV for the VSAM kind code and DSAQ for every other code, including the -1 held
	 * before any pane is built.
	 */
	public String getAllocCommand() {
		if (type == VSAM) {
			allocCmd = "DSDV"; //$NON-NLS-1$
		} else {
			allocCmd = "DSAQ"; //$NON-NLS-1$
		}	
		return allocCmd;
	}
	
	/**
	 * May return null when the target name is blank, because both builders return null in that
	 * case.
	 */
	public String getAllocSyntax() {
		if (type == VSAM) {
			allocString = getVSAMString();
		} else {
			allocString = getStdString();
		}
		
		return allocString;
	}

	/**
	 * Checks run in order and the first failure sets its error message and returns false. The five
	 * character checks come first, then the data space fields when the data class is blank, then
	 * index checks for the type at index 0. For example, with a blank data class, unit TRK,
	 * primary 10 and a blank secondary, the error names the data secondary units. Success clears
	 * the error.
	 */
	public boolean validatePage() {
		// VSAM Association Page Validation
		// Note that the message are split out for NLS purposes
		boolean[] validResults = new boolean[5];
		
		// Slot order in validResults matches the codes in getValidationField, which turns a
		// failing slot into its field label. Only the catalog check passes an empty
		// extra-character string instead of a slash.
		validResults[0] = PBResourceMvsUtils.isAlphaOrNumeric(catalog.getText(), "", true, true, false, false); //$NON-NLS-1$
		validResults[1] = PBResourceMvsUtils.isAlphaOrNumeric(volume.getText(), "/", true, true, false, false); //$NON-NLS-1$
		validResults[2] = PBResourceMvsUtils.isAlphaOrNumeric(dataClass.getText(), "/", true, true, false, false); //$NON-NLS-1$
		validResults[3] = PBResourceMvsUtils.isAlphaOrNumeric(storageClass.getText(), "/", true, true, false, false); //$NON-NLS-1$
		validResults[4] = PBResourceMvsUtils.isAlphaOrNumeric(managementClass.getText(), "/", true, true, false, false); //$NON-NLS-1$
		
		for(int i=0; i<validResults.length; i++){
			if(!validResults[i]){
				setErrorMessage(NLS.bind(NavigatorResources.AllocatePDSWizardPage_invalidField, getValidationField(i)));
				return false;
			}
		}
		
		// A non-blank data class skips every remaining check, including the index checks below.
		if (dataClass != null && (dataClass.getText() == null || dataClass.getText().trim().length() == 0) ) {
			// Space information is required if data class string is empty
			if( spaceU.getText() == null || spaceU.getText().trim().length() == 0 ) {
				setErrorMessage(NLS.bind(WizardsResources.AllocateVSAMWizardPage_blankField, WizardsResources.AllocateVSAMPage_dataSpaceUnit));
				return false;
			}
			// Primary is checked before secondary, so when both are blank only the primary error
			// is shown.
			if( spaceU != null && spaceU.getText() != null && spaceU.getText().trim().length() != 0) {
				if( spaceP.getText().trim().length() == 0 ){
					setErrorMessage(NLS.bind(WizardsResources.AllocateVSAMWizardPage_blankField, WizardsResources.AllocateVSAMPage_dataPrimaryUnits));
					return false;
				}
				if( spaceS.getText().trim().length() == 0 ){
					setErrorMessage(NLS.bind(WizardsResources.AllocateVSAMWizardPage_blankField, WizardsResources.AllocateVSAMPage_dataSecondaryUnits));
					return false;
				}
			}
			
			// The index fields exist only for the type at index 0, so the index checks are limited
			// to it.
			if (vsamTypeIndex == KSDS) {
				if (!PBResourceMvsUtils.isAlphaOrNumeric(indexVolume.getText(), "/", true, true, false, false)) { //$NON-NLS-1$
					setErrorMessage(NLS.bind(NavigatorResources.AllocatePDSWizardPage_invalidField, WizardsResources.AllocateVSAMPage_indexVolumeSerials));
					return false;
				}
			// Unlike the data unit, a blank index unit is accepted; primary and secondary are
			// required only once an index unit is chosen.
			if (indexSpaceU != null && indexSpaceU.getText() != null && indexSpaceU.getText().trim().length() != 0) {
				if( indexSpaceP.getText().trim().length() == 0 ){
					setErrorMessage(NLS.bind(WizardsResources.AllocateVSAMWizardPage_blankField, WizardsResources.AllocateVSAMPage_indexPrimaryUnits));
					return false;
				}
				if( indexSpaceS.getText().trim().length() == 0 ){
					setErrorMessage(NLS.bind(WizardsResources.AllocateVSAMWizardPage_blankField, WizardsResources.AllocateVSAMPage_indexSecondaryUnits));
					return false;
				}
	 		}
			}
		}
		
		setErrorMessage(null);
		
		return true;
	}

	/**
	 * These equal the positions of the type strings in the combo. vsamTypeIndex starts at KSDS, so
	 * the first pane built includes the index fields.
	 */
	protected final int KSDS = 0;
	protected final int ESDS = 1;
	protected final int RRDS = 2;
	protected int vsamTypeIndex = KSDS;
	
	/**
	 * Syncs vsamTypeIndex with the combo and rebuilds the groups only when the change crosses
	 * between index 0 and the others. KSDS to ESDS (0 to 1) rebuilds without the index group; ESDS
	 * to RRDS (1 to 2) only updates the index, because both use identical groups.
	 */
	protected void updateVSAMType() {
		if (vsamTypeIndex == vsamType.getSelectionIndex()) {
			return;
		}

		// Different panes need to be generated, start over
		if ((vsamTypeIndex < 1 && vsamType.getSelectionIndex() >= 1) ||
				(vsamTypeIndex >= 1 && vsamType.getSelectionIndex() < 1)) {
			// The index must be updated before the create methods run, because they read it to
			// decide whether to add index and key fields.
			vsamTypeIndex = vsamType.getSelectionIndex();
			if (vsamAssociations != null) {
				vsamAssociations.dispose();
			}
			if (clusterAttributes != null) {
				clusterAttributes.dispose();
			}
			if (dataAllocGroup != null) {
				dataAllocGroup.dispose();
			}
			if (indexAllocGroup != null) {
				indexAllocGroup.dispose();
			}
			if (smsDefindGroup != null) {
				smsDefindGroup.dispose();
			}
			vsamAssociations = null;
			clusterAttributes = null;
			dataAllocGroup = null;
			indexAllocGroup = null;
			smsDefindGroup = null;
			
			// New groups are appended to typeSpecific after the kept type combo and catalog row,
			// so creation order sets their order on screen.
			createVSAMAssociationGroup();
			addFocusListenerToChildren(vsamAssociations);
			
			createVSAMClusterAttrGroup();
			addFocusListenerToChildren(clusterAttributes);
			
			createVSAMDataAllocGroup();
			addFocusListenerToChildren(dataAllocGroup);
			
			if (vsamTypeIndex < 1) {
				createVSAMIndexAllocGroup();
				addFocusListenerToChildren(indexAllocGroup);
			}
			
			createSMSDefinitionsGroup();
			addFocusListenerToChildren(smsDefindGroup);
			
			// The minimum size is recomputed so that the scroll bars match the rebuilt content.
			sc.setMinSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			typeSpecific.setSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			sc.layout(true);
			
			// Reapply the defaults and stored settings to the recreated fields
			setDefaultSettings(false);
			restoreDialogSettings(false);
			
			// Call set allocation to reset fields
			setOtherAllocationProperties();
		}
		else {
			// Moves between ESDS and RRDS need no new widgets, so only the index is updated.
			vsamTypeIndex = vsamType.getSelectionIndex();
		}
	}
	
	/**
	 * Builds the whole VSAM pane inside the scrolled composite and marks the kind as VSAM. Without
	 * force it returns early when a VSAM pane already exists; otherwise any previous pane is
	 * disposed first.
	 */
	protected void createVSAMAllocInfo(boolean force) {
		// If the page has already been created, there is no point in re-creating it
		if (!force && typeSpecific != null && type == VSAM)  {
			return;
		}
		
		cleanupAllocInfo();
		
		type = VSAM;
		typeSpecific = new Composite(sc, SWT.NULL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		typeSpecific.setLayoutData(gd);
		typeSpecific.setLayout(new GridLayout(4, false));
		
		Label vsamTypeLabel = new Label(typeSpecific,SWT.NONE);
		vsamTypeLabel.setText(WizardsResources.AllocateVSAMPage_vsamType);
		vsamType = new Combo(typeSpecific,SWT.DROP_DOWN | SWT.READ_ONLY);
		vsamType.add(VSAM_TYPE_KSDS);
		vsamType.add(VSAM_TYPE_ESDS);
		vsamType.add(VSAM_TYPE_RRDS);
		// Selecting the current index keeps the combo in step with the groups about to be built.
		vsamType.select(vsamTypeIndex);
		// A type change first rebuilds the groups when needed and then validates, so validation
		// sees the new fields.
		vsamType.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent se) {
				widgetSelected(se);
				
			}

			public void widgetSelected(SelectionEvent se) {
				updateVSAMType();
				setPageComplete(validatePage());	
			}
			
		});
        
        Label catalogLabel = new Label(typeSpecific, SWT.NONE);
        catalogLabel.setText(WizardsResources.AllocateVSAMPage_catalogId);
        catalog = new Text(typeSpecific,SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        catalog.setLayoutData(gd);
        // Catalog edits are validated through the page's modifyText.
        catalog.addModifyListener(this);
        
        // Add the various sub-groups for VSAM
        createVSAMAssociationGroup();
        
		createVSAMClusterAttrGroup();
		
	    createVSAMDataAllocGroup();
        
        if (vsamTypeIndex < 1) {
        	createVSAMIndexAllocGroup();
        }
        
        createSMSDefinitionsGroup();
        
		// The pane must be set as content before its size is computed, so that the scroll bars
		// appear when it outgrows the visible area.
		sc.setContent(typeSpecific);
		sc.setMinSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		typeSpecific.setSize(typeSpecific.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		sc.layout(true);
	}
	
	/**
	 * Each name field sits under a 1+3 column split of the 4-column grid, so the data and index
	 * names each take a full row; the index row exists only for index 0.
	 */
	protected void createVSAMAssociationGroup() {
		vsamAssociations = new Group(typeSpecific,SWT.NONE);
        vsamAssociations.setText(WizardsResources.AllocateVSAMPage_vsamAssociations);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 4;
        vsamAssociations.setLayoutData(gd);
        vsamAssociations.setLayout(new GridLayout(4,false));
        
        Label dataLabel = new Label(vsamAssociations, SWT.NONE);
        dataLabel.setText(WizardsResources.AllocateVSAMPage_data);
        data = new Text(vsamAssociations,SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 3;
        data.setLayoutData(gd);
        data.addVerifyListener(noMemberVerifier);
        
        if (vsamTypeIndex < 1) {
	        Label indexLabel = new Label(vsamAssociations, SWT.NONE);
	        indexLabel.setText(WizardsResources.AllocateVSAMPage_index);
	        index = new Text(vsamAssociations,SWT.BORDER);
	        gd = new GridData(GridData.FILL_HORIZONTAL);
	        gd.horizontalSpan = 3;
	        index.setLayoutData(gd);
	        index.addVerifyListener(noMemberVerifier);
        }
	}
	
	/**
	 * Key length and offset are added only for index 0. The CI size and buffer space pairs follow,
	 * then a nested composite for the sharing spinners and yes/no combos.
	 */
	protected void createVSAMClusterAttrGroup() {
		
		clusterAttributes = new Group(typeSpecific,SWT.NONE);
        clusterAttributes.setText(WizardsResources.AllocateVSAMPage_vsamCluster);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 4;
        clusterAttributes.setLayoutData(gd);
        clusterAttributes.setLayout(new GridLayout(4,false));
        
        if (vsamTypeIndex < 1) {
	        Label keyLenLabel = new Label(clusterAttributes, SWT.NONE);
	        keyLenLabel.setText(WizardsResources.AllocateVSAMPage_keyLength);
	        keyLen = new Text(clusterAttributes,SWT.BORDER);
	        gd = new GridData(GridData.FILL_HORIZONTAL);
	        keyLen.setLayoutData(gd);
	        keyLen.addVerifyListener(numericVerifyListener);
	        
	        Label keyOffsetLabel = new Label(clusterAttributes, SWT.NONE);
	        keyOffsetLabel.setText(WizardsResources.AllocateVSAMPage_keyOffset);
	        keyOffset = new Text(clusterAttributes,SWT.BORDER);
	        gd = new GridData(GridData.FILL_HORIZONTAL);
	        keyOffset.setLayoutData(gd);
	        keyOffset.addVerifyListener(numericVerifyListener);
        }
        
        Label CISizeLabel = new Label(clusterAttributes, SWT.NONE);
        CISizeLabel.setText(WizardsResources.AllocateVSAMPage_ciSize);
        sizeCI = new Text(clusterAttributes,SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        sizeCI.setLayoutData(gd);
        sizeCI.addVerifyListener(numericVerifyListener);
        
        Label bufferSpaceLabel = new Label(clusterAttributes, SWT.NONE);
        bufferSpaceLabel.setText(WizardsResources.AllocateVSAMPage_bufferSpace);
        bufferSpace = new Text(clusterAttributes,SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        bufferSpace.setLayoutData(gd);
        bufferSpace.addVerifyListener(numericVerifyListener);
        
        // Eight columns hold four label/control pairs per row. The seven pairs (two spinners, five
        // yes/no combos) therefore wrap into a row of four and a row of three.
        Composite clusterCombos = new Composite(clusterAttributes, SWT.NONE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan =  4;
		clusterCombos.setLayoutData(gd);
		clusterCombos.setLayout(new GridLayout(8,false));
		
        Label shrRegionLabel = new Label(clusterCombos, SWT.NONE);
        shrRegionLabel.setText(WizardsResources.AllocateVSAMPage_shareCrossRegion);
        // Limits keep cross-region sharing at 1 to 4 and cross-system sharing at 3 to 4;
        // spinnerSetHelper ignores property values outside these ranges.
        shrRegion = new Spinner(clusterCombos,SWT.BORDER);
        shrRegion.setDigits(0);
        shrRegion.setMaximum(4);
        shrRegion.setMinimum(1);
        
        Label shrSystemLabel = new Label(clusterCombos, SWT.NONE);
        shrSystemLabel.setText(WizardsResources.AllocateVSAMPage_shareCrossSystem);
        shrSystem = new Spinner(clusterCombos,SWT.BORDER);
        shrSystem.setDigits(0);
        shrSystem.setMaximum(4);
        shrSystem.setMinimum(3);
		
        reuse = createYesNoCombo(clusterCombos, WizardsResources.AllocateVSAMPage_reuse);
        recovery = createYesNoCombo(clusterCombos, WizardsResources.AllocateVSAMPage_recovery);
        spanned = createYesNoCombo(clusterCombos, WizardsResources.AllocateVSAMPage_spanned);
        erase = createYesNoCombo(clusterCombos, WizardsResources.AllocateVSAMPage_erase);
        writeCheck = createYesNoCombo(clusterCombos, WizardsResources.AllocateVSAMPage_writecheck);
	}
	
	protected Combo createYesNoCombo(Composite parent, String label) {
		return createYesNoCombo(parent, label , null);
	}
	
	/**
	 * Items are added as blank, no, yes, and the conversion helpers go by these indices rather
	 * than the translated labels, so localized labels do not change the keyword output.
	 */
	protected Combo createYesNoCombo(Composite parent, String label, String toolTip) {
        Label clabel = new Label(parent, SWT.NONE);
        clabel.setText(label);
        Combo combo = new Combo(parent,SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.add(""); //$NON-NLS-1$
        combo.add(WizardsResources.AllocateVSAMPage_no);
        combo.add(WizardsResources.AllocateVSAMPage_yes);
		if (toolTip != null) {
			clabel.setToolTipText(toolTip);
			combo.setToolTipText(toolTip);
		}
        return combo;
	}

	/**
	 * Maps index 1 to NO and index 2 to YES. The blank item and a missing selection (-1) give an
	 * empty string, which conditionalAppend drops.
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
	 * The unit combo starts on its blank first item; setDefaultSettings and stored settings then
	 * usually select a real unit such as TRK.
	 */
	protected void createVSAMDataAllocGroup() {
		dataAllocGroup = new Group(typeSpecific, SWT.NONE);
        dataAllocGroup.setText(WizardsResources.AllocateVSAMPage_vsamDataAllocation);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 4;
        dataAllocGroup.setLayoutData(gd);
        dataAllocGroup.setLayout(new GridLayout(4,false));
        
		Label spaceULabel = new Label(dataAllocGroup, SWT.NONE);
        spaceULabel.setText(WizardsResources.AllocateVSAMPage_dataSpaceUnit);
        spaceULabel.setToolTipText(WizardsResources.AllocateVSAMPage_description);
        spaceU = new Combo(dataAllocGroup,SWT.DROP_DOWN | SWT.READ_ONLY);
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
        // Choosing a unit runs validatePage through widgetSelected, since primary and secondary
        // are required only when the data class is blank.
        spaceU.addSelectionListener(this);
        
        Label spacePLabel = new Label(dataAllocGroup, SWT.NONE);
        spacePLabel.setText(WizardsResources.AllocateVSAMPage_dataPrimaryUnits);
        spacePLabel.setToolTipText(WizardsResources.AllocateVSAMPage_unitsDescription);
        spaceP = new Text(dataAllocGroup,SWT.BORDER);
        spaceP.setToolTipText(spacePLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        spaceP.setLayoutData(gd);
		spaceP.addVerifyListener(numericVerifyListener);
		spaceP.addModifyListener(this);
        
        Label spaceSLabel = new Label(dataAllocGroup, SWT.NONE);
        spaceSLabel.setText(WizardsResources.AllocateVSAMPage_dataSecondaryUnits);
        spaceSLabel.setToolTipText(WizardsResources.AllocateVSAMPage_dataSecondaryUnits);
        spaceS = new Text(dataAllocGroup,SWT.BORDER);
        spaceS.setToolTipText(spaceSLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        spaceS.setLayoutData(gd);
		spaceS.addVerifyListener(numericVerifyListener);
		spaceS.addModifyListener(this);
        
        Label recsizeAvgLabel = new Label(dataAllocGroup, SWT.NONE);
        recsizeAvgLabel.setText(WizardsResources.AllocateVSAMPage_dataAverageRecsize);
        recsizeAvg = new Text(dataAllocGroup,SWT.BORDER);
        recsizeAvg.setToolTipText(recsizeAvgLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        recsizeAvg.setLayoutData(gd);
		recsizeAvg.addVerifyListener(numericVerifyListener);
		
        Label recsizeMaximumLabel = new Label(dataAllocGroup, SWT.NONE);
        recsizeMaximumLabel.setText(WizardsResources.AllocateVSAMPage_dataMaximumRecsize);
        recsizeMaximum = new Text(dataAllocGroup,SWT.BORDER);
        recsizeMaximum.setToolTipText(recsizeMaximumLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        recsizeMaximum.setLayoutData(gd);
		recsizeMaximum.addVerifyListener(numericVerifyListener);
        
        Label freespaceCILabel = new Label(dataAllocGroup, SWT.NONE);
        freespaceCILabel.setText(WizardsResources.AllocateVSAMPage_dataFreespacePerCi);
        freespaceCI = new Text(dataAllocGroup,SWT.BORDER);
        freespaceCI.setToolTipText(freespaceCILabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        freespaceCI.setLayoutData(gd);
		freespaceCI.addVerifyListener(numericVerifyListener);
		
        Label freespaceCALabel = new Label(dataAllocGroup, SWT.NONE);
        freespaceCALabel.setText(WizardsResources.AllocateVSAMPage_dataFreespacePerCa);
        freespaceCA = new Text(dataAllocGroup,SWT.BORDER);
        freespaceCA.setToolTipText(freespaceCALabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        freespaceCA.setLayoutData(gd);
		freespaceCA.addVerifyListener(numericVerifyListener);
		
		// The volume row takes a label plus a three-column field, filling a full row of the
		// 4-column grid.
		Label volumeLabel = new Label(dataAllocGroup, SWT.NONE);
		volumeLabel.setText(WizardsResources.AllocateVSAMPage_dataVolumeSerials);
		volume = new Text(dataAllocGroup, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		volume.setLayoutData(gd);
		volume.addModifyListener(this);
		
	}
	
	/**
	 * Built only for index 0. The 4-column grid puts CI size and unit on the first row, primary
	 * and secondary on the second, and the volume field spanning three columns on the third.
	 */
	protected void createVSAMIndexAllocGroup() {
		indexAllocGroup = new Group(typeSpecific, SWT.NONE);
		indexAllocGroup.setText(WizardsResources.AllocateVSAMPage_vsamIndexAllocation);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 4;
        indexAllocGroup.setLayoutData(gd);
        indexAllocGroup.setLayout(new GridLayout(4,false));
        
        Label indexSizeCILabel = new Label(indexAllocGroup, SWT.NONE);
        indexSizeCILabel.setText(WizardsResources.AllocateVSAMPage_indexCiSize);
        indexSizeCI = new Text(indexAllocGroup,SWT.BORDER);
        indexSizeCI.setToolTipText(indexSizeCILabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        indexSizeCI.setLayoutData(gd);
		indexSizeCI.addVerifyListener(numericVerifyListener);
        
        Label spaceULabel = new Label(indexAllocGroup, SWT.NONE);
        spaceULabel.setText(WizardsResources.AllocateVSAMPage_indexSpaceUnit);
        spaceULabel.setToolTipText(WizardsResources.AllocateVSAMPage_spaceUnitDescription);
        indexSpaceU = new Combo(indexAllocGroup,SWT.DROP_DOWN | SWT.READ_ONLY);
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
        // Selecting an index unit triggers validation, because a chosen unit makes the index
        // primary and secondary required.
        indexSpaceU.addSelectionListener(this);
        
        Label spacePLabel = new Label(indexAllocGroup, SWT.NONE);
        spacePLabel.setText(WizardsResources.AllocateVSAMPage_indexPrimaryUnits);
        spacePLabel.setToolTipText(WizardsResources.AllocateVSAMPage_unitsDescription);
        indexSpaceP = new Text(indexAllocGroup,SWT.BORDER);
        indexSpaceP.setToolTipText(spacePLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        indexSpaceP.setLayoutData(gd);
		indexSpaceP.addVerifyListener(numericVerifyListener);
		indexSpaceP.addModifyListener(this);
        
        Label spaceSLabel = new Label(indexAllocGroup, SWT.NONE);
        spaceSLabel.setText(WizardsResources.AllocateVSAMPage_indexSecondaryUnits);
        spaceSLabel.setToolTipText(WizardsResources.AllocateVSAMPage_unitsDescription);
        indexSpaceS = new Text(indexAllocGroup,SWT.BORDER);
        indexSpaceS.setToolTipText(spaceSLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        indexSpaceS.setLayoutData(gd);
		indexSpaceS.addVerifyListener(numericVerifyListener);
		indexSpaceS.addModifyListener(this);
		
		Label volumeLabel = new Label(indexAllocGroup, SWT.NONE);
		volumeLabel.setText(WizardsResources.AllocateVSAMPage_indexVolumeSerials);
		indexVolume = new Text(indexAllocGroup, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		indexVolume.setLayoutData(gd);
		indexVolume.addModifyListener(this);
	}
	
	/**
	 * Each SMS class field is limited to 8 characters. In the 4-column grid, data and storage
	 * class share the first row and management class sits alone on the second.
	 */
	protected void createSMSDefinitionsGroup() {
		smsDefindGroup = new Group(typeSpecific,SWT.NONE);
        smsDefindGroup.setText(WizardsResources.AllocateVSAMPage_smsDefinitions);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 6;
        smsDefindGroup.setLayoutData(gd);
        smsDefindGroup.setLayout(new GridLayout(4,false));
        
		Label dataClassLabel = new Label(smsDefindGroup, SWT.NONE);
        dataClassLabel.setText(WizardsResources.AllocateVSAMPage_smsDataClass);
        dataClass = new Text(smsDefindGroup,SWT.BORDER);
        dataClass.setToolTipText(dataClassLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        dataClass.setLayoutData(gd);
        dataClass.setTextLimit(8);
		dataClass.addModifyListener(this);
        
		Label storageClassLabel = new Label(smsDefindGroup, SWT.NONE);
        storageClassLabel.setText(WizardsResources.AllocateVSAMPage_smsStorageClass);
        storageClass = new Text(smsDefindGroup,SWT.BORDER);
        storageClass.setToolTipText(storageClassLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        storageClass.setLayoutData(gd);
        storageClass.setTextLimit(8);
		storageClass.addModifyListener(this);
        
		Label managementClassLabel = new Label(smsDefindGroup, SWT.NONE);
        managementClassLabel.setText(WizardsResources.AllocateVSAMPage_smsManagementClass);
        managementClass = new Text(smsDefindGroup,SWT.BORDER);
        managementClass.setToolTipText(managementClassLabel.getToolTipText());
        gd = new GridData(GridData.FILL_HORIZONTAL);
        managementClass.setLayoutData(gd);
        managementClass.setTextLimit(8);
		managementClass.addModifyListener(this);
	}
	/**
	 * Disposing the pane disposes every group and field inside it. The widget fields keep pointing
	 * at disposed widgets until rebuilt, and the setter helpers skip disposed widgets.
	 */
	protected void cleanupAllocInfo() {
		if (typeSpecific != null) {
			typeSpecific.dispose();
		}
		
		typeSpecific = null;
		
	}
	
	/**
	 * Works before and after createControl: the name is always stored, and it is pushed into the
	 * field only once the field exists.
	 */
	public void setTarget(String target) {
		targetString = target;
		if (targetDataSet != null) {
			targetDataSet.setText(targetString);
		}
	}
	
	/**
	 * Builds the target row and the scrolled area, and creates the VSAM pane when the page is
	 * VSAM-only or the kind combo is on the VSAM code. It then applies defaults, stored settings
	 * (which may rebuild the groups for a stored type) and finally properties saved by an earlier
	 * setAllocationProperties call.
	 */
	public void createControl(Composite parent) {
		
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Target dataset
		Label targetDataSetLabel = new Label(composite, SWT.NONE);
		targetDataSetLabel.setText(WizardsResources.AllocateVSAMPage_targetDataSet);
		GridData gd;
		if(selectTarget){
			targetDataSet = new Text(composite, SWT.BORDER);
			targetDataSet.setText(targetString==null?"":targetString); //$NON-NLS-1$
			targetDataSet.addVerifyListener(noMemberVerifier);
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			targetDataSet.setLayoutData(gd);
			
			// The page is complete only when the name contains a dot that is not its last
			// character. "A.B" has its dot at 1 with length 3, so it is complete; "A." and "AB"
			// are not. This listener, not validatePage, decides completion for the target field.
			targetDataSet.addModifyListener(new ModifyListener(){

				public void modifyText(ModifyEvent event) {
				    int lastIndex = targetDataSet.getText().lastIndexOf('.');
				    if( (lastIndex >= 0) && (lastIndex != (targetDataSet.getText().length()-1)) ){
						if(!isPageComplete()){
							setPageComplete(true);
						}
					}
					else{
						if(isPageComplete()){
							setPageComplete(false);
						}
					}
				}
				
			});
			
		} else{
			targetDataSet = new Text(composite, SWT.READ_ONLY);
			targetDataSet.setText(targetString==null?"":targetString); //$NON-NLS-1$
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			targetDataSet.setLayoutData(gd);
		}
		
		// Expanding in both directions fills the visible area, and the minimum size set later
		// brings up scroll bars instead of squeezing the pane.
		sc = new ScrolledComposite(composite, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 3;
		sc.setLayoutData(gd);
		sc.setLayout(new GridLayout(1,false));
		
		if (newVSAMOnlyAlloc || dsnType.getSelectionIndex() == VSAM){
			createVSAMAllocInfo(true);
		}

		addFocusListenerToChildren(typeSpecific);
		
		// Apply the defaults, then the stored dialog settings
		setDefaultSettings(true);
		restoreDialogSettings(true);
		
		// Set the allocation attributes
		setAllocationProperties(properties);
		
		setControl(composite);
		
	}
	
	/**
	 * Makes the first refreshAllocInfo call always go ahead; later calls proceed only when the
	 * kind selection differs from type.
	 */
	private boolean refreshAllocInfoCalled = false;

	/**
	 * Rebuilds the VSAM pane when the kind combo is on the VSAM code, then relays out the page and
	 * reattaches focus listeners. If type is already the VSAM code and the selection is unchanged
	 * on a later call, it returns at once.
	 */
	public void refreshAllocInfo(boolean force){
		if(newVSAMOnlyAlloc){
			return;
		}
		
		if(!refreshAllocInfoCalled || (dsnType.getSelectionIndex() != type)){
			refreshAllocInfoCalled = true;
		} else {
			return;
		}
		
		if (dsnType.getSelectionIndex() == VSAM) {
			createVSAMAllocInfo(force);
		} 
		
		composite.layout(true);
		
		addFocusListenerToChildren(typeSpecific);
		
	}
	
	/**
	 * Runs only for a partitioned resource, a non-null set and a page that is not VSAM-only. With
	 * exactly one member, VSAM and BASIC entries are added once and their codes set to 2 and 3.
	 * Otherwise the entries are removed and both codes become 10, which no combo index matches.
	 */
	public void setChildren(HashSet<IZOSDataSetMember> children) {
		if ((zOSResource instanceof IZOSPartitionedDataSet) && (children != null)) {
			this.children = children;
			
			if (!newVSAMOnlyAlloc) {
				if (children.size() == 1) {
					if (dsnType.indexOf("VSAM") == -1) { //$NON-NLS-1$
						dsnType.add("VSAM"); //$NON-NLS-1$
						VSAM = 2;
						dsnType.add("BASIC"); //$NON-NLS-1$
						BASIC = 3;
					}
				} else {
					if (dsnType.indexOf("VSAM") != -1) { //$NON-NLS-1$
						dsnType.remove("VSAM"); //$NON-NLS-1$
					}
					if (dsnType.indexOf("BASIC") != -1) { //$NON-NLS-1$
						dsnType.remove("BASIC"); //$NON-NLS-1$
					}
					BASIC = 10;
					VSAM = 10;
				}
			}
		}
	}
	
	/**
	 * Leaves the field unchanged when it is null, disposed or has no entry for the key; Hashtable
	 * holds no null values, so a present key always gives text.
	 */
	protected void textSetHelper(Text text, String key, Hashtable<String, String> properties) {
		if (text != null && !text.isDisposed() && properties.containsKey(key)) {
			text.setText(properties.get(key));
		}
	}
	
	/**
	 * Matches item text case-insensitively, so a property value of "trk" selects TRK; with no
	 * match the selection stays as it was.
	 */
	protected void comboSetHelper(Combo combo, String key, Hashtable<String, String> properties) {
		if (combo != null && !combo.isDisposed() && properties.containsKey(key)) {
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (combo.getItem(i).equalsIgnoreCase(properties.get(key))) {
					combo.select(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Only the first letter matters after upper-casing: "no" selects index 1, "Yes" selects index
	 * 2, and any other value, including an empty one, selects the blank item.
	 */
	protected void yesNoSetHelper(Combo combo, String key, Hashtable<String, String> properties) {
		if (combo != null && !combo.isDisposed() && properties.containsKey(key)) {
			String val = properties.get(key).toUpperCase();
			if (val.startsWith("N")) { //$NON-NLS-1$
				combo.select(1);
			} else if (val.startsWith("Y")) { //$NON-NLS-1$
				combo.select(2);
			} else {
				combo.select(0);
			}
		}
	}
	
	/**
	 * Non-numeric and out-of-range values are ignored. For example, "2" is accepted by the region
	 * spinner (1 to 4) but ignored by the system spinner (3 to 4).
	 */
	protected void spinnerSetHelper(Spinner spinner, String key, Hashtable<String, String> properties) {
		if (spinner != null && !spinner.isDisposed() && properties.containsKey(key)) {
			try {
				int val = Integer.parseInt(properties.get(key));
				if (val >= spinner.getMinimum() && val <= spinner.getMaximum()) {
					spinner.setSelection(val);
				}
			} catch (NumberFormatException e) {
				// Nothing to do on error
			}
		}
	}
	
	/**
	 * May run before createControl; then vsamType is null, every helper skips its null widget, and
	 * createControl applies the stored table later. A vsam_id_vsamtype entry selects the type and
	 * may rebuild the groups, and that rebuild already calls setOtherAllocationProperties before
	 * the call below.
	 */
	public void setAllocationProperties(Hashtable<String, String> rPproperties) {
		// Save for later in case VSAM is not already selected
		properties = rPproperties;
		
		if (properties == null) {
			return;
		}
		
		// Display appropriate pane
		if (vsamType != null && properties.containsKey("vsam_id_vsamtype")){ //$NON-NLS-1$
			String type = properties.get("vsam_id_vsamtype");//$NON-NLS-1$
			for (int i = 0; i < vsamType.getItemCount(); i++) {
				if (vsamType.getItem(i).equalsIgnoreCase(type)) {
					vsamType.select(i);
					updateVSAMType();
					break;
				}
			}
		}
			
		setOtherAllocationProperties();
	}
	
	/**
	 * id_volume fills both the data and index volume fields, and a vsam_id_index_volume entry
	 * later overwrites the index one. Fields that do not exist for the current type are skipped by
	 * the helpers.
	 */
	protected void setOtherAllocationProperties() {
		if (properties == null) {
			return;
		}
		
		textSetHelper(volume, "id_volume", properties); //$NON-NLS-1$
		textSetHelper(indexVolume, "id_volume", properties); //$NON-NLS-1$
		textSetHelper(recSize, "id_lrecl", properties); //$NON-NLS-1$
		textSetHelper(spaceP, "id_primary", properties); //$NON-NLS-1$
		textSetHelper(spaceS, "id_secondary", properties); //$NON-NLS-1$
		
		comboSetHelper(spaceU, "id_spaceunits", properties); //$NON-NLS-1$
		
		textSetHelper(sizeCI, "vsam_id_cisize", properties); //$NON-NLS-1$
		textSetHelper(bufferSpace, "vsam_id_bufferspace", properties); //$NON-NLS-1$
		textSetHelper(keyOffset, "vsam_id_vsamkeyoffset", properties); //$NON-NLS-1$
		textSetHelper(keyLen, "vsam_id_vsamkeylen", properties); //$NON-NLS-1$
		
		spinnerSetHelper(shrRegion, "vsam_id_xregion", properties); //$NON-NLS-1$
		spinnerSetHelper(shrSystem, "vsam_id_xsystem", properties); //$NON-NLS-1$
		
		yesNoSetHelper(reuse, "vsam_id_reuse", properties); //$NON-NLS-1$
		yesNoSetHelper(spanned, "vsam_id_spanned", properties); //$NON-NLS-1$
		yesNoSetHelper(recovery, "vsam_id_recovery", properties); //$NON-NLS-1$
		yesNoSetHelper(erase, "vsam_id_erase", properties); //$NON-NLS-1$
		yesNoSetHelper(writeCheck, "vsam_id_writecheck", properties); //$NON-NLS-1$
		
		textSetHelper(indexSizeCI, "vsam_id_cisize2", properties); //$NON-NLS-1$
		textSetHelper(recsizeAvg, "vsam_id_average_recsize", properties); //$NON-NLS-1$
		textSetHelper(recsizeMaximum, "vsam_id_maximum_recsize", properties); //$NON-NLS-1$
		textSetHelper(freespaceCI, "vsam_id_freespace_ci", properties); //$NON-NLS-1$
		textSetHelper(freespaceCA, "vsam_id_freespace_ca", properties); //$NON-NLS-1$
		
		comboSetHelper(indexSpaceU, "vsam_id_index_spaceunits", properties); //$NON-NLS-1$
		textSetHelper(indexSpaceP, "vsam_id_index_primary", properties); //$NON-NLS-1$
		textSetHelper(indexSpaceS, "vsam_id_index_secondary", properties); //$NON-NLS-1$
		textSetHelper(indexVolume, "vsam_id_index_volume", properties); //$NON-NLS-1$
		
		// This keeps the type combo on the type the panes were built for. Selecting the type named
		// in the properties, and the rebuild, is done by setAllocationProperties.
		if (vsamType != null && !vsamType.isDisposed()) {
			vsamType.select(vsamTypeIndex);
		}
		textSetHelper(dataClass, "vsam_id_data_class", properties); //$NON-NLS-1$
		textSetHelper(storageClass, "vsam_id_storage_class", properties); //$NON-NLS-1$
		textSetHelper(managementClass, "vsam_id_management_class", properties); //$NON-NLS-1$
	}
	
	/**
	 * Default selection such as Enter in a combo is ignored here, unlike the type combo's own
	 * listener, which forwards it.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		return;
	}

	/**
	 * Every registered selection runs full validation and sets completion from the result.
	 */
	public void widgetSelected(SelectionEvent event) {
		setPageComplete(validatePage());
	}

	public void modifyText(ModifyEvent event) {
		setPageComplete(validatePage());
	}
	
	/**
	 * Creates the page's section on first use, so callers always get a non-null section.
	 */
	protected IDialogSettings getDialogSettings() {
		IDialogSettings settings = WizardsPlugin.getInstance().getDialogSettings().getSection(DIALOG_SETTING_SECTION_NAME); 
		if (settings == null) {
			settings = WizardsPlugin.getInstance().getDialogSettings().addNewSection(DIALOG_SETTING_SECTION_NAME);
		}
		return settings;
	}
	
	/**
	 * Reads the live widgets, so it must be called while the page's controls still exist.
	 */
	public void storeSettings() {
		storeDialogSettings();
	}
	
	/**
	 * The type default applies only when initializing; during a rebuild the type the user just
	 * chose is kept and only the data space fields are reset.
	 */
	private void setDefaultSettings(boolean initialize) {
		if (initialize) {
			setVsamType(DIALOG_DEFAULT_VSAM_TYPE);
		}
		setCombo(spaceU, DIALOG_DEFAULT_SPACE_UNITS);
		setText(spaceP, DIALOG_DEFAULT_SPACE_PRIMARY);
		setText(spaceS, DIALOG_DEFAULT_SPACE_SECONDARY);
	}
	
	/**
	 * Saves the type name and the three data space values as shown, including empty text, which
	 * restoreDialogSettings later ignores.
	 */
	private void storeDialogSettings() {
		IDialogSettings settings = getDialogSettings();
		settings.put(DIALOG_SETTING_KEY_VSAM_TYPE, vsamType.getText());
		settings.put(DIALOG_SETTING_KEY_SPACE_UNITS, spaceU.getText());
		settings.put(DIALOG_SETTING_KEY_SPACE_PRIMARY, spaceP.getText());
		settings.put(DIALOG_SETTING_KEY_SPACE_SECONDARY, spaceS.getText());	
	}
	
	/**
	 * On initialization the stored type name is selected without touching vsamTypeIndex, so
	 * updateVSAMType sees the difference and rebuilds the groups when the change crosses index 0.
	 */
	private void restoreDialogSettings(boolean initialize) {
		IDialogSettings settings = getDialogSettings();
		if (initialize) {
			setCombo(vsamType, settings.get(DIALOG_SETTING_KEY_VSAM_TYPE));
			if (vsamType != null && !vsamType.isDisposed()) {
				updateVSAMType();
			}
		}
		setCombo(spaceU, settings.get(DIALOG_SETTING_KEY_SPACE_UNITS));
		setText(spaceP, settings.get(DIALOG_SETTING_KEY_SPACE_PRIMARY));
		setText(spaceS, settings.get(DIALOG_SETTING_KEY_SPACE_SECONDARY));
	}
	
	/**
	 * Selects the matching type case-insensitively and sets vsamTypeIndex directly without
	 * rebuilding, so the existing groups are left as they were built.
	 */
	private void setVsamType(String value) {
		Combo combo = vsamType;
		if (combo == null || combo.isDisposed()) {
			return;
		}
		if (value == null) {
			return;
		}
		
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItem(i).equalsIgnoreCase(value)) {
				combo.select(i);
				vsamTypeIndex = i;
				break;
			}
		}
	}
	
	/**
	 * Null or empty values and unmatched items leave the selection as it was; matching ignores
	 * case.
	 */
	private void setCombo(Combo combo, String value) {
		if (combo == null || combo.isDisposed()) {
			return;
		}
		if ((value == null) || value.isEmpty()) {
			 return;
		}
		
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItem(i).equalsIgnoreCase(value)) {
				combo.select(i);
				break;
			}
		}
	}
	
	/**
	 * Empty or null values never clear a field, so a blank stored setting leaves the default in
	 * place.
	 */
	private void setText(Text text, String value) {
		if ((text != null) && !text.isDisposed() && (value != null) && !value.isEmpty()) {
			text.setText(value);
		}
	}
	
	/**
	 * Return translated field names
	 * @param retCode
	 * @return field name string
	 */
	public String getValidationField(int retCode){
		// Codes 0 to 4 follow the order of validResults in validatePage; any other code gives
		// null.
		String field = null;
		switch (retCode) {
		case 0:
			field = WizardsResources.AllocateVSAMPage_catalogId;
			break;
		case 1:
			field = WizardsResources.AllocateVSAMPage_dataVolumeSerials;
			break;
		case 2:
			field = WizardsResources.AllocateVSAMPage_smsDataClass;
			break;
		case 3:
			field = WizardsResources.AllocateVSAMPage_smsStorageClass;
			break;
		case 4:
			field = WizardsResources.AllocateVSAMPage_smsManagementClass;
			break;
		default:
			break;
		}
		return field;
	}
}
