/*
 * Shows a dialog where the user types a DATASET(MEMBER) pattern, lists the matching members of a
 * partitioned data set found through the system catalog, and then opens a member in an editor,
 * turns the pattern into a saved member search query, or closes with OK after locating the data
 * set. The constructor derives the subsystem, system image, catalog and starting data set name
 * from the first selected element. Each edit calls textModified, which validates the text and may
 * prune the cached member list locally. Enter calls refreshPressed, which queries the host, checks
 * the member count against a preference limit, fills the table and records history. Table
 * selection fills the selected data set and member fields, which the open, OK and locate paths all
 * read.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.IMVSPDSMemberNameValidator;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MemberNamePatternMatcher;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQuery;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsRemoteSearchData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;
import com.ibm.ftt.rse.mvs.client.ui.util.DataSetMemberComparator;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSElementImageManager;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryUtil;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryValidator;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemChildrenContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class FindMemberDialog extends PDSExplorerDialog implements IMvsSearchConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Selection the dialog was opened on; its first element sets the subsystem context here, and
	 * locateDataSet reads it again to reuse the original Remote Systems element.
	 */
	protected IStructuredSelection selection;
	protected TableViewer viewer;
	/**
	 * Single-line Text field holding the DATASET(MEMBER) pattern; every keystroke passes through
	 * the verify, modify and KeyUp listeners attached in createControl.
	 */
	protected Text patternCombo;
	protected Label memberQuantityInfo;
	protected Button newFilterCheckbox;
	/**
	 * Earlier patterns supplied by the caller; only the first entry is used, to prefill the field.
	 */
	protected String[] history;
	/**
	 * Field text captured at the last refresh or plain OK; getSpecifiedFilter returns it, and
	 * selectAndRevealDataSet uses it as the filter name when createNewFilter is set.
	 */
	protected String currentFilter;	
	protected String[] patternList;
	
	/**
	 * Both set by table selection or by a successful quick-edit lookup, and both cleared on every
	 * text edit, so they always describe the current pattern's result.
	 */
	protected IPhysicalResource selectedDataSet;
	protected IPhysicalResource selectedDataSetMember;
	/**
	 * Resolved once in the constructor; stays null when the selection is empty or yields no
	 * system, and then refresh and quick edit stop early.
	 */
	protected ZOSSystemImage currentSystem = null;
	protected Object currentMVSSubSystem = null;	
	protected ZOSCatalog currentCatalog;
	/**
	 * Member array last fetched from the host by refreshPressed; textModified prunes it for
	 * refined patterns, and a data set that is not found leaves an empty array.
	 */
	protected IAdaptable[] currentMemberList;	
	/**
	 * Data set and member halves of the pattern used by the last host query; textModified compares
	 * new input against them to decide whether the cached list can be reused.
	 */
	protected String currentDataSetNamePattern;
	protected String currentMemberNamePattern;
	/**
	 * Becomes true once a refresh finds the data set; textModified prunes locally only while it is
	 * set, and clears it for the duration of the prune.
	 */
	protected boolean textReady = false;	
	/**
	 * Reset to false at every OK, so selectAndRevealDataSet normally resolves the data set's
	 * existing dynamic filter reference instead of creating one.
	 */
	protected boolean createNewFilter;	
	protected boolean createNewMemberFilter;
	protected String newMemberFilterName;	
	/**
	 * Result of the latest validateInput call made on modification; Enter refreshes only while it
	 * is true.
	 */
	protected boolean validInput = true;
	protected Button quickEditButton;
	/**
	 * Results returned by getLocatedDataSet: the first is set for Remote Systems view lookups, the
	 * second in subproject mode.
	 */
	protected MVSFileResource locatedDataSet;
	protected LZOSResource locatedLogicalDataSet;
	/**
	 * Host code variants for data set name validation, computed lazily on the first quick edit and
	 * left null if the host code page cannot be found.
	 */
	protected String fCodeVariants = null;
	/**
	 * Location of the parent shell at construction; getInitialLocation offsets from it when
	 * initializeDialogLocation is set.
	 */
	protected Point displayLocation;	
	protected boolean initializeDialogLocation = false;
	/**
	 * Name of the partitioned data set selected when the dialog opened, or the parent data set of
	 * a selected member; locateDataSet compares it with the final choice.
	 */
	protected String storedDataSetName;	
	/**
	 * True when the dialog was opened on a logical resource; locateLogicalDataSet clears it when
	 * the member is not in the subproject, which redirects getLocatedDataSet to the physical
	 * result.
	 */
	protected boolean findMemberInMVSSubproject = false;
	protected LZOSSubProject currentMVSSubproject;
	/**
	 * Member icons cached by the type name from getNameForType, so each distinct type creates one
	 * Image; they are disposed together with the table.
	 */
	private final Map<String, Image> memberImages = new HashMap<String, Image>();
	/**
	 * Placeholder shown fully selected when there is no history, so the first keystroke replaces
	 * it.
	 */
	public static final String DEFAULT_MEMBER_PATTERN_TEXT = "DATASET(MEMBER)"; //$NON-NLS-1$
	public static final String DEFAULT_EMPTY_TEXT = ""; //$NON-NLS-1$

	/**
	 * Receives the synthetic event from resourceSelectionChanged and enables OK once a member is
	 * chosen.
	 */
	Listener listener = new Listener() {
		public void handleEvent(Event event) 
		{
			setOKEnabled(true);
		}
	};
	
	/*
	 * Object that represents the root of the viewer list.
	 */
	private class DataSetRoot {
		/**
		 * Viewer input wrapper around a member array; ListContentProvider only yields elements for
		 * this type, and each refresh or prune passes a new wrapper to setInput.
		 */
		private IAdaptable [] members;
		public DataSetRoot(IAdaptable [] members)
		{
			this.members = members;
		}
		public IAdaptable [] getMembers()
		{
			return members;
		}
	}	
	
	/**
	 * Feeds the table straight from the DataSetRoot array with no copying or filtering; sorting
	 * comes from the comparator set on the viewer.
	 */
	private class ListContentProvider implements IStructuredContentProvider {

		public ListContentProvider()
		{			
		}

		/**
		 * Any input other than a DataSetRoot returns null instead of an empty array.
		 */
		public Object [] getElements(Object inputElement)
		{
			if (inputElement instanceof DataSetRoot) 
			{
				return ((DataSetRoot)inputElement).getMembers();
			}
			return null;
		}		

		public void dispose()
		{		
		}

		public void inputChanged(Viewer viewer, Object oldInput,Object newInput)
		{
		}

	}
	
	/**
	 * Labels rows with the member name and a type icon; elements that are not ZOSDataSetMember get
	 * neither text nor image.
	 */
	private class ListLabelProvider implements ILabelProvider
	{
		/*
		 * ILabelProvider interface methods...
		 */
		public ListLabelProvider()
		{
		}

		/**
		 * Looks up the editor registry's descriptor for the member's type name, adds the overlay
		 * icon, and creates the Image only on the first request for that type name.
		 */
		public Image getImage(Object element) 
		{	
			IWorkbench workbench = RSEUIPlugin.getDefault().getWorkbench();
			IEditorRegistry registry = null;			
			if (workbench != null)
			{
				registry = workbench.getEditorRegistry();
			}

			if (element instanceof ZOSDataSetMember) {
				ZOSDataSetMember rsc = (ZOSDataSetMember)element;
				
				ImageDescriptor desc = null;
				// The registry is keyed by getNameForType, so members whose type names are equal
				// share one descriptor and one cached image.
				ImageDescriptor baseImage = registry.getImageDescriptor(((ZOSResourceImpl)rsc).getNameForType());
				if (baseImage != null) {
					desc = MVSElementImageManager.getDescriptor(baseImage, "com.ibm.ftt.zosmvs_overlayIcon"); //$NON-NLS-1$
				}
				
				// Cached images belong to memberImages and are released by the table's dispose
				// listener, not by this provider's dispose.
				Image image = memberImages.get(((ZOSResourceImpl)rsc).getNameForType());
				if (image == null) {
					image = desc.createImage();
					memberImages.put(((ZOSResourceImpl)rsc).getNameForType(), image);
				}
				return image;
			}
			return null;
		}

		/**
		 * Uses getName, the full member name, while matching elsewhere uses
		 * getNameWithoutExtension.
		 */
		public String getText(Object element)
		{
			if (element instanceof ZOSDataSetMember) {
				ZOSDataSetMember zosDataSetMember = (ZOSDataSetMember) element;
				return zosDataSetMember.getName();
			}
			
			return null;
		}

		public void addListener(ILabelProviderListener listener)
		{
		}


		public void dispose()
		{
			
		}


		public boolean isLabelProperty(Object element, String property)
		{
			return false;
		}


		public void removeListener(ILabelProviderListener listener)
		{
		
		}
	}	
	
	/**
	 * Records the parent shell's position, and when the parent's title is the retrieve data set
	 * dialog's title the dialog will open offset beside it. Then the first selected element
	 * decides the context: a subsystem is used directly, a physical resource supplies its
	 * subsystem and data set name, and a logical resource also supplies its subproject and turns
	 * on subproject mode.
	 */
	public FindMemberDialog(Shell shell, IStructuredSelection selection, String[] history, IInputValidator validator)
	{
		super(shell, validator);
		displayLocation = shell.getLocation();

		if (shell.getText().equalsIgnoreCase(MVSClientUIResources.DIALOG_RETRIEVE_DATA_SET_TITLE))
		{
			initializeDialogLocation = true;
		}
	
		this.selection = selection;
		this.history = history;
		
		// Only the first selected element is examined; an empty selection leaves the subsystem,
		// system and catalog null.
		Iterator<?> iterator = getSelection().iterator();
		if (iterator.hasNext())
		{
			Object obj = iterator.next();
			if (obj instanceof MVSFileSubSystem)
			{
				this.currentMVSSubSystem = obj;
			}
			else if (obj instanceof MVSFileResource)
			{
				// For a member the parent data set name is stored, so reopening from a member
				// behaves like reopening from its data set.
				MVSFileResource mvsFileResource = (MVSFileResource) obj;
				this.currentMVSSubSystem = mvsFileResource.getSubSystem();
				ZOSResource zRes = mvsFileResource.getZOSResource();
				if (zRes instanceof ZOSPartitionedDataSet)
				{
					storedDataSetName = zRes.getName();
				}
				else if (zRes instanceof ZOSDataSetMember)
				{
					storedDataSetName = ((ZOSResource)zRes.getParent()).getName();
				}
			}
			else if (obj instanceof LZOSResource)
			{
				// Logical resources take their subsystem from the logical system's implementation
				// and their names from the underlying physical resource.
				LZOSResource lZOSResource = (LZOSResource) obj;
				ZOSResource zRes = (ZOSResource) lZOSResource.getPhysicalResource();
				this.currentMVSSubSystem = (ISubSystem) lZOSResource.getSystem().getSystemImplementation();
				if (zRes instanceof ZOSPartitionedDataSet)
				{
					storedDataSetName = zRes.getName();
				}
				else if (zRes instanceof ZOSDataSetMember)
				{
					storedDataSetName = ((ZOSResource)zRes.getParent()).getName();
				}
				this.currentMVSSubproject = lZOSResource.getSubProject();
				findMemberInMVSSubproject = true;
			}
	
			MVSFileSubSystem ss = (MVSFileSubSystem)this.currentMVSSubSystem;		
			// The system image and its root catalog are found once here and reused by the refresh
			// and quick-edit paths; without a system image the catalog stays null.
			this.currentSystem = (ZOSSystemImage)PBResourceUtils.findMVSSystem(ss);
			if (currentSystem != null) {
				this.currentCatalog = (ZOSCatalog) currentSystem.getRoot();
			}				
		}
	}	
	
	/**
	 * Adds nothing to the superclass area; the input controls are built through fillInputArea,
	 * which calls createControl.
	 */
	protected Control createDialogArea(Composite parent) {			
		Composite composite = (Composite) super.createDialogArea(parent);
		
		return composite;
	}

	/**
	 * Builds the pattern label, the text field with its listeners, the member table, the
	 * match-count label and the new-filter checkbox, stacked in a single column.
	 */
	private void createControl(Composite parent)
	{					
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Label label = new Label(parent, SWT.NULL);
		label.setText(MVSClientUIResources.FindMemberDialog_MemberNamePattern_Label);

		Composite fields1 = new Composite(parent, SWT.NULL);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 1;
		layout2.marginHeight = 0;
		layout2.marginWidth = 0;
		fields1.setLayout(layout2);

		patternCombo = new Text(fields1, SWT.BORDER);
		// The history is copied so later edits to patternList do not touch the caller's array.
		patternList = new String[history.length];
		System.arraycopy(history, 0, patternList, 0, history.length);
		if (patternList.length > 0)
		{
			// The most recent history entry prefills the field with part of it selected, so the
			// user can retype just that part.
			String textEntry = patternList[0];
			patternCombo.setText(textEntry);							
				
			// select MEMBER portion for easy editing...
			int leftParenIndex = textEntry.indexOf('(');
			// With parentheses, only the member part is selected: for USER.COBOL(AB*) the
			// parentheses are at 10 and 14, giving selection (11,14), which covers AB*.
			if (leftParenIndex > -1)
			{
				int rightParenIndex = textEntry.indexOf(')');
				if (rightParenIndex > -1)
				{							
					patternCombo.setSelection(new Point(leftParenIndex+1,rightParenIndex));
				}			
			}
			else
			{
				// Without parentheses, (*) is appended and the asterisk selected: USER.COBOL
				// becomes USER.COBOL(*), length 13, selection (11,12).
				String qualifiedText = textEntry.trim() + '(' + '*' + ')';
				int textLength = qualifiedText.length();
				patternCombo.setText(qualifiedText);
				patternCombo.setSelection(new Point(textLength-2,textLength-1));
			}
		}
		else
		{
			// With no history, the whole placeholder is selected.
			int textLength = DEFAULT_MEMBER_PATTERN_TEXT.length();
			patternCombo.setText(DEFAULT_MEMBER_PATTERN_TEXT);
			patternCombo.setSelection(new Point(0,textLength));
		}

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 320;
		patternCombo.setLayoutData(gd);

		// Both handlers call methods with empty bodies, so default selection and selection in the
		// text field have no effect.
		patternCombo.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				defaultSelected();
			}

			public void widgetSelected(SelectionEvent e)
			{
				listSelected();
			}
		});

		patternCombo.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				textModified();
			}
		});

		// Inserted text is uppercased and then passed through the catalog-specific conversion
		// before it reaches the field, so patterns and history are always stored in that form.
		patternCombo.addVerifyListener(new VerifyListener()
		{
			public void verifyText(VerifyEvent e)
			{		
				// the filter is always upper case
				String text = e.text;
				e.text = text.toUpperCase();	
				e.text = PBTextFieldValidationUtil.getInstance().convert(currentCatalog, e.text);
			}
		});

		// Reacts on key release, after the field text already holds the typed character, to
		// autocomplete parentheses and to start a refresh on Enter.
		patternCombo.addListener(SWT.KeyUp, new Listener()
		{
			public void handleEvent(Event e)
			{
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) 
				{					
					// On Enter with text that has neither parenthesis, (*) is appended only if the
					// text validates as a data set name for the subsystem's host code page.
					String currentText = patternCombo.getText();
					
					// if input contains no open or close parens, add some...
					if ((currentText.length() > 0) && (currentText.indexOf('(') == -1) && (currentText.indexOf(')') == -1)) 
					{
						String mvsSubSystemID = ((MVSFileSubSystem)currentMVSSubSystem).getSubSystemConfiguration().getId();
						String hostCp = ((ISubSystemEncodingProvider)currentMVSSubSystem).getSubSystemEncoding(mvsSubSystemID);
						
						// if the data set name is valid, append (*)
						int rc1 = IMVSNameValidator.singleton.validateDataSetName(currentText, hostCp);
						// setText fires the modify listener, which reruns validateInput, so
						// validInput checked below reflects the completed text.
						if (rc1 == 0)
						{
							String qualifiedText = currentText.trim() + '(' + '*' + ')';
							int textLength = qualifiedText.length();
							patternCombo.setText(qualifiedText);
							patternCombo.setSelection(new Point(textLength-2,textLength-1));
						}
					}
					
					// Enter refreshes only when the latest validation passed; otherwise the
					// validator's error message stays visible.
					if (validInput)
					{
						refreshPressed();
					}
				}
				else if (e.character == '(')
				{
					// Typing an open parenthesis completes it to (*) only when no close
					// parenthesis exists, it is the only open parenthesis, the caret is at the end
					// and the text is longer than one character.
					String currentText = patternCombo.getText();
					// if input contains an open parens
					if (currentText.indexOf(')') > -1) 
					{  // if there is a close parens, do nothing...
						return;
					}
					else // there is no close parens, let's see if there is more than 1 open parens
					{
						// Counts open parentheses: each hit advances past itself, and the loop
						// ends when indexOf returns -1 or the index passes the end.
						int ctr = 0;
						int leftParenIndex = 0;
						while (leftParenIndex >= 0 && leftParenIndex < currentText.length()) 
						{
							leftParenIndex = currentText.indexOf('(', leftParenIndex);
							if (leftParenIndex > -1) 
							{
								ctr++;
								leftParenIndex++;
							}
						}
						// if there is more than 1 open parens, do nothing...
						Point pt = patternCombo.getSelection();
						// Example: USER.COBOL( with the caret at the end becomes USER.COBOL(*),
						// and the asterisk is selected for overtyping.
						if ((currentText.length() > 1) && (pt.x == currentText.length()) && (ctr == 1))
						{
							String qualifiedText = currentText.trim() + '*' + ')';
							int textLength = qualifiedText.length();
							patternCombo.setText(qualifiedText);
							patternCombo.setSelection(new Point(textLength-2,textLength-1));	
						}		
					}
				}				
				else if (e.keyCode == SWT.SPACE) 
				{
					String currentText = patternCombo.getText();
					
					// Space autocompletion applies only to text that has no parenthesis yet.
					if (currentText.indexOf('(') > -1 || currentText.indexOf(')') > -1)
					{
						return;
					}
					Point pt = patternCombo.getSelection();
					// trim drops the typed space, so USER.COBOL followed by a space becomes
					// USER.COBOL(*) when the caret is at the end.
					if ((currentText.length() > 1) && (pt.x == currentText.length()))
						{
							String qualifiedText = currentText.trim() + '(' + '*' + ')';
							int textLength = qualifiedText.length();
							patternCombo.setText(qualifiedText);
							patternCombo.setSelection(new Point(textLength-2,textLength-1));	
						}	
				}
			}
		});
		
		patternCombo.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				// Down arrow selects the first row and moves focus into the table, but only when a
				// non-empty list is shown.
				if (e.keyCode == SWT.ARROW_DOWN)
				{
					if (currentMemberList != null && currentMemberList.length > 0 && viewer.getTable().getItemCount() > 0)
					{
						TableItem item = viewer.getTable().getItem(0);
						if (item != null)
						{
							viewer.setSelection(new StructuredSelection(item.getData()), true);
							viewer.getTable().setFocus();
						}
					}
				}
			}
			
			public void keyReleased(KeyEvent e)
			{
			}
		});
		
		
		viewer = new TableViewer(parent, SWT.BORDER | SWT.V_SCROLL);		
		viewer.setContentProvider(new ListContentProvider());
		viewer.setLabelProvider(new ListLabelProvider());
		// The cached member icons are disposed here, once the table itself is gone.
		viewer.getTable().addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				for (Image image : memberImages.values())
				{
					image.dispose();
				}
				memberImages.clear();
			}
		});
		// Rows are ordered by DataSetMemberComparator whatever order the host returned.
		viewer.setComparator(new DataSetMemberComparator());
		
		viewer.addSelectionChangedListener(new ISelectionChangedListener()
			{
				public void selectionChanged(SelectionChangedEvent event)
				{
					// Only physical resources are forwarded, so selecting anything else leaves the
					// stored member unchanged.
					IStructuredSelection selection = ((IStructuredSelection)event.getSelection());
					IPhysicalResource selectedObject = null;
					Object first = selection.getFirstElement();
					if (first instanceof IPhysicalResource)
					{
						selectedObject = ((IPhysicalResource)first);
						resourceSelectionChanged(selectedObject);
					}
				}
			});
		
		// Double-clicking a row acts like pressing OK with that row selected.
		viewer.addDoubleClickListener(new IDoubleClickListener() 
			{
				public void doubleClick(DoubleClickEvent e) 
				{
					okPressed();
				}
			});		
		
		GridData gd2 = new GridData(GridData.FILL_BOTH);
		gd2.heightHint = 300;
		viewer.getTable().setLayoutData(gd2);

		memberQuantityInfo = new Label(parent, SWT.RIGHT | SWT.SHADOW_OUT);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 300;
		memberQuantityInfo.setLayoutData(gd);
		
        Composite fields2 = new Composite(parent, SWT.NULL);
        GridLayout layout3 = new GridLayout();
        layout3.numColumns = 1;
        layout3.marginHeight = 0;
        layout3.marginWidth = 0;
        fields2.setLayout(layout3);
		
		newFilterCheckbox = new Button(fields2, SWT.CHECK);
	    newFilterCheckbox.setText(MVSClientUIResources.FindMemberDialog_CreateNewMemberFilterCheckbox_Label);
        newFilterCheckbox.setSelection(false);		
		
		// With the checkbox, OK is enabled only when the pattern validates and the box is checked;
		// unchecking disables OK until a member is selected again.
		newFilterCheckbox.addSelectionListener(new SelectionAdapter()
	    {
			public void widgetSelected(SelectionEvent e)
			{
				// These locals shadow the fields of the same names, so the fields are not updated
				// here; okPressed reads the checkbox again itself.
				boolean validInput = validateInput();
				boolean createNewMemberFilter = newFilterCheckbox.getSelection();
				if (validInput && createNewMemberFilter) 
				{
					setOKEnabled(true);
				}
				else 
				{ 
					setOKEnabled(false);
				}
			}
		});	    
		
	}		
	
	/**
	 * Resizing is allowed; the text field and table use FILL_BOTH and grow with the shell.
	 */
	protected boolean isResizable() {
		return true;
	}
	
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(getTitle());
	}
	
	/**
	 * Does nothing before the button bar exists. Enabling OK also makes it the shell's default
	 * button, so Return activates it.
	 */
	private void setOKEnabled(boolean enable)
	{
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null)
		{
			okButton.setEnabled(enable);
			
			if (enable)
			{
				getShell().setDefaultButton(okButton);
			}
		}
	}
		
	protected void cancelPressed()
	{
		super.cancelPressed();		
	}
	
	/**
	 * OK starts disabled and is enabled only by a member selection or by the checkbox.
	 */
	protected Control createButtonBar(Composite parent)
	{
		Control control = super.createButtonBar(parent);
		//Disable ok button by default
		setOKEnabled(false);

		return control;
	}		
	
	protected void createButtonsForButtonBar(Composite parent) {
		
		// The open button uses OPEN_ID, which quickEditPressed also sets as the return code, so
		// callers can tell an open from an OK.
		quickEditButton = createButton(parent, IDialogConstants.OPEN_ID,
				MVSClientUIResources.FindMemberDialog_openMemberButton, false);
		
		quickEditButton.addListener(SWT.Selection, new Listener() {	
            public void handleEvent(Event e) {
            	if (e.widget == quickEditButton)
            	quickEditPressed();
            }
        });				
		
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Resolves what to open: the member selected in the table, or else the member named in the
	 * pattern, which is created after confirmation when it does not exist. In subproject mode the
	 * matching logical resource is preferred over the physical member. After an open attempt it
	 * locates the data set and closes with OPEN_ID; when nothing was resolved it shows an
	 * invalid-name error and stays open.
	 */
	protected void quickEditPressed() {		
		/*
		 * Open the selected member, or the member named in the pattern, in an editor.
		 * If the named member does not exist, offer to create it.
		 */
		
		Object fileToBeOpened = null;
	
		// A member selected in the table takes priority over the text; editing the text clears the
		// selection.
		if (selectedDataSetMember == null) 
		{  // no member object has been selected in the list
		
			String specifiedText = patternCombo.getText();		
			int leftParenIndex = specifiedText.indexOf('(');
			int rightParenIndex = specifiedText.indexOf(')');
			
			// Both parentheses are needed; otherwise nothing is resolved and the invalid-name
			// message at the end is shown.
			if (leftParenIndex > -1 && rightParenIndex > -1) 
			{
				// Example: USER.COBOL(MEM1) splits into data set USER.COBOL and member MEM1.
				String dataSetName = specifiedText.substring(0,leftParenIndex);
				String memberName = specifiedText.substring(leftParenIndex+1,rightParenIndex);
				
				/*
				 * Validate that the dataset name (and member name) contains the correct information
				 */
				if (currentSystem != null && currentMVSSubSystem != null) 
				{
					// Names are validated only when a system and subsystem are known, using the
					// subsystem's host code page for the member name.
					String mvsSubSystemID = ((MVSFileSubSystem)currentMVSSubSystem).getSubSystemConfiguration().getId();
					String hostCp = ((ISubSystemEncodingProvider)currentMVSSubSystem).getSubSystemEncoding(mvsSubSystemID);
																					
					// Code variants are computed on the first quick edit and reused by later ones.
					if (this.fCodeVariants == null)
					{
						String sysName = currentSystem.getName();
						if (sysName != null)
						{
							this.initializeCodeVariants(sysName);
						}
					}							
					
					// Validate the member name and dataset name separately
					int rc1 = PBMVSNameValidator.getSingleton().validateDataSetName(dataSetName, "", this.fCodeVariants); //$NON-NLS-1$
					// The data set name goes through PBMVSNameValidator with the code variants,
					// while the member name is checked separately below with the host code page; a
					// failure in either keeps the dialog open with focus in the field.
					if (rc1 != 0)
					{
						String errMsg = PBMVSNameValidator.getSingleton().getErrorMessage(rc1);
						this.setErrorMessage(errMsg);						
						patternCombo.setFocus();						
						return;
					}
					
					int rc2 = IMVSNameValidator.singleton.validateMemberName(memberName, hostCp);
					if (rc2 != 0){
						String errMsg = MVSClientUIResources.FindMemberDialog_openMember_ErrorMsg; 
						this.setErrorMessage(errMsg);						
						patternCombo.setFocus();						
						return;
					}
				}							
											
				// The catalog is read again from the system and marked stale before the lookup, as
				// in refreshPressed.
				currentCatalog = (ZOSCatalog) currentSystem.getRoot();		
				if (currentCatalog == null) 
				{
					return;
				}
				
				currentCatalog.setStale(true);
				// A name that is not in the catalog shows the not-found error and keeps the dialog
				// open.
				IAdaptable dataSet = ((ZOSCatalogImpl)currentCatalog).findMember(dataSetName);

				if (dataSet == null)
				{					
					setErrorMessage(MVSClientUIResources.FindMemberDialog_datasetNotFound);
					patternCombo.setFocus();
					return;					
				}
	
				// Data sets that are not partitioned fall through with nothing to open, ending in
				// the invalid-name message.
				if (dataSet instanceof ZOSPartitionedDataSet) 
				{
					ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)dataSet;
					pds.setStale(true);
					IAdaptable member = pds.findMember(memberName);
					
					if (member != null) 
					{
						// A found member becomes the current selection, so the open, the logging
						// and the locate steps that follow all use it.
						selectedDataSetMember = (IPhysicalResource) member;
						selectedDataSet = pds;
					    
						// In subproject mode the logical member is opened when the subproject
						// contains it, and the physical member otherwise.
						if (this.findMemberInMVSSubproject && this.currentMVSSubproject != null)
						{
							LZOSResource lZOSRes=null;
							lZOSRes = findMemberInSubproject(currentMVSSubproject, selectedDataSetMember);
							if (lZOSRes != null){
								//locate the corresponding member in the project
								fileToBeOpened = lZOSRes;
							}
							else
							{
								fileToBeOpened = selectedDataSetMember;
							}
						}
						else
						{
							// open the member resources
							fileToBeOpened = selectedDataSetMember;
						}
					}
					else // member could not be found
					{ 
						/*
						 * The member could not be found so ask the user if they would like to create it.
						 */
						Object[] args = new Object[2];
						// Member first, then data set, in the order the confirmation message
						// expects them.
						args[0] = memberName;
						args[1] = dataSetName;
						// A missing member is created only if the user confirms; declining returns
						// focus to the field and leaves the dialog open.
						boolean userResponse = MessageDialog.openQuestion(
								this.getShell(),
								MVSClientUIResources.FindMemberDialog_Confirmation_CreateMember_Title,
								NLS.bind(
									MVSClientUIResources.FindMemberDialog_Confirmation_CreateMember_Message, 
									args
								)
						);
						
						if (!userResponse)
						{
							patternCombo.setFocus();
							return;
						}
						else // user answers yes to create a member
						{
							// create the member
							ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[0]);
							// The new member is created empty, from a zero-length stream declared
							// as UTF-8.
							try 
							{
								((ZOSPartitionedDataSetImpl)pds).createMember(memberName, inputStream, "UTF-8", null);								 //$NON-NLS-1$
							}
							catch (OperationFailedException e)
							{ 
								// The failure goes to the shared operation-failed handler first;
								// only when that handler throws again is the error logged, shown
								// and the open abandoned.
								try
								{
									OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
								}
								catch (OperationFailedException e1)
								{
									LogUtil.log(IStatus.ERROR, "*** FindMemberDialog#quickEditPressed(): could not create member", "com.ibm.ftt.rse.mvs.client.ui", e1); //$NON-NLS-1$ //$NON-NLS-2$									
									org.eclipse.jface.dialogs.MessageDialog.openError(
											this.getShell(), 
											WizardsResources.CreateMVSPDSMemberAction_problemsTitle, 
											e1.getMessage()
									);
									patternCombo.setFocus();
									return;
								}
							}
							
							// get a reference to the newly created member
							member = pds.findMember(memberName);
							// The member is looked up again after creation; if it still cannot be
							// found, nothing is opened and the invalid-name message is shown.
							if (member != null)
							{							
								selectedDataSetMember = (IPhysicalResource) member;
								selectedDataSet = pds;
							
								if (this.findMemberInMVSSubproject && this.currentMVSSubproject != null)
								{	
									LZOSResource lZOSRes=null;
									lZOSRes = findMemberInSubproject(currentMVSSubproject, selectedDataSetMember);
									if (lZOSRes != null){
										//locate the corresponding member in the project
										fileToBeOpened = lZOSRes;
									}
									else
									{
										fileToBeOpened = selectedDataSetMember;
									}
								}
								else
								{
									// open the member resources
									fileToBeOpened = selectedDataSetMember;
								}
							}
						}
					}
				}
			}				
		}
		else  // a member is selected in the list
		{
			// The same subproject preference applies to a member picked in the table.
			if (this.findMemberInMVSSubproject && this.currentMVSSubproject != null)
			{
				LZOSResource lZOSRes=null;
				
				lZOSRes = findMemberInSubproject(currentMVSSubproject, selectedDataSetMember);
				
				if (lZOSRes != null){
					//locate the corresponding member in the project
					fileToBeOpened = lZOSRes;
				}
				else
				{
					fileToBeOpened = selectedDataSetMember;
				}
			}
			else
			{
				// open the member resources
				fileToBeOpened = selectedDataSetMember;
			}
		}			
		
		// An editor failure is logged and shown, but the data set is still located and the dialog
		// still closes.
		if (fileToBeOpened != null){
			try
			{
				// fileToBeOpened is either a physical member or a logical resource from the
				// subproject.
				EditorOpener.getInstance().open(fileToBeOpened);
			}
			catch (EditorOpenerException e)
			{
				LogUtil.log(IStatus.ERROR, "*** FindMemberDialog#quickEditPressed(): could not open data set member " + selectedDataSetMember, "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
				ErrorDialog.openError(
						PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
						MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title, 
						NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, selectedDataSetMember), 
						e.getStatus()
				);
			}		
			catch (Exception e)
			{
				LogUtil.log(IStatus.ERROR, "*** FindMemberDialog#quickEditPressed(): could not open data set member " + selectedDataSetMember, "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
				org.eclipse.jface.dialogs.MessageDialog.openError(
						PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
						MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title, 
						NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, selectedDataSetMember));
			}

			// Subproject mode locates the logical data set; otherwise the data set is revealed in
			// the Remote Systems view.
			if (findMemberInMVSSubproject){
				locateLogicalDataSet();
			}
			else {
				// locate and reveal the associated data set filter in the Remote Systems view...
				locateDataSet();
			}		
			
			// close the dialog
			setReturnCode(IDialogConstants.OPEN_ID);

			// The OPEN_ID return code is set just before closing and is what callers see instead
			// of OK.
			this.close();			
		}
		else
		{
			// Reached when the pattern lacked parentheses, the data set was not partitioned, or
			// the created member could not be found.
			setErrorMessage(ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID);	
			patternCombo.setFocus();
			return;
		}
	}

	protected void okPressed()
	{
		// createNewFilter is cleared on every OK, so the reveal step uses the data set's dynamic
		// filter reference.
		createNewFilter = false;
		createNewMemberFilter = newFilterCheckbox.getSelection();
		// With the checkbox checked, OK asks for a filter name and saves the pattern as a member
		// search query instead of locating a data set.
		if (createNewMemberFilter && currentMVSSubSystem instanceof MVSFileSubSystem)
		{
			MVSSearchQueryValidator mvsSearchQueryValidator = new MVSSearchQueryValidator((MVSFileSubSystem)currentMVSSubSystem);

			NewMemberFilterNameDialog newMemberFilterNameDialog = new NewMemberFilterNameDialog(getShell(), mvsSearchQueryValidator);
			// Cancelling the name dialog returns without closing, so the user can change the
			// pattern or uncheck the box.
			if (newMemberFilterNameDialog.open() == Window.OK)
			{
				newMemberFilterName = newMemberFilterNameDialog.getValue();

				String newFilter = patternCombo.getText();

				String memberNamePattern = DEFAULT_EMPTY_TEXT;
				String dataSetNamePattern = DEFAULT_EMPTY_TEXT;

				// Without an open parenthesis both halves stay empty.
				int parenIndex = newFilter.indexOf('(');
				if (parenIndex > -1)
				{
					String dataSetName = newFilter.substring(0, parenIndex);
					// The member part runs from after the open parenthesis to the last character,
					// which is assumed to be the close parenthesis: USER.COBOL(AB*) gives AB*.
					String memberName = newFilter.substring(parenIndex+1, newFilter.length()-1);
					dataSetNamePattern = dataSetName;
					memberNamePattern = memberName;
				}

				MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();										
				resultSet.setSearchMode(SearchMode.FILE);
				resultSet.setSearchType(SearchType.MEMBER);			
		
				// The search data is written into a dialog settings object and read back as query
				// data, so the query is built from the same settings form the search page uses.
				MvsRemoteSearchData mvsRemoteSearchData = getSearchData((MVSFileSubSystem)currentMVSSubSystem, dataSetNamePattern, memberNamePattern);					
				IDialogSettings ds = new DialogSettings("MvsRemoteSearchPage.data"); //$NON-NLS-1$
				MVSSearchQueryUtil.setDataToDialogSettings(ds, mvsRemoteSearchData);			
		
				MVSSearchQueryData mvsSearchQueryData = new MVSSearchQueryData(ds);
				mvsSearchQueryData.setSubSystem((MVSFileSubSystem)currentMVSSubSystem);			
		
				// The query is added to the Remote Systems view under the new filter name and then
				// run.
				MVSSearchQuery query = createAndAddSearchQueryToView((MVSFileSubSystem)currentMVSSubSystem, mvsSearchQueryData, newMemberFilterName);							
				MVSSearchQueryUtil.runQuery(query);			
				// This path closes the dialog without locating a data set, so getLocatedDataSet
				// keeps whatever it held before.
				super.okPressed();
			}
			else
			{					
				return;
			}
		}
		else
		{
		
			// The filter text is recorded before the dialog closes, so getSpecifiedFilter returns
			// it afterwards.
			currentFilter = patternCombo.getText();
	
			// Locating happens after the dialog has closed, using the selected data set and member
			// fields, which stay set after close.
			super.okPressed();
	
			// Same choice of locate step as in quickEditPressed.
			if (findMemberInMVSSubproject){
				locateLogicalDataSet();
			}
			else {
				// locate and reveal the associated data set filter in the Remote Systems view...
				locateDataSet();
			}
		}
	}		

	/**
	 * Builds the query and adds it to the Remote Systems view for that subsystem, then returns it
	 * so the caller can run it.
	 */
	protected MVSSearchQuery createAndAddSearchQueryToView(MVSFileSubSystem mvsFileSubSystem, MVSSearchQueryData mvsSearchQueryData, String memberFilterName)
	{
		MVSSearchQuery query = MVSSearchQueryUtil.createSearchQuery(mvsFileSubSystem, mvsSearchQueryData,memberFilterName);
		MVSSearchQueryUtil.addSearchQueryToRemoteSystemsView(mvsFileSubSystem, query);
		return query;
	}

	protected void locateLogicalDataSet()
	{
		// Needs both a subproject and a selected member; otherwise neither located result changes.
		if (this.currentMVSSubproject != null && this.selectedDataSetMember != null)
		{
			LZOSResource lZOSRes=null;
			lZOSRes = findMemberInSubproject(currentMVSSubproject, selectedDataSetMember);
			// When the member is in the subproject, the located result is its logical parent data
			// set, or the member itself when it sits directly in the subproject.
			if (lZOSRes != null){
				//locate the corresponding member in the project
				if (lZOSRes instanceof LZOSDataSetMember) 
				{
					// Only logical members are mapped; any other logical resource type leaves
					// locatedLogicalDataSet unchanged.
					ILogicalContainer logicalContainer = lZOSRes.getLogicalParent();
					if (logicalContainer instanceof LZOSResource)
					{
						this.locatedLogicalDataSet = (LZOSResource)logicalContainer;
					}
					else if (logicalContainer instanceof LZOSSubProject)
					{
						// A member placed directly under the subproject has no logical data set,
						// so the member stands in for it.
						this.locatedLogicalDataSet = lZOSRes;
					}
				}
			}
			else
			{
				// show the associated data set instead
				selectAndRevealDataSet();
				// When the member is not in the subproject, the physical data set is revealed and
				// subproject mode is turned off, so getLocatedDataSet returns that physical
				// result.
				findMemberInMVSSubproject=false;
			}
		}
	}		
	
	protected void locateDataSet()
	{	 
		// When the chosen data set has the name stored at construction, the Remote Systems element
		// the dialog was opened on is reused and nothing is refreshed.
		if (storedDataSetName !=null && storedDataSetName.equalsIgnoreCase(selectedDataSet.getName()))
		{			
			// the data set is the one that was selected when the dialog was opened
			Iterator<?> iterator = getSelection().iterator();
			if (iterator.hasNext())
			{
				// Only a physical resource selection is reused; a subsystem selection leaves
				// locatedDataSet unchanged.
				Object obj = iterator.next();			
				if (obj instanceof MVSFileResource)
				{
					MVSFileResource mvsFileResource = (MVSFileResource)obj;
	
					ZOSResource zRes = mvsFileResource.getZOSResource();
					if (zRes instanceof ZOSPartitionedDataSet)
					{
						locatedDataSet = mvsFileResource;
					}
					else if (zRes instanceof ZOSDataSetMember)
					{
						// For a member the value of getScrollable is taken as the data set
						// element.
						locatedDataSet = (MVSFileResource)mvsFileResource.getScrollable();
					}
				}
			}
		}
		else
		{
			// show the associated data set
			selectAndRevealDataSet();		
		}
	}		
	
	/**
	 * Creates a system filter whose name and pattern are both the given text, then returns the
	 * first of the subsystem's filter references whose name matches it ignoring case, or null when
	 * none does.
	 */
	private ISystemFilterReference getNewFilterReference(String dataSetNamePattern) {
		ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSDataSet) selectedDataSet);
		ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		boolean allowRename = true;
		boolean allowDelete = true;
		boolean allowChange = true;
		// Rename, delete and change are all allowed on the new filter.
		PBResourceMvsUtils.createSystemFilter(systemImage, dataSetNamePattern, dataSetNamePattern, allowRename, allowDelete, allowChange);
		ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		
		ISystemFilterReference filterReference = null;
		// The first name match wins; the newly created filter is found only through its name.
		for (int i = 0; i < filterRef.length; i++) {
			if (filterRef[i].getName().equalsIgnoreCase(dataSetNamePattern)) {
				filterReference = filterRef[i];
				break;
			}
		}
		return filterReference;
	}
	
	protected void selectAndRevealDataSet()
	{
		// Works only for ZOSDataSet selections; otherwise locatedDataSet keeps its earlier value.
		if (selectedDataSet instanceof ZOSDataSet)
		{ 			
			// find dynamic filterReference for data set
			
			ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSDataSet)selectedDataSet);
			// The subsystem and filter reference are declared final so the UI runnable below can
			// use them.
			final ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
						
			ISystemFilterReference filterReference = null;
			// The filter reference comes from a new filter named after currentFilter, or else from
			// the data set's dynamic filter reference.
			if (createNewFilter) {
				filterReference = getNewFilterReference(currentFilter);
			}
			else
				filterReference = PBResourceMvsUtils.getDynamicFilterReference((ZOSDataSet)selectedDataSet);				
			
			final ISystemFilterReference currentFilterReference = filterReference;			
			final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();	
			// syncExec blocks until the UI thread has run the refresh and the search, so
			// locatedDataSet is final when this method returns.
			Display.getDefault().syncExec( new Runnable() {
				public void run() 
				{			
					String selectedDataSetName = selectedDataSet.getName();
					// query just the contents of the given filter reference
					sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, null));		
					// now also mark the filter stale, and refresh the stale expanded reference
					currentFilterReference.markStale(true);
					sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, null));					
					// now select or reveal the filter...					
					sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, null));
					
					// After the refresh events, the filter's contents are scanned for a data set
					// whose name matches the selection ignoring case; if none matches,
					// locatedDataSet is not changed.
					Object [] datasets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
				
					for (int j = 0; j < datasets.length; j++)
					{
						// Each child of the filter is cast to MVSFileResource.
						MVSFileResource mvsFileResource = (MVSFileResource)datasets[j];
						// match the data set by name
						if (mvsFileResource.getName().equalsIgnoreCase(selectedDataSetName)) 
						{
							// We found our data set in the Remote Systems view...
							locatedDataSet = mvsFileResource;
							break;
						}
					}
				}
			});
		}
	}	
	
	/**
	 * Returns the logical result in subproject mode and the Remote Systems view result otherwise;
	 * both may be null when nothing was located.
	 */
	public Object getLocatedDataSet()
	{
		if (this.findMemberInMVSSubproject){
			return this.locatedLogicalDataSet;
		}
		else
		{
			return this.locatedDataSet;
		}
	}

	private void refreshPressed() {	
		// Parses the field as DATASET(MEMBER), looks up the data set in the catalog, checks the
		// member count against the preference limit, then lists the matches, selects the first and
		// records the pattern in history. Example: USER.COBOL(AB*) searches USER.COBOL for members
		// matching AB*.
		currentFilter = patternCombo.getText();
		/*
		 * Parse the current pattern for the Data Set name and Member name
		 */
		int leftParenIndex = currentFilter.indexOf('(');
		int rightParenIndex = currentFilter.indexOf(')');
		// Text missing either parenthesis shows the invalid-name error and changes nothing else.
		if (leftParenIndex > -1 && rightParenIndex > -1) {
			memberQuantityInfo.setText(MVSClientUIResources.RetrieveDataSetDialog_searchingLabel);
			String dataSetName = currentFilter.substring(0,leftParenIndex);
			String memberName = currentFilter.substring(leftParenIndex+1,rightParenIndex);
			currentDataSetNamePattern = dataSetName;
			currentMemberNamePattern = memberName;
			/*
			 * Perform the search!
			 */
			if (currentSystem == null) {
				return;
			}
			
			// Refreshing needs the system image and its root catalog; without them the method
			// returns with the searching label still showing.
			currentCatalog = (ZOSCatalog) currentSystem.getRoot();
			if (currentCatalog == null) {
				return;			
			}
			currentCatalog.setStale(true);
			IAdaptable dataSet = ((ZOSCatalogImpl)currentCatalog).findMember(currentDataSetNamePattern);
			if (dataSet != null) 
			{
				// A data set that is not partitioned is found but not listed; textReady still
				// becomes true below.
				if (dataSet instanceof ZOSPartitionedDataSet) 
				{
					ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)dataSet;
					int memberCount = 0;
					pds.setStale(true);
					
					// Determine the number of members in the data set..
					MVSResource mvsRes = ((ZOSPartitionedDataSetImpl)pds).getMvsResource();
					// The count comes from the host before any list is fetched, so an oversized
					// data set is refused without loading it.
					if (mvsRes instanceof PartitionedDataSet) {
						try {
							// A remote or interrupted failure shows the exception message, clears
							// the count label and stops the refresh.
							memberCount = ((PartitionedDataSet)mvsRes).queryMembersCount(currentMemberNamePattern,null);
						} catch (RemoteFileException e) {
							com.ibm.ftt.common.tracing.Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.NONE, //$NON-NLS-1$
									"FindMemberDialog#refreshPressed() Remote File Exception getting data set count.", e); //$NON-NLS-1$
							setErrorMessage(e.getMessage());
							memberQuantityInfo.setText(""); //$NON-NLS-1$
							patternCombo.setFocus();
							return;
						} catch (InterruptedException e) {
							com.ibm.ftt.common.tracing.Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.NONE, //$NON-NLS-1$
									"FindMemberDialog#refreshPressed() Interrupted Exception getting data set count.", e); //$NON-NLS-1$
							setErrorMessage(e.getMessage());
							memberQuantityInfo.setText(""); //$NON-NLS-1$
							patternCombo.setFocus();
							return;						 
						}
						Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "FindMemberDialog#refreshPressed() Member Count = " + memberCount); //$NON-NLS-1$ //$NON-NLS-2$
						int memberCountThreshold = 1000;
						IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
						// The limit always comes from the preference store; the 1000 assigned just
						// above is overwritten.
						memberCountThreshold = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.find.member.limit"); //$NON-NLS-1$
						// Example: 1500 matching members against a limit of 1000 shows a warning,
						// disables OK and leaves the previous table contents in place.
						if (memberCount > memberCountThreshold)
						{						
							// too many members to list, warn the user
							Object [] args = new Object [] { new Integer(memberCount), new Integer(memberCountThreshold) }; 
							org.eclipse.jface.dialogs.MessageDialog.openWarning(getShell(), 
									MVSClientUIResources.RetrieveDataSetDialog_warningTitle, 
									org.eclipse.osgi.util.NLS.bind(MVSClientUIResources.FindMemberDialog_warningMsg, args));
							memberQuantityInfo.setText(""); //$NON-NLS-1$					 
							setErrorMessage(""); //$NON-NLS-1$
							setOKEnabled(false);
							patternCombo.setFocus();						
							return;						
						}
					}
					// The list holds only members matching the member pattern.
					currentMemberList = pds.members(currentMemberNamePattern, true); 
					// A null list leaves the table and history unchanged.
					if (currentMemberList != null) {
						// Assign our member list to the wrapper object...
						viewer.setInput(new DataSetRoot(currentMemberList));	
						memberQuantityInfo.setText(org.eclipse.osgi.util.NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_matchesLabel, Integer.valueOf(currentMemberList.length)));
						// set initial selection and error message.
						if (currentMemberList.length > 0) {
							// Selecting the first row notifies the selection listener, which sets
							// the selected member and enables OK.
							setErrorMessage(""); //$NON-NLS-1$
							TableItem item = viewer.getTable().getItem(0);
							if (item != null) {
								viewer.setSelection(new StructuredSelection(item.getData()), true);
							}						
						}			
						// add to locate member history
						if (currentMVSSubSystem != null)
						{
							// The trimmed field text is added to the subsystem's locate-member
							// history only after a successful listing.
							String filterPatternShown = patternCombo.getText().trim();
							addLocateMemberHistory(currentMVSSubSystem,filterPatternShown);
						}			
					}				
				}
				// From now on, edits may prune currentMemberList locally instead of clearing it.
				textReady = true;	
			} 
			else 
			{
				// A missing data set shows an error and leaves an empty cached list, so later
				// refinements have nothing to prune.
				setErrorMessage(MVSClientUIResources.FindMemberDialog_datasetNotFound); 
				memberQuantityInfo.setText(""); //$NON-NLS-1$					
				patternCombo.setFocus();
				currentMemberList = new IAdaptable[0]; // empty list						
				return;
			}			
		}
		else {
			// Same error as a quick edit on text without parentheses.
			setErrorMessage(ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID);
			memberQuantityInfo.setText("");
			patternCombo.setFocus();						
			return;			
		}
	}	


	/**
	 * Runs on every text change, including those made by setText. Any edit drops the current
	 * selection. Valid text after a successful refresh is checked for being a refinement of the
	 * cached pattern; otherwise the table is emptied and OK disabled until the next Enter.
	 */
	private void textModified() 
	{
		// reset selected data set and its member to null when you enter text...
		selectedDataSet = null;
		selectedDataSetMember = null;
		
		// The result is kept in the field so the Enter handler can check it.
		validInput = validateInput();
		// textReady is false before the first successful refresh, so each edit until then empties
		// the table.
		if (validInput && textReady) {
			textReady = false;

			// read input and see if we can reuse our current namelist.
			String newFilter = patternCombo.getText();

			String newMemberNamePattern = DEFAULT_EMPTY_TEXT;
			String newDataSetNamePattern = DEFAULT_EMPTY_TEXT;

			// separate out the dataset name and member name, both
			// are needed to determine if we can reuse the cached member list.
			int parenIndex = newFilter.indexOf('(');
			// Without an open parenthesis both halves stay empty, which differs from any cached
			// data set name and forces a reset.
			if (parenIndex > -1) {
				String dataSetName = newFilter.substring(0, parenIndex);
				// As in okPressed, the member part runs to the last character: USER.COBOL(ABC*)
				// gives ABC*.
				String memberName = newFilter.substring(parenIndex+1, newFilter.length()-1);
				newDataSetNamePattern = dataSetName;
				newMemberNamePattern = memberName;
			}

			// Check to see if member name pattern has been simply refined and we 
			// can locally pare down our existing member list, or if we'll have to reget
			if (currentMemberList != null && newDataSetNamePattern.equalsIgnoreCase(currentDataSetNamePattern) &&
				StringCompare.compare(this.currentMemberNamePattern, newMemberNamePattern, false)) 
			{
				/*
				 * Use a pattern matcher when the new pattern contains the ? wildcard
				 */
				MemberNamePatternMatcher matcher = null;
				// Reached only when the data set is unchanged and the new member text itself
				// matches the old member pattern, such as old AB* and new ABC*, so every member
				// that can match the new pattern is already cached. Patterns containing ? use
				// MemberNamePatternMatcher; the others use StringCompare.
				if (newMemberNamePattern.contains("?")) { //$NON-NLS-1$
					matcher = new MemberNamePatternMatcher(newMemberNamePattern, false);
				}
				
				// we can reuse our current member list, just prune out unmatching members.				
				ArrayList<IAdaptable> newMemberList = new ArrayList<IAdaptable>();
				// Only ZOSDataSetMember items are kept, compared by name without extension.
				for (IAdaptable item : currentMemberList) 
				{
					if (item instanceof ZOSDataSetMember)
					{
						String memberName = ((ZOSDataSetMember)item).getNameWithoutExtension();
	
						if (matcher != null) {
							if (matcher.matches(memberName)){
								newMemberList.add(item);
							}
						} 
						else 
						{
							// Non-? patterns are checked with StringCompare, the same routine used
							// to detect the refinement.
							if (StringCompare.compare(newMemberNamePattern, memberName, true)) 
							{
								newMemberList.add(item);
							}
						}
					}				
				}
				
				/*
				 * Construct the new member list
				 */
				IAdaptable[] memberList = new IAdaptable[newMemberList.size()];
				// The pruned list is shown but currentMemberList keeps the full host result, so
				// widening back toward the cached pattern can still be pruned from it.
				Object[] objs = newMemberList.toArray();			
				System.arraycopy(objs, 0, memberList, 0, objs.length);
				viewer.setInput(new DataSetRoot(memberList));
				// A non-empty result selects its first row and shows the count; an empty one
				// clears the label and leaves OK disabled by validateInput.
				if (memberList.length > 0) {
					TableItem item = viewer.getTable().getItem(0);
					if (item != null) {
						viewer.setSelection(new StructuredSelection(item.getData()), true);
					}				
					memberQuantityInfo.setText(org.eclipse.osgi.util.NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_matchesLabel, Integer.valueOf(memberList.length)));
				} else {
					memberQuantityInfo.setText(""); //$NON-NLS-1$
				}
			} else {				
				// Any other change, such as a new data set or a broader member pattern, empties
				// the table until Enter fetches again.
				resetContainers();
			}
			// Restored after pruning so the next edit can prune again.
			textReady = true;
		} else {
			// Invalid text, or text entered before any successful refresh, also empties the table.
			resetContainers();
		}
	}
	
	/**
	 * Shows an empty list and disables OK; currentMemberList and the cached patterns stay as they
	 * were.
	 */
	private void resetContainers() {
		IAdaptable[] memberList = new IAdaptable[0];
		viewer.setInput(new DataSetRoot(memberList));
		memberQuantityInfo.setText(""); //$NON-NLS-1$
		setOKEnabled(false);
	}

	/**
	 * Shows the validator's message as the dialog error (null clears it) and reports whether the
	 * text is valid. Valid text also disables OK, which stays off until a member is selected or
	 * the checkbox is checked.
	 */
	private boolean validateInput() {
		boolean isValid = true;
		// The non-standard-member preference decides which validation method runs.
		boolean showNonStandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"); //$NON-NLS-1$
		
		String message = null;
	
		String pattern = patternCombo.getText();
		IInputValidator validator = getValidator();
		// If user has selected to see non-standard members and the validator supports it, pass that on.
		if (showNonStandardMember && validator instanceof IMVSPDSMemberNameValidator) {
			// validMemberName is used only when the preference is on and the validator implements
			// the member name interface; otherwise isValid runs.
			message = ((IMVSPDSMemberNameValidator)validator).validMemberName(pattern, showNonStandardMember);
		}
		else {
			message = validator.isValid(pattern);
		}
			
		setErrorMessage(message);	
		if (message != null) 
		{
			isValid = false;
		}
		else 
		{
			// Invalid text leaves the OK state untouched; valid text disables OK here.
			setOKEnabled(false);
		}
		return isValid;
	}	

	
	/**
	 * Target of the field's default-selection event; intentionally does nothing.
	 */
	private void defaultSelected() {
		// currently unused
	}

	private void listSelected() {
		// currently unused
	}	
	
	public IStructuredSelection getSelection() {
		return selection;
	}
	
	/**
	 * Null until the first refresh or plain OK has captured the field text.
	 */
	public String getSpecifiedFilter() {
		return currentFilter;
	}
		
	
	/**
	 * Reads the ';'-separated history for the subsystem's host alias, drops entries equal to the
	 * new one ignoring case, puts the new one first, trims to the configured maximum and writes
	 * the list back. Example: stored A(*);B(*); with new b(*) becomes b(*);A(*);.
	 */
	private void addLocateMemberHistory(Object obj, String newHistory)
	{
		PhysicalPropertyManager propertyManager = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		
		MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem) obj;		
		String systemName = mvsSubSystem.getHost().getAliasName();
		IPath path = new Path("mvs.FileSystemObject"); //$NON-NLS-1$
		QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.resources.core", "id_locatememberhistory"); //$NON-NLS-1$ //$NON-NLS-2$

		// A missing property is treated as an empty history.
		String historyStr = propertyManager.getPersistentProperty(systemName,path,qualifiedName);
		
		List<String> histories = new LinkedList<String>();
		
		if (historyStr != null)  
		{
			StringTokenizer st = new StringTokenizer(historyStr,";"); //$NON-NLS-1$
			while (st.hasMoreTokens()) 
			{
				String history = st.nextToken();				
				// can't add the same string twice to history...
				if (history.equalsIgnoreCase(newHistory)) {
					// Case-insensitive duplicates are skipped, so re-entering a pattern moves it
					// to the front instead of repeating it.
					continue;
				}
				histories.add(history);
			}
		}
		// The newest pattern always goes first.
		histories.add(0, newHistory);
		
		// The maximum size is a string resource parsed into an int.
		int historyCount = new Integer(MVSClientUIResources.MAX_LOCATEMEMBER_HISTORY_SIZE);
		
		// At most one entry is removed, the one at the index equal to the limit; with a limit of
		// 10 and 11 entries that is the oldest.
		if (histories.size() > historyCount) {
			histories.remove(historyCount);
		}
		
		StringBuffer sb = new StringBuffer();
		for (String history : histories) {
			sb.append(history);
			sb.append(";"); //$NON-NLS-1$
		}
		
		// Every entry, the last included, ends with ';'.
		propertyManager.setPersistentProperty(this.getLocateMemberHistoryKey(mvsSubSystem),sb.toString());
	}
	/**
	 * Builds the write key as alias, path and qualified name joined by '+'.
	 */
	private String getLocateMemberHistoryKey(MVSFileSubSystem mvsSubSystem)
	{
		String systemName = mvsSubSystem.getHost().getAliasName();
		IPath path = new Path("mvs.FileSystemObject"); //$NON-NLS-1$
		QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.resources.core", "id_locatememberhistory"); //$NON-NLS-1$ //$NON-NLS-2$
		char separator = '+';
		// Example: alias SYSA gives SYSA+mvs.FileSystemObject+ followed by the qualified name's
		// string form.
		String key = systemName + separator + path.toString() + separator + qualifiedName;
		return key;
	}	
	
	/**
	 * Stores the picked member and its parent as the data set, then sends a synthetic selection
	 * event to the listener, which enables OK.
	 */
	public void resourceSelectionChanged(IPhysicalResource resource)
	{
		selectedDataSetMember = resource; 
		// The parent is taken as the data set without checking its type.
		selectedDataSet = (IPhysicalResource) resource.getParent();
		
		// The listener field is set at construction, so this event is always sent.
		if (listener != null)
		{
			Event changeEvent = new Event();
			changeEvent.type = SWT.Selection;
			listener.handleEvent(changeEvent);
		}	
	}
	
	/**
	 * The controls are built here, inside the area the superclass provides.
	 */
	protected void fillInputArea(Composite parent)
	{
		createControl(parent);
	}	
	
	/**
	 * Help context ID for this dialog.
	 */
	protected String getHelpContextId()
	{
		return "com.ibm.etools.zoside.infopop.fmem0001"; //$NON-NLS-1$
	}	
	
	protected String getTitle()
	{
		return MVSClientUIResources.FindMemberDialog_Title;
	}

	public Object getSelectedDataSet()
	{
		return selectedDataSet;
	}

	public Object getSelectedDataSetMember()
	{
		return selectedDataSetMember;
	}
	
	// When find member is called from the retrieve data set dialog, open the dialog next to it
	protected Point getInitialLocation(Point pt)
	{
		// Next to the retrieve data set dialog, the new dialog opens 10 pixels right and 30 down
		// from that shell: a parent at (200,100) gives (210,130).
		if (initializeDialogLocation)
		{
			Point newPt = new Point(displayLocation.x + 10, displayLocation.y + 30); 
			return newPt;
		}
		else
		{
			return super.getInitialLocation(pt);
		}
	}
	
	/**
	 * Fills fCodeVariants from the system's host code page. A null name or a missing or empty code
	 * page only writes a trace message and leaves it null.
	 */
	private void initializeCodeVariants(String systemName)
	{
		if (systemName != null)
		{
			String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			// Code variants are derived only from a non-empty code page.
			if (hostCp != null && hostCp.length()>0)
			{
				fCodeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);				
			}
			else
			{
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "FindMemberDialog#initializeCodeVariants Host code page was null or empty, unable to initialize the code variants."); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		else 
		{
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "FindMemberDialog#initializeCodeVariants System name was null, unable to initialize the code variants."); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}	
	
	/**
	 * Find corresponding member
	 * @param subProject
	 * @param resource
	 * @return the logical resource for the member, or null if none is found
	 */
	protected LZOSResource findMemberInSubproject(ILogicalContainer subProject, IPhysicalResource resource){
		// Scans the subproject's top-level members for the physical member, matching data set and
		// member names ignoring case. A member added directly to the subproject is returned at
		// once. A match inside a logical partitioned data set is remembered while the scan
		// continues, so a later direct match is returned in its place and a later data set match
		// replaces it. Returns null when nothing matches.
		Object foundMember=null;
		IAdaptable[] members=null;
		members = subProject.members();				
		String memberName=null, dataSetName=null;
		
		// ZOSDataSetMember supplies its name without extension and its data set; any other
		// resource uses its plain name and its parent's name.
		if (resource instanceof ZOSDataSetMember) {
			memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
			dataSetName = ((ZOSDataSetMember)resource).getDataset().getName();	
		} else {
			memberName = (resource).getName();
			dataSetName = ((IPhysicalResource)resource.getParent()).getName();
		}
		// Only logical partitioned data sets and logical members are examined; other member types
		// are skipped.
		for (int i=0; i<members.length; i++) {
			if (members[i] instanceof LZOSPartitionedDataSet) {
				LZOSPartitionedDataSet logicalDataSet = (LZOSPartitionedDataSet)members[i];
				if (dataSetName.equalsIgnoreCase(logicalDataSet.getName()))
				{
					IAdaptable[] pdsMembers = logicalDataSet.members();
					for (int j=0; j<pdsMembers.length; j++) {
						// Each logical member is compared through the physical file behind it, by
						// name without extension.
						IPhysicalFile physicalFile = (IPhysicalFile)((LZOSDataSetMember)pdsMembers[j]).getState().getPhysicalResource();
						String physicalFileName = physicalFile.getNameWithoutExtension();
						if (physicalFileName.equalsIgnoreCase(memberName)) {
							// The break ends only the inner loop; the outer scan goes on.
							foundMember=(LZOSResource)pdsMembers[j];
							
							break;								
						}//member within a pds						
					}
				}				
			} else if (members[i] instanceof LZOSDataSetMember) {
					// A directly added member must match both its own name and its parent data
					// set's name.
					LZOSDataSetMember logicalDataSetMember = (LZOSDataSetMember)(members[i]);
					ZOSResource zRes = (ZOSResource)logicalDataSetMember.getState().getPhysicalResource();
					ZOSResource zParentDataSet = (ZOSResource)zRes.getParent();
					String currentDataSetName = zParentDataSet.getName();

					IPhysicalFile physicalFile = (IPhysicalFile) zRes;
					String physicalFileName = physicalFile.getNameWithoutExtension();

					if (physicalFileName.equalsIgnoreCase(memberName) && dataSetName.equalsIgnoreCase(currentDataSetName))
					{
						return (LZOSResource)logicalDataSetMember;
					}
			}
		}
		// Null when no match was found.
		return (LZOSResource)foundMember;
	}	
	
	protected MvsRemoteSearchData getSearchData(MVSFileSubSystem mvsFileSubSystem, String dataSetNamePattern, String memberNamePattern)
	{						
		// Arguments are positional, labelled by the trailing comments; archive, migrated,
		// recursive and filter options are all off and the scope is the selected resources.
		MvsRemoteSearchData data = new MvsRemoteSearchData(IMvsSearchConstants.SearchType.MEMBER, //searchType
				memberNamePattern, //containsText
				false, //searchInArchive
				"*",  //fileType = "*"
				false, //treatFileTypeAsRegularExpression
				MVSSearchQueryUtil.SELECTED_RESOURCES, //scope				
				"*.*/" + memberNamePattern, //fileNamePattern
				(dataSetNamePattern + '/' + memberNamePattern), //memberInResultsScopeFileNamePattern
				DEFAULT_EMPTY_TEXT, //resultDataSet			
				String.valueOf(1000),
				false, //resultDataSetInArchive
				false, //includeMigrated
				false, //recurse
				false, //matchResultsSearchCriteria
				false, //searchDataSetsWithFilter
				mvsFileSubSystem.getHost().getAliasName()); //connectionName		
		return data;
	}		
}
