package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;

/**
 * Temporarily removes a z/OS resource's entries from the ZOSResourceShadowMap singleton and can
 * put them back; the single-file (PS) and PDS cases use separate fields.
 */
public class ShadowMapKeeper {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	private IZOSResource fZOSResource; //read-only
	private String fSavedZOSResourceName;
	
	private Object fShadowObject;
	private String fRepositoryId;
	private Boolean fShareFlag;
	
	private Map<IContainer, Set<IResource>> fContainerMembersMap;
	
	private Map<Object, IZOSResource> fMemberZOSMap;
	private Map<Object, String> fMemberRepositoryMap;
	private Map<Object, Boolean> fMemberShareFlagMap;
	
	private boolean fHasSingleFile;
	
//-------------------------------------------------------------
	// constructors and private methods
//-------------------------------------------------------------
	
	public ShadowMapKeeper(IZOSResource zosResource){
		fZOSResource = zosResource;
		fHasSingleFile = true;
	}
	
	public ShadowMapKeeper(IZOSPartitionedDataSet zosPDS){
		fZOSResource = zosPDS;
		fHasSingleFile = false;
	}
	
	private boolean isSaved(){
		if (fSavedZOSResourceName != null)
			return true;
		else
			return false;
	}
	
//-------------------------------------------------------------
	// public methods
//-------------------------------------------------------------
	
	public boolean hasSingleFile(){
		return fHasSingleFile;
	}
	
	public void clear(){
		fSavedZOSResourceName = null;
		
		fShadowObject = null;
		fRepositoryId = null;
		fShareFlag = null;

		if (fContainerMembersMap != null)
			fContainerMembersMap.clear();
		if (fMemberZOSMap != null)
			fMemberZOSMap.clear();
		if (fMemberRepositoryMap != null)
			fMemberRepositoryMap.clear();
		if (fMemberShareFlagMap != null)
			fMemberShareFlagMap.clear();	
	}
	
	/**
	 * A second save first discards the previous snapshot, so only the latest state can be
	 * restored.
	 */
	public void save(){
		if (isSaved())
			clear();
		
		ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
		
		if (!hasSingleFile()){
			Set<IContainer> shadowContainerSet = sm.get((IZOSPartitionedDataSet)fZOSResource);
			
			if (fContainerMembersMap == null)
				fContainerMembersMap = new HashMap<IContainer, Set<IResource>>();
			
			if (fMemberZOSMap == null)
				fMemberZOSMap = new HashMap<Object, IZOSResource>();
			
			if (fMemberRepositoryMap == null)
				fMemberRepositoryMap = new HashMap<Object, String>();
			
			if (fMemberShareFlagMap == null)
				fMemberShareFlagMap = new HashMap<Object, Boolean>();
			
			// Only IFile children are taken out of the shadow map, but the full child set, folders
			// included, is kept per container.
			for (IContainer container: shadowContainerSet){
				Set<IResource> children = sm.getChildren(container);
				
				fContainerMembersMap.put(container, children);
				for (IResource child: children){
					if (child instanceof IFile){
						IZOSResource zosMember = sm.get(child);
						fMemberZOSMap.put(child, zosMember);
						fMemberRepositoryMap.put(child, sm.getRepositoryId(zosMember));
						fMemberShareFlagMap.put(child, sm.isShared(zosMember));
						// Removal happens after the lookup values are copied, since each get reads
						// the entry being removed.
						sm.remove(child);
					}
				}
			}
		}else{
			if (sm.isRegistered(fZOSResource)){
				fShadowObject = sm.get(fZOSResource);
				fRepositoryId = sm.getRepositoryId(fZOSResource);
				fShareFlag = sm.isShared(fZOSResource);
				sm.remove(fZOSResource);
			}
		}
		
		// Recording the name is what marks the snapshot as taken; restore does nothing until save
		// has run.
		fSavedZOSResourceName = fZOSResource.getName();
	}
	
	/**
	 * Restore always ends with clear, so a snapshot can be restored only once.
	 */
	public void restore(){
		if (!isSaved())
			return;
		
		ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
		
		if (!hasSingleFile()){
			Set<Object> members = fMemberZOSMap.keySet();
			
			for (Object member: members)
				sm.put(fMemberZOSMap.get(member), member, fMemberRepositoryMap.get(member), fMemberShareFlagMap.get(member).booleanValue());
			
		}else{
			// A PS that was not registered at save time has null fields and is not put back.
			if (fZOSResource != null && fShadowObject != null && fRepositoryId != null && fShareFlag != null)  					
				sm.put(fZOSResource, fShadowObject, fRepositoryId, fShareFlag.booleanValue());
		}
		
		clear();
	}
	/***
	 * If fZOSResource is PS, fShadowObject, fRepositoryId and fShareFlag hold its saved shadow entry.
	 * If fZOSResource is PDS, fContainerMembersMap holds the members of each shadow container; fMemberZOSMap, fMemberRepositoryMap and fMemberShareFlagMap hold those for all members in all containers
	 */
	// this method returns only a valid repository id
	//          null if file is not shared
	//          null if it is a PDS
	public String getSavedRepositoryId(){
		if (hasSingleFile() && fShareFlag != null && fShareFlag) 
			return fRepositoryId;
		else
			return null;
	}
	
	// this method returns only a valid repository id
	//          null if file is not shared
	//          null if it is a PS
	public String getSavedReporitoryId(IFile file){
		if (hasSingleFile())
			return null;
		
		Boolean shareFlag = fMemberShareFlagMap.get(file);        
		if (shareFlag != null && shareFlag)                               // means share flag for this file is not null and the file is shared
			return fMemberRepositoryMap.get(file);
		else
			return null;
	}

	// this method returns the saved shadow file of a PS resource
	//          null if it is not shared or not an IFile
	//          null if it is a PDS
	public IFile getSavedShadowFile(){
		if (hasSingleFile() && fShareFlag != null && fShareFlag && fShadowObject instanceof IFile)
			return (IFile)fShadowObject;
		else
			return null;
	}
	
	// this method returns the saved members of a shadow container of a PDS resource
	//          null if nothing is saved for the container
	//          null if it is a PS
	public Set<IResource> getSavedShadowFiles(IContainer shadowContainer){
		if (hasSingleFile())
			return null;
		
		return fContainerMembersMap.get(shadowContainer);
	}

    public Set<IContainer> getSavedShadowContainers() {
    	if (hasSingleFile())
			return null;
		
		return fContainerMembersMap==null?null:fContainerMembersMap.keySet();
		
    }
    
    /**
     * For a PDS the member is matched in the container of newFile, so this assumes the rename
     * stayed in the same container.
     */
    public void shadowFileRenamed(IFile oldFile, IFile newFile){
    	if (hasSingleFile()){
			fShadowObject = newFile;
		}
        else{
            		IContainer container = newFile.getParent();
        		Set<IResource> members = fContainerMembersMap.get(container);
        		if (members != null){
				if (members.remove(oldFile)){
					IZOSResource zosResource = fMemberZOSMap.remove(oldFile);
					fMemberZOSMap.put(newFile, zosResource);
	            		        String repositoryId = fMemberRepositoryMap.remove(oldFile);
	            		        fMemberRepositoryMap.put(newFile, repositoryId);
	            		        Boolean share = fMemberShareFlagMap.remove(oldFile);
	            		        fMemberShareFlagMap.put(newFile, share);
			        
				    members.add(newFile);
	       		}
            		
            		}
        }
    }
    
    /**
     * Each member is re-created under the new container by its name, and its saved map entries are
     * moved to the new file key.
     */
    public void shadowContainerRenamed(IContainer oldContainer, IContainer newContainer){
    	if (hasSingleFile())
			return;
		
    	Set<IResource> oldMembers = fContainerMembersMap.remove(oldContainer);
    	Set<IResource> newMembers = new HashSet<IResource>();
    	if (oldMembers != null){
    		for (IResource oldMember: oldMembers){
    			String memberName = oldMember.getName();
    			IResource newMember = (oldMember instanceof IFile) ? newContainer.getFile(new Path(memberName)) : newContainer.getFolder(new Path(memberName));
    			newMembers.add(newMember);
    			
    			if (oldMember instanceof IFile){
    			IZOSResource zosResource = fMemberZOSMap.remove(oldMember);
				fMemberZOSMap.put(newMember, zosResource);
        		        String repositoryId = fMemberRepositoryMap.remove(oldMember);
        		        fMemberRepositoryMap.put(newMember, repositoryId);
        		        Boolean share = fMemberShareFlagMap.remove(oldMember);
        		        fMemberShareFlagMap.put(newMember, share);
    			}
    			
    		}
    		fContainerMembersMap.put(newContainer, newMembers);
    	}
    }
}
