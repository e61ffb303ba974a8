/*
 * Opens a find-member dialog for a selected MVS file subsystem, or for a partitioned data set or
 * member selected either as a remote MVSFileResource or as a logical LZOSResource, then scrolls
 * the matching listing to the chosen member. selectionChanged calls getEnabled, which validates
 * the single selected object and caches its subsystem, host encoding and scrollable in fields. run
 * later reads the encoding for the name validator and the scrollable for the final refresh, so it
 * relies on that earlier call. Every branch requires isMinerSince("8.0.3"), and wildcard
 * characters are passed to the validator only when "9.1" also passes.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.validators.DataSetMemberNamePatternValidator;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.FindMemberDialog;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class FindMemberAction extends PDSExplorerAction implements
		IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, 5724-T07, Copyright Acme Ltd. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * Set by getEnabled to the single selected element; run reads the selection again rather than
	 * this field.
	 */
	protected Object selectedObject;

	/**
	 * Name of the partitioned data set offered in the dialog; for a selected member it is the
	 * parent data set's name.
	 */
	protected String selectedDataSetName;

	/**
	 * Recorded by getEnabled for each supported selection kind. For a subsystem selection, its
	 * configuration id is used to look up the encoding.
	 */
	protected ISubSystem currentMVSSubSystem;

	/**
	 * Host code page computed in getEnabled and handed to DataSetMemberNamePatternValidator in
	 * run.
	 */
	protected String currentHostEncoding;
	
	/**
	 * Passed to the validator only for hosts that pass the 9.1 check; older hosts get null
	 * instead.
	 */
	protected String specialCharacters = "*?";  //$NON-NLS-1$

	public void run(IAction action) {
		// selectionChanged stores null here when the selection is not structured.
		if (getSelection() == null)
			return;

		Object obj = getSelection().getFirstElement();

		FindMemberDialog dialog = null;
		// The connection and miner checks repeat those in getEnabled, because the subsystem's
		// state can change between enablement and running.
		if (obj instanceof MVSFileSubSystem) {
			MVSFileSubSystem ss = (MVSFileSubSystem) obj;
			ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findMVSSystem(ss);
			MVSFileSystem mvsSystem = (MVSFileSystem) ((ZOSSystemImageImpl)system).getFileSystemImplementation();
			if (!ss.isConnected() || ss.isConnectionError()
					|| !mvsSystem.isMinerSince("8.0.3"))
				return;
			
			String specials = null;
			if (mvsSystem.isMinerSince("9.1")) {
				specials = specialCharacters;
			}

			IInputValidator validator = new DataSetMemberNamePatternValidator(
					currentHostEncoding, specials);
			// For a subsystem the dialog is seeded with the stored locate member history. For the
			// data set branches it gets only the selected data set name.
			dialog = new FindMemberDialog(getShell(), getSelection(),
					getLocateMemberHistory(obj), validator);
		} else if (obj instanceof MVSFileResource) {
			ZOSResource zRes = ((MVSFileResource) obj).getZOSResource();
			if ((zRes instanceof ZOSPartitionedDataSet)
					|| (zRes instanceof ZOSDataSetMember)) {
				MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
				
				if (!mRes.isMinerSince("8.0.3"))
					return;
				
				String specials = null;
				if (mRes.isMinerSince("9.1")) {
					specials = specialCharacters;
				}

				IInputValidator validator = new DataSetMemberNamePatternValidator(
						currentHostEncoding, specials);
				if (zRes instanceof ZOSPartitionedDataSet) {
					selectedDataSetName = zRes.getName();
				} else if (zRes instanceof ZOSDataSetMember) {
					// For a member, its parent is taken as the partitioned data set to search.
					selectedDataSetName = ((ZOSResource) zRes.getParent())
							.getName();
				}
				dialog = new FindMemberDialog(getShell(), getSelection(),
						new String[] { selectedDataSetName }, validator);
			} else
				return;
		} else if (obj instanceof LZOSResource ) {
			LZOSResource lZOSResource = (LZOSResource)obj;
			// An offline logical resource does nothing. A physical resource that is null, or is
			// neither a data set nor a member, leaves dialog null, so run ends without opening
			// anything.
			if( !lZOSResource.getState().isOnline() ) {
				return; // Selection can only enabled after connect
			}
			
			ZOSResource zRes = (ZOSResource)lZOSResource.getPhysicalResource();
			if( zRes != null ) {
				if( zRes instanceof ZOSPartitionedDataSet || zRes instanceof ZOSDataSetMember ) {
					MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
					
					if (!mRes.isMinerSince("8.0.3"))  //$NON-NLS-1$
						return;
					
					String specials = null;
					if (mRes.isMinerSince("9.1")) {  //$NON-NLS-1$
						specials = specialCharacters;
					}

					IInputValidator validator = new DataSetMemberNamePatternValidator(
							currentHostEncoding, specials);
					if (zRes instanceof ZOSPartitionedDataSet) {
						selectedDataSetName = zRes.getName();
					} else if (zRes instanceof ZOSDataSetMember) {
						selectedDataSetName = ((ZOSResource) zRes.getParent())
								.getName();
					}
					dialog = new FindMemberDialog(getShell(), getSelection(),
							new String[] { selectedDataSetName }, validator);
				}
			}
		}

		else
			return;

		if (dialog != null) {
			int result = dialog.open();
			// Only return codes 0 (Window.OK) and 11 continue; any other code, such as cancel,
			// ends the action.
			if (result != 0 && result != 11) {
				return;
			}

			IPhysicalResource dataSetMember = (IPhysicalResource) dialog
					.getSelectedDataSetMember();
			// Without a chosen member nothing is refreshed.
			if (dataSetMember != null) {

				String startShown = dataSetMember.getName();
				ZOSResource zRes = (ZOSResource) dialog.getSelectedDataSet();
				MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
				// Only when the dialog's chosen data set is partitioned can its located object
				// replace the scrollable cached by getEnabled; in every other case the cached one
				// is used.
				if (mRes instanceof PartitionedDataSet) {					
					Object locatedObject = dialog.getLocatedDataSet();
					if( locatedObject instanceof IScrollable ) {
						scrollable = (IScrollable) locatedObject;
					}
					else if( locatedObject instanceof LZOSResource) {
						// PDS is a remote file system dataset LZOSResource
						LogicalUIEventBroker.getInstance().fire(
								new LogicalUIEventWrapper(new LogicalEvent(
										8,
										locatedObject)));
						// A logical located data set is passed to the logical UI as a LogicalEvent
						// of type 8 instead of being scrolled here, so no refresh follows.
						return;
					}
				}
				// The refresh starts at the member name with start type 1 and fetches forward with
				// locate and select on. waitForRefresh is called before any setting changes, in
				// the same order the other actions use.
				if( scrollable != null ) {
					scrollable.waitForRefresh();
					scrollable.setStartShownName(startShown);
					scrollable.setStartShownType(1);
					scrollable.setBackward(false);
					scrollable.setUseCache(true);
					scrollable.setLocate(true);
					scrollable.setSelect(true);
					scrollable.fireRefresh(true, true);
				}
			}

		}
	}

	/**
	 * Returns the inherited selection field as set by selectionChanged, which may be null.
	 */
	public IStructuredSelection getSelection() {
		return selection;
	}

	/**
	 * Enables the action only for exactly one selected element of a supported kind. A failing
	 * check returns false at once, and fields already assigned earlier in the same call keep their
	 * new values.
	 */
	public boolean getEnabled(Object[] currentlySelected) {
		if (currentlySelected.length == 1) {
			selectedObject = currentlySelected[0];

			if (selectedObject instanceof MVSFileSubSystem) {
				MVSFileSubSystem ss = (MVSFileSubSystem) selectedObject;
				currentMVSSubSystem = ss;
				
				ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findMVSSystem(ss);
				MVSFileSystem mvsSystem = (MVSFileSystem) ((ZOSSystemImageImpl)system).getFileSystemImplementation();				
				// A disconnected or errored subsystem, or one whose file system fails the 8.0.3
				// check, disables the action.
				if (!ss.isConnected() || ss.isConnectionError()
						|| !mvsSystem.isMinerSince("8.0.3"))
					return false;

			
				// Get the subsystem configuration ID
				String mvsSubSystemID = ((MVSFileSubSystem) currentMVSSubSystem).getSubSystemConfiguration().getId();

				// The subsystem itself is asked for the encoding, keyed by its own configuration
				// id.
				currentHostEncoding = ((ISubSystemEncodingProvider) currentMVSSubSystem)
						.getSubSystemEncoding(mvsSubSystemID);

			} else if (selectedObject instanceof MVSFileResource) {
				MVSFileResource mvsFileResource = (MVSFileResource) selectedObject;
				ZOSResource zRes = mvsFileResource.getZOSResource();
				currentMVSSubSystem = mvsFileResource.getSubSystem();



				if (zRes != null) {


					if ((zRes instanceof ZOSPartitionedDataSet)
							|| (zRes instanceof ZOSDataSetMember)) {
						MVSResource mRes = ((ZOSResourceImpl) zRes)
								.getMvsResource();
						if (mRes == null) {
							return false;
						}
						MVSFileSystem mvsFileSystem = mRes.getMVSFileSystem();
						if (mvsFileSystem == null) {
							return false;
						}
						ISubSystem mvsSubSystem = mvsFileSystem.getSubSystem();
						// The host's default encoding is used unless the subsystem is an
						// ISubSystemEncodingProvider, in which case its encoding for
						// "ibm.mvs.files" replaces it.
						String hostCp = mvsSubSystem.getHost()
								.getDefaultEncoding(true);
						if ((mvsSubSystem != null)
								&& (mvsSubSystem instanceof ISubSystemEncodingProvider)) {
							hostCp = ((ISubSystemEncodingProvider) mvsSubSystem)
									.getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
						}
						currentHostEncoding = hostCp;
						if (!mRes.isMinerSince("8.0.3")) {
							return false;
						}
						
						// Uses this class's override, so a non-file resource such as a data set is
						// its own scrollable; anything else goes to the superclass.
						scrollable = getScrollable(mvsFileResource);						
							
					} else
						return false;
				}
			}
			
			
			// Selection LZOSResource logical MVS
			else if( selectedObject instanceof LZOSResource ) {
				LZOSResource lZOSResource = (LZOSResource)selectedObject;
				if( !lZOSResource.getState().isOnline() ) {
					return false; // Selection can only enabled after connect
				}
				ZOSResource zRes = (ZOSResource)lZOSResource.getPhysicalResource();
				if( zRes != null ) {
					if( zRes instanceof ZOSPartitionedDataSet || zRes instanceof ZOSDataSetMember )  {
						MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
						if( mRes == null ) {
							return false;
						}
						else {
							// A deleted data set is not offered for a member search.
							if( mRes.isDeleted()) {
								return false;  // We can't perform findmember operation on deleted datasets.
							}
							MVSFileSystem mvsFileSystem = mRes.getMVSFileSystem();
							if( mvsFileSystem == null ) {
								return false;
							}
							else {
								ISubSystem mvsSubSystem = mvsFileSystem.getSubSystem();
								String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
								if( (mvsSubSystem != null) && (mvsSubSystem instanceof ISubSystemEncodingProvider) ) {
									hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
								}
								currentHostEncoding = hostCp;
							}
							// Now get rest of information for find member dialog.
							if( !mRes.isMinerSince("8.0.3") ) {
								return false;
							}
						}
						// For logical resources the subsystem comes from the logical system's
						// implementation, not from the physical resource.
						currentMVSSubSystem = (ISubSystem)lZOSResource.getSystem().getSystemImplementation();
						
						// A logical container serves as its own scrollable through the override
						// below.
						scrollable = getScrollable(lZOSResource);
					}
					else {
						return false;
					}
				}
			}// End of selection LZOSResource logical MVS

			else {
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * Reads the semicolon-separated member history stored for the host's alias name under the
	 * mvs.FileSystemObject path. obj must be an MVSFileSubSystem, and run calls this only from its
	 * subsystem branch. For "MEM1;MEM2;" it returns MEM1 and MEM2, and a missing property gives an
	 * empty array.
	 */
	private String[] getLocateMemberHistory(Object obj) {
		PhysicalPropertyManager propertyManager = (PhysicalPropertyManager) PhysicalPropertyManager
				.getManager();
		MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem) obj;
		String systemName = mvsSubSystem.getHost().getAliasName();
		IPath path = new Path("mvs.FileSystemObject"); //$NON-NLS-1$
		QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.resources.core", "id_locatememberhistory")  //$NON-NLS-1$ //$NON-NLS-2$
				; 
		String history = propertyManager.getPersistentProperty(systemName,
				path, qualifiedName);
		if (history == null) {
			return new String[] {};
		}
		StringTokenizer st = new StringTokenizer(history, ";"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		while (st.hasMoreTokens()) {
			histories.add(st.nextToken());
		}
		return histories.toArray(new String[histories.size()]);
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// A non-structured selection clears the field and disables the action, which is why run
		// checks for a null selection.
		if (selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) selection;
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			this.selection = null;
			action.setEnabled(false);
		}
	}
	
	@Override
	protected IScrollable getScrollable(LZOSResource rsc) {
		// A logical container is cast to IScrollable directly; other logical resources use the
		// superclass lookup.
		if( rsc instanceof ILogicalContainer ) {
			return (IScrollable)rsc;
		}

		return super.getScrollable(rsc);
	}
	
	@Override
	protected IScrollable getScrollable(MVSFileResource rsc) {
		// A non-file resource is returned as its own scrollable; files defer to the superclass.
		if( !rsc.isFile()) {
			return rsc;
		}

		return super.getScrollable(rsc);
	}
}
