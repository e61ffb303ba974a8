package com.ibm.ftt.rse.mvs.client.ui;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.wdz.common.bidi.nodes.VisualBufferedResourceNode;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.internal.BufferedResourceNode;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.compare.structuremergeviewer.DiffTreeViewer;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.compare.structuremergeviewer.ICompareInput;
import org.eclipse.compare.structuremergeviewer.IDiffContainer;
import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.files.ui.compare.SystemCompareInput;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * Two way compare input for MVS files.
 */

public class MVSFilesCompareInput extends SystemCompareInput {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	private List<Object> _remoteEditables; // list of resources to be compared (left and right respectively)

	private IResource _leftResource; // left hand side of compare
	
	private IResource _rightResource; // right hand side of compare
	
	private DiffTreeViewer _diffViewer;
	
	private IPhysicalResource _leftPhysicalResource = null;
	
	private IPhysicalResource _rightPhysicalResource = null;

	private CompareConfiguration _fConfiguration = null;
	protected Vector<IPhysicalResource> fLockedResources = new Vector<IPhysicalResource>(); // keep list of locked resources
	protected int fLeftRecordLength = 80;
	protected int fRightRecordLength = 80;
	protected String fLeftRecordFormat = ""; //$NON-NLS-1$
	protected String fRightRecordFormat = ""; //$NON-NLS-1$
	protected Vector<Integer> fLeftOverflowLines = new Vector<Integer>();
	protected Vector<Integer> fRightOverflowLines = new Vector<Integer>();
	protected String fMessageDetails;
	protected String fLeftHostCp = ""; //$NON-NLS-1$
	protected String fRightHostCp = ""; //$NON-NLS-1$
	
	protected String fLeftPaneLabel = ""; //$NON-NLS-1$
	protected String fRightPaneLabel = ""; //$NON-NLS-1$

	private static final String[] sosiEncodings = {"Cp930", "Cp939", "Cp1390", "x-IBM1390", "Cp1399", "x-IBM1399", "Cp933", "x-IBM933", "Cp1364", "x-IBM1364", "Cp935", "Cp1388", "x-IBM1388", "Cp937", "Cp1371", "x-IBM1371"};


	
	protected boolean showLineNumbersPref; // preference store property saying if line numbers are displayed
	
	private Object fRoot;

	IStructureComparator leftComp;
	IStructureComparator rightComp;
	
	private boolean isVisualCompare;
	
	public class MVSFilesDiffNode extends DiffNode {
		private boolean fDirty = false;
		private ITypedElement fLastId;
		private String fLastName;
		protected MVSFilesCompareInput fMVSFilesCompareInput;	
		public MVSFilesDiffNode(IDiffContainer parent, int description, ITypedElement ancestor, ITypedElement left, ITypedElement right, MVSFilesCompareInput mvsFilesCompareInput) {
			super(parent, description, ancestor, left, right);
			fMVSFilesCompareInput = mvsFilesCompareInput;
		}
		public void fireChange() {
			super.fireChange();
			MVSFilesCompareInput.this.setDirty(true);
			fDirty = true;
			if(_diffViewer!= null)
				_diffViewer.refresh(this);
		}
		void clearDirty() {
			fDirty= false;
		}
		public String getName() {
			if(fLastName == null)
				fLastName = super.getName();
			if (fDirty)
				return new StringBuilder(String.valueOf('<')).append(fLastName).append('>').toString();
			return fLastName;
		}
		public ITypedElement getId() {
			ITypedElement id = super.getId();
			if (id == null) {
				return fLastId;
			}
			fLastId = id;
			return id;
		}
		public MVSFilesCompareInput getCompareInput(){
			return fMVSFilesCompareInput;
		}
	}
	
	private IStructureComparator getStructure(IResource input) {
		return isVisualCompare ? (IStructureComparator)new VisualBufferedResourceNode(input, true) : new BufferedResourceNode(input);
	}
	
	public IResource getLeftResource(){
		return _leftResource;
	}
	
	public IResource getRightResource(){
		return _rightResource;
	}
	
	public Object prepareInput(IProgressMonitor monitor) {
		
		String format= MVSClientUIResources.MVSFilesCompareAction_TwoWayTitle;
		String title = NLS.bind(format, _leftResource.getName(), _rightResource.getName());
		setTitle(title);
		initLabels();
		
		IStructureComparator c1 = getStructure(_leftResource);
		IStructureComparator c2 = getStructure(_rightResource);

			
		final MVSFilesCompareInput mvsFilesCompareInput = this;	
		Differencer d = new Differencer() {
			protected Object visit(Object parent, int description, Object ancestor, Object left, Object right) {
				return new MVSFilesDiffNode((IDiffContainer) parent, description, (ITypedElement) ancestor, (ITypedElement) left, (ITypedElement) right, mvsFilesCompareInput);
			}
			
			private InputStream getStream(Object o) {
				if (o instanceof IStreamContentAccessor) {
					try {
						return((IStreamContentAccessor)o).getContents();
					} catch (CoreException e) {
					}
				}
				return null;
			}
			
			
			protected boolean contentsEqual(Object input1, Object input2) {
				
				if (!isVisualCompare){
					return super.contentsEqual(input1, input2);
				}

				if (input1 == input2)
					return true;
				
				InputStream is1= getStream(input1);
				InputStream is2= getStream(input2);

				BufferedReader reader1 = null;
				BufferedReader reader2 = null;
							
				if (is1 == null && is2 == null)
					return true;

				try {		
					if (is1 != null && is2 != null) {	
						
						reader1 = new BufferedReader(new InputStreamReader(is1, ((BufferedResourceNode)input1).getCharset()));
						reader2 = new BufferedReader(new InputStreamReader(is2, ((BufferedResourceNode)input2).getCharset()));					
																														
						while (true) {
							String line1= null;
							String line2 = null;
							
							line1 = reader1.readLine();
							line2 = reader2.readLine();															
							
							if (line1 == null && line2 == null)
								return true;
							if  (line1 == null || line2 == null)
								return false;
							
							//do LVl-to-VL transformation
							line1 = CommonBidiTools.doLVTransform(line1, false);
							line2 = CommonBidiTools.doLVTransform(line2, false);
							
							if (!line1.equals(line2))
								return false;
														
						}
					}
				} catch (IOException e) {
		
				} finally {
					if (is1 != null) {
						try {
							is1.close();
						} catch (IOException ex) {
							// Ignore
						}	
					}
					if (is2 != null) {
						try {
							is2.close();
						} catch (IOException ex) {
							// Ignore
						}	
					}
					if (reader1 != null) {
						try {
							reader1.close();
						} catch (IOException ex) {
							// Ignore
						}	
					}
					if (reader2 != null) {
						try {
							reader2.close();
						} catch (IOException ex) {
							// Ignore
						}	
					}					

				}				
				return false;
			}
		};

		fRoot = d.findDifferences(false, monitor, null, null, c1, c2);
		leftComp= c1;
		rightComp= c2;		
		return fRoot;
	}
	
	/**
	 * Constructor
	 * @param configuration
	 */
	public MVSFilesCompareInput(CompareConfiguration configuration) {
		super(configuration);
        _fConfiguration = configuration;
        _remoteEditables = new ArrayList<Object>();

        IPreferenceStore textEditorPreferenceStore = EditorsPlugin.getDefault().getPreferenceStore();
        showLineNumbersPref = textEditorPreferenceStore.getBoolean("lineNumberRuler"); //$NON-NLS-1$
        textEditorPreferenceStore.setValue("lineNumberRuler", true); //$NON-NLS-1$
	}
		
	/**
	 * Add a MVSFileResource to be compared 
	 * @param file
	 */
	public void addRemoteEditable(Object file){
		_remoteEditables.add(file);
	}
	
	public void setLeftPhysicalResource(IPhysicalResource leftResource){
		_leftPhysicalResource = leftResource;
	}
	
	public void setRightPhysicalResource(IPhysicalResource rightResource){
		_rightPhysicalResource = rightResource;
	}
	
	public IPhysicalResource getLeftPhysicalResource(){
		return _leftPhysicalResource;
	}
	
	public IPhysicalResource getRightPhysicalResource(){
		return _rightPhysicalResource;
	}
    
    
	/**
	 * Save changes in compare viewer.
	 * If the overflow line detection returns true, i.e. there are overflow lines AND the user decides to cancel the save,
	 * then we just return and don't do the save.
	 */
     public void saveChanges(IProgressMonitor pm) throws CoreException {
         if (fRoot instanceof DiffNode) {
             flushViewers(pm);
             if ( hasOverflowLines( fRoot, pm) )
            	 	{
                 setDirty(true);
                 return;
                 }
             try {
                 super.saveChanges(pm);
                  commit(pm, (DiffNode) fRoot); // commit both
          } finally {
             if (_diffViewer != null)
                 _diffViewer.refresh();
             setDirty(false);
         }
     }
   }
     
     /**
      * Handle overflow lines. Shows a dialog with the lines that are going to be truncated.
      * Returns true if the user decides to cancel the save.
      */
     protected boolean hasOverflowLines(Object tree, IProgressMonitor pm)
    {
     // Need to get the two resources open in the compare editor and check there is no overflow lines.
     	if ( tree instanceof DiffNode )
     	{
         DiffNode node= (DiffNode) tree;
         ITypedElement left= node.getLeft();
         ITypedElement right= node.getRight();
         if (left == right)
             return false;
         
         // Left pane
         //
         fLeftOverflowLines = getOverflowLines( left, _leftResource, fLeftRecordLength, fLeftRecordFormat, fLeftHostCp);
         String leftMsgDetail = getMessageDetails();
        		 
         int leftOverflowLineCount = fLeftOverflowLines.size();
 		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, //$NON-NLS-1$
 				"MVSFilesCompareInput#getOverflowLines() Left overflow line count = " + leftOverflowLineCount ); //$NON-NLS-1$
 		 if ( leftOverflowLineCount > 0 )
         {
 			 String msg ="";
         	if ( leftOverflowLineCount == 1 )
         	{
         	 	String[] bindings = {left.getName(), MVSClientUIResources.MVSFilesCompareAction_FileTruncationVar1 };
        		 msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_FileTruncationMsg1, bindings);
         	}
         	else if ( leftOverflowLineCount > 1 )
         	{
        		 	String[] bindings = {Integer.toString(leftOverflowLineCount), left.getName(), MVSClientUIResources.MVSFilesCompareAction_FileTruncationVar1 };
        		 msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_FileTruncationMsg2, bindings);
         	}
        		 
         	SimpleSystemMessage systemMsg = new SimpleSystemMessage( "com.ibm.ftt.rse.mvs.client.ui", MVSClientUIResources.MVSFilesCompareAction_FileTruncationTitle, IStatus.WARNING, msg, leftMsgDetail ); //$NON-NLS-1$
         	SystemMessageDialog dialog = new SystemMessageDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), systemMsg);
         	dialog.setButtonIndex(1); // set 'No'
         	boolean answer = dialog.openQuestion();
		 if (!answer)
			 return true;
         }
         
         // Right pane
         //
         fRightOverflowLines = getOverflowLines(right, _rightResource, fRightRecordLength, fRightRecordFormat, fRightHostCp);
         String rightMsgDetail = getMessageDetails();
 		int rightOverflowLineCount = fRightOverflowLines.size();
 		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, //$NON-NLS-1$
 				"MVSFilesCompareInput#getOverflowLines() Right overflow line count = " + rightOverflowLineCount ); //$NON-NLS-1$
 		 if ( rightOverflowLineCount > 0 )
         {
        			 String msg ="";
         	if ( rightOverflowLineCount == 1 )
         	{
         	 	String[] bindings = {right.getName(), MVSClientUIResources.MVSFilesCompareAction_FileTruncationVar2 };
        		 msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_FileTruncationMsg1, bindings);
         	}
         	else if ( rightOverflowLineCount > 1 )
         	{
        		 	String[] bindings = {Integer.toString(rightOverflowLineCount), right.getName(), MVSClientUIResources.MVSFilesCompareAction_FileTruncationVar2 };
        		 msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_FileTruncationMsg2, bindings);
         	}
        		 
         	SimpleSystemMessage systemMsg = new SimpleSystemMessage( "com.ibm.ftt.rse.mvs.client.ui", MVSClientUIResources.MVSFilesCompareAction_FileTruncationTitle, IStatus.WARNING, msg, rightMsgDetail ); //$NON-NLS-1$
         	SystemMessageDialog dialog = new SystemMessageDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), systemMsg);
         	dialog.setButtonIndex(1); // set 'No'
         	boolean answer = dialog.openQuestion();
		 if (answer)
			 return false;
		 else
			 return true;
         }
         
     }
         return false;
     }
     
     // Computes the lines longer than the record length. For DBCS (SO/SI) encodings the shift-out X'0E'
     // and shift-in X'0F' bytes are taken into account when computing the length of a line.
     private Vector<Integer> getOverflowLines(Object resourceNode, IResource resource, int textLimit, String recordFormat, String hostCp)
     {
    	
     		Vector<Integer> overflowLines = new Vector<Integer>();
         StringBuffer buffer = new StringBuffer();
         InputStream is = getStream( resourceNode);
         BufferedReader reader = null;
          
         
         if (is != null) {
             try {
         		String hostEncoding =""; //$NON-NLS-1$
             	hostEncoding = CodepageValidator.getCodepage(hostCp);
             	reader = new BufferedReader(new InputStreamReader(is, ((BufferedResourceNode)resourceNode).getCharset()));
                 int lineCtr = 0, lineLength = 0;
                 String line = null;
                 boolean smartLogical = CommonBidiTools.isSmartLogical(resource);
                 boolean sosiEncoding = isSosiEncoding(hostEncoding);
                 while ( (line=reader.readLine()) != null) 
                 {
                	 
                  	// For support of DBCS characters, strip trailing but keep leading blanks below.
                  	lineLength = 0;
                 	int end = line.length() - 1;
                 	while ( end >= 0 && line.charAt(end) <= ' ' )
                 		end--;
                 	lineLength = end+1; 
                 	// This is handling the hidden characters in the encoding
                 	if (smartLogical) 
                 	{
                 		line = line.replaceAll("\u200e", ""); //$NON-NLS-1$ //$NON-NLS-2$ // remove invisible characters LRM and RLM
                 		line = line.replaceAll("\u200f", ""); //$NON-NLS-1$ //$NON-NLS-2$
                 		byte[] byteArray = line.getBytes (hostEncoding);
                 		lineLength = byteArray.length;
                 	}
                 	else if( sosiEncoding )
                 	{
                 		byte[] byteArray = line.getBytes (hostEncoding);
                 		lineLength = byteArray.length;
                 		// The shift-out and shift-in bytes are not counted in the line length.
                 		for ( int i = 0; i < byteArray.length; i++ ) 
                 		{
                 			if( byteArray[i] == (byte)'\u000e' || byteArray[i] == (byte)'\u000f' )
                 				lineLength -= 1;
                 		}
                 	}
                 	
                     lineCtr++;
             		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
             				"MVSFilesCompareInput#getOverflowLines() Line length = " + lineLength); //$NON-NLS-1$
                 	if ( lineLength > textLimit )
                 	{
                 		int reportedLimit = textLimit;
                 		if ( recordFormat.toUpperCase().indexOf('V') >= 0 )
                 		{
                     	lineLength+=4; // allow for the 4 byte record header of variable length records
                     	reportedLimit+=4;
                 		}
                 		
             	       	String[] bindings = {Integer.toString(lineCtr), Integer.toString(lineLength),Integer.toString(reportedLimit) };
                 		String overflowLineMsg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_FileTruncationOverflowLineMsg, bindings);
             		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, //$NON-NLS-1$
             				"MVSFilesCompareInput#getOverflowLines() Overflow Line Msg = " + overflowLineMsg); //$NON-NLS-1$
                 	buffer.append(overflowLineMsg);
                     buffer.append("\n"); // system message line takes a \n and will actually do a newline //$NON-NLS-1$
                    	overflowLines.add(lineCtr);
                     }
                 }
             } catch (IOException e) {
            	 // Ignore
             } finally {
                 if (is != null) {
                     try {
                         is.close();
                     } catch (IOException ex) {
                         // Ignore
                     }
                 }
                 if (reader != null) {
             		try {
             			reader.close();
             		} catch (IOException ex) {
             			// Ignore
             		}
             	}
             }
        
         }
         setMessageDetails(buffer.toString());
         return overflowLines;
     }

     private String getMessageDetails() {
      return fMessageDetails;
     }

     private void setMessageDetails(String messageDetails) {
     fMessageDetails = messageDetails;
     }
     
     private InputStream getStream(Object o) {
         if (o instanceof IStreamContentAccessor) {
             try {
                 return ((IStreamContentAccessor) o).getContents();
             } catch (CoreException ex) {
                 // ignore
             }
         }
         return null;
     }
    
		/**
		 * Recursively commits changes of the node and its children.
		 */
		private void commit(IProgressMonitor pm, DiffNode node) throws CoreException {
			if (node instanceof MVSFilesDiffNode)
				((MVSFilesDiffNode) node).clearDirty();	
			ITypedElement left= node.getLeft();
			if (left instanceof BufferedResourceNode)
				((BufferedResourceNode)left).commit(pm);
			ITypedElement right= node.getRight();
			if (right instanceof BufferedResourceNode)
				((BufferedResourceNode)right).commit(pm);
			
			IDiffElement[] children= node.getChildren();
			if (children != null) {
				for (int i= 0; i < children.length; i++) {
					IDiffElement element= children[i];
					if (element instanceof DiffNode)
						commit(pm, (DiffNode) element);
				}
			}
			if (node instanceof MVSFilesDiffNode)
			((MVSFilesDiffNode) node).fireChange();
		}	
    
	/**
	 * This method is called right before the compare editor pops
	 */
    public boolean promptToContinue() {
    	boolean result = true;

    	// this method will be called only on compare of 2 files (not on 3-way compare)
        Object o1= _remoteEditables.get(0);
        Object o2= _remoteEditables.get(1);
        MVSFileResource mvsFileRes1 = null;
        MVSFileResource mvsFileRes2 = null;
        LZOSResource lRes1 = null;
        LZOSResource lRes2 = null;
        ZOSResource zRes1 = null;
        ZOSResource zRes2 = null;
        
        if (o1 instanceof MVSFileResource && o2 instanceof MVSFileResource){
        	mvsFileRes1 = (MVSFileResource)o1;
        	mvsFileRes2 = (MVSFileResource)o2;
	        zRes1 = mvsFileRes1.getZOSResource();
	        zRes2 = mvsFileRes2.getZOSResource();
	        // the label is the full path of the resource
	        fLeftPaneLabel= zRes1.getFullPath().toString();
	        fRightPaneLabel= zRes2.getFullPath().toString();
        }
	      
        if (o1 instanceof LZOSResource && o2 instanceof LZOSResource){
        	lRes1 = (LZOSResource)o1;
        	lRes2 = (LZOSResource)o2;
	        zRes1 = (ZOSResource)lRes1.getPhysicalResource();
	        zRes2 = (ZOSResource)lRes2.getPhysicalResource();
	        //set left/right label
	        fLeftPaneLabel= lRes1.getFullPath().toString();
	        fRightPaneLabel= lRes2.getFullPath().toString();
	        
        }
        
        
        setLeftPhysicalResource(zRes1);
        setRightPhysicalResource(zRes2);
        
        // if both files have bad hex then the user cannot edit, however, he/she can still do a browse/compare
        boolean leftResourceHasBadHex = false;
        boolean rightResourceHasBadHex = false;
        
        MVSResource mRes1 = ((ZOSResourceImpl)getLeftPhysicalResource()).getMvsResource();
        MVSResource mRes2 = ((ZOSResourceImpl)getRightPhysicalResource()).getMvsResource();
        // get the host codepages
        if (mRes1 != null && mRes2 != null){
        	fLeftHostCp = mRes1.getHostCp();
        	fRightHostCp = mRes2.getHostCp();
        }
        
        try {
        	MVSFileMapping mapping = mRes1.getMVSFileMapping();
			boolean binaryBrowse = false;
        	if (mRes1.isUndefinedRecord()) {         		
        		mapping = (MVSFileMapping)((MVSFileMappingImpl)mapping).clone(); // get a clone to preserve the original mapping
        		mapping.setTransferMode(MVSFileMapping.TransferMode.TEXT);
        		binaryBrowse = true;
        		_leftResource = mRes1.getFile(null, null, true, false, binaryBrowse, mapping);
        	}
        	else
        		_leftResource = mRes1.getFile(null);
        	
        	// now the right file
        	mapping = mRes2.getMVSFileMapping();
        	binaryBrowse = false;
        	if (mRes2.isUndefinedRecord()) {
        		mapping = (MVSFileMapping)((MVSFileMappingImpl)mapping).clone(); // get a clone to preserve the original mapping
        		mapping.setTransferMode(MVSFileMapping.TransferMode.TEXT);
        		binaryBrowse = true;
        		_rightResource = mRes2.getFile(null, null, true, false, binaryBrowse, mapping);
        	}
        	else        		
        		_rightResource = mRes2.getFile(null);
        	
		} catch (RemoteFileException rfe) {
			LogUtil.log(IStatus.ERROR, "MVSFilesCompareInput.promptToContinue(): " + rfe.getMessage(), "com.ibm.ftt.rse.mvs.client.ui", rfe); //$NON-NLS-1$ //$NON-NLS-2$
	    	MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),MVSClientUIResources. MVSFilesCompareAction_openErrorWhileGetFileTitle, rfe.getMessage());
	    	return false;
		} catch (InterruptedException ie) {
			LogUtil.log(IStatus.ERROR, "MVSFilesCompareInput.promptToContinue(): " + ie.getMessage(), "com.ibm.ftt.rse.mvs.client.ui", ie); //$NON-NLS-1$ //$NON-NLS-2$
	    	return false;
		}

		String msg = ""; //$NON-NLS-1$
		boolean continueCompareWithBadHex = true;

	    // A file with bad hex cannot be edited in the compare - can do browse/compare though
        if(mRes1 != null && mRes2 != null){    
        	leftResourceHasBadHex = mRes1.isBadHex();
        	rightResourceHasBadHex = mRes2.isBadHex();
			if (leftResourceHasBadHex) {
				msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_openConfirmation5, zRes1.getName());
				_fConfiguration.setLeftEditable(false); // disable editing this pane
		
				if (rightResourceHasBadHex) { 
					msg = MVSClientUIResources.MVSFilesCompareAction_openConfirmation6;
					_fConfiguration.setRightEditable(false); // disable editing this pane
				}

		    	continueCompareWithBadHex = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
			    		MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, msg);  // continue or not?				
			} else if (rightResourceHasBadHex) {
				msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_openConfirmation5, zRes2.getName());
				_fConfiguration.setRightEditable(false); // disable editing this pane
		    	continueCompareWithBadHex = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
			    		MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, msg);  // continue or not?	
			}       				        
        }

        boolean lockedSeqential1 = false;
        boolean lockedSeqential2 = false;    
		// Start by locking the files
      	if( continueCompareWithBadHex){   	
	    	int rc1 = 0;
	    	int rc2 = 0;
	    	
			// can do visualCompare only when Bidi compare is enabled and both files are SmartLogical
			setVisualCompare(CommonBidiTools.isBidiCompareEnabled()  && CommonBidiTools.isSmartLogical(_leftResource) && CommonBidiTools.isSmartLogical(_rightResource));
			
			
			if (!leftResourceHasBadHex) {
				try {
					IPath leftRemotePath = LockManager.INSTANCE.getRemotePath(getLeftPhysicalResource());
					rc1 = LockManager.INSTANCE.lock(this, leftRemotePath, ((ZOSResourceImpl)getLeftPhysicalResource()).getMvsResource(), false, false);	
					if (rc1 == 1)  // file contents were retrieved already when we were getting the files
						fLockedResources.addElement(getLeftPhysicalResource());
				} catch (LockException le) {
					LogUtil.log(IStatus.ERROR, "MVSFilesCompareInput.promptToContinue(): " + le.getMessage(), "com.ibm.ftt.rse.mvs.client.ui", le); //$NON-NLS-1$ //$NON-NLS-2$
					rc1 = 4;
					if ((getLeftPhysicalResource() instanceof ZOSSequentialDataSet))
						lockedSeqential1 = true;
				}
			} else
				rc1 = 1;

			if (!rightResourceHasBadHex) {
				try {
					IPath rightRemotePath = LockManager.INSTANCE.getRemotePath(getRightPhysicalResource());
					rc2 = LockManager.INSTANCE.lock(this, rightRemotePath, ((ZOSResourceImpl)getRightPhysicalResource()).getMvsResource(), false, false);
					if (rc2 == 1)
						fLockedResources.addElement(getRightPhysicalResource());
				} catch (LockException le) {
					LogUtil.log(IStatus.ERROR, "MVSFilesCompareInput.promptToContinue(): " + le.getMessage(), "com.ibm.ftt.rse.mvs.client.ui", le); //$NON-NLS-1$ //$NON-NLS-2$
					rc2 = 4;
					if ((getRightPhysicalResource() instanceof ZOSSequentialDataSet))
						lockedSeqential2 = true;
				}
			} else
				rc2 = 1;
			
			if (lockedSeqential1 || lockedSeqential2){
				result = false;
				String filename = lockedSeqential1 ? getLeftPhysicalResource().getName() : getRightPhysicalResource().getName();
				MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet, filename));	
			} else {
				
				if (rc1 != 1){
					msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_openConfirmation1, _leftResource.getName());
					_fConfiguration.setLeftEditable(false); // disable editing this pane
					if (rc2 != 1){
						msg = MVSClientUIResources.MVSFilesCompareAction_openConfirmation2;
						_fConfiguration.setRightEditable(false); // disable editing this pane
					}

			    	result = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
				    		MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, msg);  // continue or not?
				}
				else if (rc2 != 1){
					msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_openConfirmation1, _rightResource.getName());
					_fConfiguration.setRightEditable(false); // disable editing this pane
			    	result = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
				    		MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, msg);  // continue	
				}
			}

			if (result && zRes1 != null && zRes2 != null){
				fLeftRecordFormat = getZOSDataSet(zRes1).getCharacteristics().getRecordFormat().getName();
				fRightRecordFormat = getZOSDataSet(zRes2).getCharacteristics().getRecordFormat().getName();
				
				if (!fLeftRecordFormat.equalsIgnoreCase(fRightRecordFormat)){
		        	String[] bindings = {_leftResource.getName(), fLeftRecordFormat, _rightResource.getName(), fRightRecordFormat };
					msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_openConfirmation3, bindings);
			    	result = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
				    		MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, msg);  // continue or not?
				}
			}
				
			if (result && zRes1 != null && zRes2 != null){
				fLeftRecordLength = getZOSDataSet(zRes1).getCharacteristics().getRecordLength();
				fRightRecordLength = getZOSDataSet(zRes2).getCharacteristics().getRecordLength();
				if (fLeftRecordLength != fRightRecordLength){
		        	String[] bindings = {_leftResource.getName(), Integer.toString(fLeftRecordLength), _rightResource.getName(), Integer.toString(fRightRecordLength) };
					msg = NLS.bind(MVSClientUIResources.MVSFilesCompareAction_openConfirmation4, bindings);
			    	result = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
				    		MVSClientUIResources.MVSFilesCompareAction_openConfirmationTitle, msg);  // continue or not?
				}
			}
			
			// for variable length records (VB, VBS etc) the record header is 4 bytes
			if ( fLeftRecordFormat.toUpperCase().indexOf('V') >= 0 )
				fLeftRecordLength -= 4;
			if ( fRightRecordFormat.toUpperCase().indexOf('V') >= 0 )
				fRightRecordLength -= 4;
			
       		if (!result) // we are not going ahead with the compare so give back (unlock) the locked resources
       			unlockLockedResources();
		}
		else
			result = continueCompareWithBadHex;
		
		return result;     
    }

    private ZOSDataSet getZOSDataSet(ZOSResource zRes){
    	ZOSDataSet zResDataSet = null;
		if (zRes instanceof ZOSDataSetMember)
			zResDataSet = (ZOSDataSet)zRes.getParent();
		else
			zResDataSet = (ZOSDataSet) zRes;
		
    	return zResDataSet;
    }
    
    /**
     * Get the list of locked resources
     */
    public Vector<IPhysicalResource> getLockedResources(){
    	return fLockedResources;
    }
    
    /**
     * Unlock the locked resources
     **/
    public void unlockLockedResources(){
    	Vector<IPhysicalResource> lockedResources = getLockedResources();
    	for (int i=0; i<lockedResources.size(); i++){
    		LockManager.INSTANCE.unlock(this, lockedResources.elementAt(i));
    	}
    }
    
    public boolean isVisualCompare() {
		return isVisualCompare;
	}

	public void setVisualCompare(boolean isVisual) {
		isVisualCompare = isVisual;
		_fConfiguration.setProperty(CommonBidiTools.VISUAL, new Boolean(isVisual));
	}
	
	public Viewer findStructureViewer(Viewer oldViewer, ICompareInput input, Composite parent) {
		if (!isVisualCompare){
			return super.findStructureViewer(oldViewer, input, parent);
		}
		if (leftComp != null)
			((VisualBufferedResourceNode)leftComp).switchToRealName(true);
		if (rightComp != null)
			((VisualBufferedResourceNode)rightComp).switchToRealName(true);

		Viewer viewer= super.findStructureViewer(oldViewer, input, parent);

		if (leftComp != null)
			((VisualBufferedResourceNode)leftComp).switchToRealName(false);
		if (rightComp != null)
			((VisualBufferedResourceNode)rightComp).switchToRealName(false);
		
		return viewer;		
	}

	/**
	 * Sets labels for this Compare Editor
	 */
	private void initLabels() {
		CompareConfiguration cc= getCompareConfiguration();
		if (_leftResource != null)
			cc.setLeftLabel(fLeftPaneLabel);
		if (_rightResource != null)
			cc.setRightLabel(fRightPaneLabel);
	}
	
    protected static boolean isSosiEncoding(String encoding) {
      if (encoding == null) return false;
      
      for (int i = 0; i < sosiEncodings.length; ++i)
          if (encoding.equals(sosiEncodings[i])) return true;
      return false;
  }

    
	/**
	 * @see org.eclipse.compare.CompareEditorInput#handleDispose()
	 */
	protected void handleDispose()
	{
		  unlockLockedResources();
		  IPreferenceStore textEditorPreferenceStore = EditorsPlugin.getDefault().getPreferenceStore();
		  textEditorPreferenceStore.setValue("lineNumberRuler",showLineNumbersPref); //$NON-NLS-1$
		  super.handleDispose(); // have to call super
	}

}
