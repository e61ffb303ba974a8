/*
 * Editor input for a remote dataset edited through a local workspace file. It wraps the IFile for
 * the inherited file behaviour and adds the remote resource, the edit session properties, the
 * session ID it was opened with and an arbitrary handler object. The remote resource drives the
 * displayed name and the tooltip. exists always answers true, and no image or persistable element
 * is supplied.
 */
package com.ibm.ftt.dataeditor.client;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class EditorInput extends FileEditorInput {
    public static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-T07,"
                 + " Copyright IBM Corp. 2007, 2010 All rights reserved."
             + "  US Government Users Restricted Rights - Use, duplication"
             + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private IFile localFile;
	
	private ZOSResourceImpl resource;
	private EditSessionProperties properties;
	
	private String initialSessionID;
	
	private Object handlerObject;
	
	public EditorInput(IFile localFile, EditSessionProperties editProperties, ZOSResourceImpl resource, String initialSessionID) {
		super(localFile);
		this.localFile = localFile;
		this.resource = resource;
		this.properties = editProperties;
		this.initialSessionID = initialSessionID;
	}
	
	public EditorInput(IFile localFile, EditSessionProperties editProperties, ZOSResourceImpl resource, String initialSessionID, Object handlerObject) {
		super(localFile);
		this.localFile = localFile;
		this.resource = resource;
		this.properties = editProperties;
		this.initialSessionID = initialSessionID;
		this.handlerObject = handlerObject;
	}
	
	public IFile getFile() {
		return localFile;
	}
	
	public EditSessionProperties getEditSessionProperties() {
		return properties;
	}

	public ZOSResourceImpl getResource() {
		return resource;
	}

	public String getInitialSessionID() {
		return initialSessionID;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
    public String getName() {
        // Example: dataset HLQ.SRC with member PROG1 gives HLQ.SRC(PROG1); a null or empty member
        // gives just the dataset name.
        String dataset = ClientUtilities.getRemoteDataset(resource.getMvsResource());
        String member = ClientUtilities.getRemoteMember(resource.getMvsResource());
        if (member != null && !member.equals("")) //$NON-NLS-1$
            return dataset + "(" + member + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        else
            return dataset;
    }

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable() {
		// Returning null means this input is not saved and restored with the workbench's editor
		// state.
		return null;
	}
	
	/**
	 * Return the tools tip text for this editor input.
	 */
	public String getToolTipText() {
		String tooltip = createFilePathText();
		if(tooltip==null) {
			tooltip = super.getToolTipText();
		}
		return tooltip;
	}
	
	/**
	 * Creates the file path text used for tooltips.  This is the remote UNC
	 * path.
	 */
	private String createFilePathText() {
		IPath path = localFile.getFullPath();
		if(resource!=null) {
			
			// This applies only with a remote resource and more than one segment: the first
			// segment, the project, is dropped and the rest is marked UNC, so /proj/host/ds
			// becomes //host/ds before platform separators are applied. Otherwise the full
			// workspace path is used.
			if(path.segmentCount()>1) {
				path = path.removeFirstSegments(1).makeUNC(true);
			}	
		}
		return path.toOSString();
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		
		// Asks only the platform adapter manager; the superclass's own adapter lookup is not
		// called.
		return Platform.getAdapterManager().getAdapter(this, adapter);
		
	}

	/**
	 * Set by the five-argument constructor or by setHandlerObject, otherwise null; its type is not
	 * checked here.
	 */
	public Object getHandlerObject() {
		return handlerObject;
	}

	public void setHandlerObject(Object handlerObject) {
		this.handlerObject = handlerObject;
	}

}
