/*
 * Builds the input for a two-way compare editor from two z/OS remote files. Callers add two
 * objects through addRemoteEditable before the compare framework calls prepareInput. The two
 * objects are either both MVSFileResource or both LZOSResource. Each is resolved to its physical
 * ZOSResource, then to an MVSResource, whose getFile supplies a workspace IResource. Those
 * resources become the left and right sides and set the title. They are wrapped as
 * BufferedResourceNode, and a Differencer builds the difference tree that serves as the compare
 * root.
 */
package com.ibm.ftt.rse.mvs.client.ui;

import com.ibm.etools.systems.subsystems.RemoteFileException;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.internal.BufferedResourceNode;
import org.eclipse.compare.internal.Utilities;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class MVSFileCompareInput extends CompareEditorInput
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Holds the objects to compare in the order they were added; prepareInput reads only index 0
	 * as left and index 1 as right, so at least two must be added first and any extra entries are
	 * ignored.
	 */
	private List _remoteEditables = new ArrayList();
	/**
	 * Set only by prepareInput, so it and the right side stay null until that method has run.
	 */
	private IResource _leftResource;
	private IResource _rightResource;
	
	/**
	 * Root of the difference tree from the latest prepareInput.
	 */
	private Object fRoot;
	
	public MVSFileCompareInput(CompareConfiguration configuration) {
		super(configuration);
	}

    @Override
    protected Object prepareInput(IProgressMonitor monitor)
            throws InvocationTargetException, InterruptedException
    {
        Object o1 = _remoteEditables.get(0);
        Object o2 = _remoteEditables.get(1);
       
        MVSFileResource mvsFileRes1 = null;
        MVSFileResource mvsFileRes2 = null;
        LZOSResource lRes1 = null;
        LZOSResource lRes2 = null;
        ZOSResource zRes1 = null;
        ZOSResource zRes2 = null;

        //Serve for two kinds of resource
        if ((o1 instanceof MVSFileResource) && (o2 instanceof MVSFileResource))
        {
            mvsFileRes1 = (MVSFileResource) o1;
            mvsFileRes2 = (MVSFileResource) o2;
            zRes1 = mvsFileRes1.getZOSResource();
            zRes2 = mvsFileRes2.getZOSResource();
        }
        if ((o1 instanceof LZOSResource) && (o2 instanceof LZOSResource))
        {
            lRes1 = (LZOSResource) o1;
            lRes2 = (LZOSResource) o2;
            zRes1 = (ZOSResource) lRes1.getPhysicalResource();
            zRes2 = (ZOSResource) lRes2.getPhysicalResource();
        }

        // Both branches meet here, and each physical resource must be a ZOSResourceImpl to reach
        // its MVSResource.
        MVSResource mRes1 = ((ZOSResourceImpl) zRes1).getMvsResource();
        MVSResource mRes2 = ((ZOSResourceImpl) zRes2).getMvsResource();

        try {
        	_leftResource = mRes1.getFile(monitor);
        	_rightResource = mRes2.getFile(monitor);
        } catch (RemoteFileException e){
        	// Wrapping lets the compare framework report a remote failure through prepareInput's
        	// declared exception.
        	throw new InvocationTargetException(e);
        }catch (InterruptedException e){
        	throw new InterruptedException();
        }

        String format = Utilities.getString("ResourceCompare.twoWay.title"); //$NON-NLS-1$
        // NLS.bind fills the format's first placeholder with the left name and the second with the
        // right name.
        String title = NLS.bind(format, _leftResource.getName(), _rightResource.getName());
        setTitle(title);

		IStructureComparator c1 = getStructure(_leftResource);
		IStructureComparator c2 = getStructure(_rightResource);

		Differencer d= new Differencer();
		// The false argument asks for a two-way compare with no ancestor; findDifferences returns
		// null when the two sides do not differ.
		fRoot= d.findDifferences(false, monitor, null, null, c1, c2);
		return fRoot;

    }


    /**
     * Call order decides the sides: the first call gives the left side and the second gives the
     * right side.
     */
    public void addRemoteEditable(Object file)
    {
        _remoteEditables.add(file);
    }

    public IResource getLeftResource()
    {
        return _leftResource;
    }

    public IResource getRightResource()
    {
        return _rightResource;
    }

    /**
     * Containers and files are wrapped in the same way, and any other resource kind yields null.
     */
    private IStructureComparator getStructure(IResource input) {
		if (input instanceof IContainer) {
			IStructureComparator rn= new BufferedResourceNode(input);
			return rn;
		} else if (input instanceof IFile) {
			IStructureComparator rn= new BufferedResourceNode(input);
            IFile file = (IFile) input;
			return rn;
		}
		return null;
	}

}
