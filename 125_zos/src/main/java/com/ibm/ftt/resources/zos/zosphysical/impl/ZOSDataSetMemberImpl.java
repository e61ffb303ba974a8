/*
 * Models one member of a partitioned data set as an EMF object whose container is the owning data
 * set, and hands content, creation, rename and property work to an underlying MVS resource reached
 * through getMvsResource. A name is split at its first dot into an extension-free member name,
 * while the extension itself is read from the file mapping. Creation asks the data set's MVS
 * resource for a member model, installs it as this object's MVS resource, copies mapping and bidi
 * settings when bidi is enabled and a mapping is given, then uploads the content; on failure it
 * withdraws this object from the data set's member map and lists. Callbacks from the MVS layer
 * (deleted, renamed, staled, needs refresh) keep the parent's member map, stale flags and
 * subscribers in step.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Implements ZOSDataSetMember on top of ZOSResourceImpl, adding a size, the extension-free name
 * and the containment link to a ZOSPartitionedDataSet, which the EMF methods below handle as
 * feature ID 6.
 */
public class ZOSDataSetMemberImpl extends ZOSResourceImpl implements ZOSDataSetMember {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    protected String memberName = ""; //$NON-NLS-1$

    protected String mappedExtension = ""; //$NON-NLS-1$

    /**
     * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
     * @see #getSize()
     */
    protected static final long SIZE_EDEFAULT = 0L;

    /**
     * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
     * @see #getSize()
     */
    protected long size = SIZE_EDEFAULT;

    /**
     * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
     * @see #getNameWithoutExtension()
     */
    protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
     * @see #getNameWithoutExtension()
     */
    protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

    /**
     * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
     * @see #getFileExtension()
     */
    protected static final String FILE_EXTENSION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
     * @see #getFileExtension()
     */
    protected String fileExtension = FILE_EXTENSION_EDEFAULT;

    protected ZOSDataSetMemberImpl() {
        super();
    }

    /**
     * Ties this object to the ZOSDataSetMember EClass from the package singleton, which EMF uses
     * when it resolves features reflectively.
     */
    protected EClass eStaticClass() {
        return ZosphysicalPackage.eINSTANCE.getZOSDataSetMember();
    }

    public long getSize() {
        return size;
    }

    /**
     * @param newSize
     *            The new size of the '<em>Size</em>' attribute.
     * @see #getSize()
     */
    public void setSize(long newSize) {
        size = newSize;
    }

    /**
     * Stores the full name through the superclass, then derives the extension-free name by cutting
     * at the first dot: "PROG.cbl" gives "PROG", "A.B.C" gives "A", and a name with no dot is
     * copied whole.
     */
    public void setName(String newName) {
        super.setName(newName);
        int index = newName.indexOf("."); //$NON-NLS-1$
        if (index > -1) {
            setNameWithoutExtension(newName.substring(0, index));
        } else {
            setNameWithoutExtension(newName);
        }
    }

    /**
     * This will be invoked when the File is initially populated by the model
     */
    public void validateName() {
        // Sets hasBadName from the extension-free name, so setName must have run first. The host
        // code page starts as the host's default encoding and is replaced by the subsystem's
        // MVS-files encoding when the subsystem provides one.
        String name = getNameWithoutExtension();
        ISubSystem mvsSubSystem = ((ZOSResourceImpl) getDataset()).getMvsResource().getMVSFileSystem().getSubSystem();
        String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
        if (mvsSubSystem != null && mvsSubSystem instanceof ISubSystemEncodingProvider) {
            hostCp = ((ISubSystemEncodingProvider) mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
        }

        // Insure that only characters valid for the local host codepage are used but
        // also accept unicode characters for DBCS multi-byte character names stored unicode format
        String codeVariants = IMVSNameValidator.singleton.getCodeVariants(hostCp);
        // Characters the validator returns as converted specials for this code page are added to
        // the accepted variant set when it returns any.
        String convertedCharacters = IMVSNameValidator.singleton.getConvertedSpecialCharacters(new byte[] { (byte) 0xc0 }, hostCp);
        if (convertedCharacters != null) {
            codeVariants = codeVariants + convertedCharacters;
        }
        // Upper- and lower-case copies of the variant set let the loop tell case-bearing variant
        // characters apart from those with no case.
        String allUpper = codeVariants.toUpperCase();
        String allLower = codeVariants.toLowerCase();
        StringBuilder cmpBuf = new StringBuilder();
        // A character found in both cased copies, or in neither, is collected for the case check
        // below; for example an ordinary letter 'a' that is not a variant is in neither copy and
        // is collected. A character found in only one copy must appear in the variant set exactly
        // as written, or the name is marked bad and the method returns at once.
        for (char c : name.toCharArray()) {
            boolean isUpper = allUpper.indexOf(c) >= 0;
            boolean isLower = allLower.indexOf(c) >= 0;
            if ((isUpper && isLower) || (!isUpper && !isLower)) {
                cmpBuf.append(c);
            } else if (codeVariants.indexOf(c) < 0) {
                hasBadName = true;
                return;
            }
        }
        // disallow members with lower case chars; they aren't truly case sensitive
        String cmp = cmpBuf.toString();
        // The name is bad if the validator rejects it for the code page or if any collected
        // character changes under upper-casing; "PROG" passes the case test, while "Prog" fails
        // because its upper-cased form "PROG" differs from it.
        hasBadName = !IMVSNameValidator.singleton.isValidMemberName(name, hostCp) || !cmp.toUpperCase().equals(cmp);
    }

    public String getNameWithoutExtension() {
        return nameWithoutExtension;
    }

    /**
     * @param newNameWithoutExtension
     *            The new value of the '<em>Name Without Extension</em>' attribute.
     * @see #getNameWithoutExtension()
     */
    public void setNameWithoutExtension(String newNameWithoutExtension) {
        nameWithoutExtension = newNameWithoutExtension;
    }

    /**
     * Reads the local extension from the current file mapping rather than from a stored field, so
     * the result follows mapping changes such as the override made in setFileExtension.
     */
    public String getFileExtension() {
        MVSFileMapping fileMapping = getMVSFileMapping();
        return fileMapping.getLocalFileExtension();
    }

    /**
     * @param newFileExtension
     *            The new value of the '<em>File Extension</em>' attribute.
     * @see #getFileExtension()
     */
    public void setFileExtension(String newFileExtension) {

        // We need getFileExtension() to return the new value so it must be set here.
        // Changing it kicks off a subscription service refresh, so nobody should
        // ask for getFileExtension() until the proposed value has been set.
        MVSFileMapping fileMapping = getMVSFileMappingOverride();
        fileMapping.setLocalFileExtension(newFileExtension);
        setMVSFileMappingOverride(fileMapping);

        // If necessary, wait for the override to take effect
        while (newFileExtension != null && !this.getMvsResource().getExtension().equalsIgnoreCase(newFileExtension)) {
            try {
                Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSDataSetMemberImpl#setFileExtension() - getFileExtension() does not match new file extension.   Sleeping for 0.05 second"); //$NON-NLS-1$ //$NON-NLS-2$
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
                Thread.currentThread().interrupt();
                break;
            }
        }
        // This trace is also reached after an interrupt, when the two extensions may still differ.
        Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSDataSetMemberImpl#setFileExtension() - getFileExtension() matches new file extension."); //$NON-NLS-1$ //$NON-NLS-2$

    }
    
	/**
	 * Gives mapping criteria the extension-free member name, so "PROG.cbl" is matched as "PROG".
	 */
	public String getNameForSpecificMappingCriterion() {
		// Get the name w/o the extension
		String nme = getNameWithoutExtension();  
		
		// if for some unknown reason the name w/o the extension is 
		// not filled in yet (timing), return parents name value
		if (nme == null) {
			return super.getNameForSpecificMappingCriterion();
		}else {			
			return nme;
		}
	}

    /**
     * Returns the container only while this object is held under feature 6, the dataset feature in
     * eGet; under any other containment, or none, it returns null.
     */
    public ZOSPartitionedDataSet getDataset() {
        if (eContainerFeatureID != 6)
            return null;
        return (ZOSPartitionedDataSet) eContainer;
    }

    /**
     * @param newDataset
     *            The new value of the '<em>Dataset</em>' container reference.
     * @see #getDataset()
     */
    public void setDataset(ZOSPartitionedDataSet newDataset) {
        // Acts when the target differs from the current container, or when it is the same non-null
        // object but this member sits under another feature. The order matters: leave the old
        // container, have the new data set add this member on its side with feature ID 5, record
        // the new container under 6, and only then dispatch the collected notifications so
        // listeners see one finished change.
        if (newDataset != eContainer
                || (eContainerFeatureID != 6 && newDataset != null)) {
            // Rejects a data set that already lies below this member, which would form a
            // containment cycle.
            if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource) newDataset))
                throw new IllegalArgumentException("Recursive containment not allowed for " //$NON-NLS-1$
                        + toString());
            NotificationChain msgs = null;
            if (eContainer != null)
                msgs = eBasicRemoveFromContainer(msgs);
            if (newDataset != null)
                msgs = ((InternalEObject) newDataset).eInverseAdd(this, 5, ZOSPartitionedDataSet.class, msgs);
            msgs = eBasicSetContainer((InternalEObject) newDataset, 6,
                    msgs);
            if (msgs != null)
                msgs.dispatch();
        }
    }

    public void appendContent(InputStream source, boolean keepHistory, IProgressMonitor monitor) throws OperationFailedException {
        // Passes a null charset argument through to the four-argument form.
        appendContent(source, keepHistory, null, monitor);
    }

    /**
     * Appends to the local IFile of the MVS resource, then rereads the whole file and pushes it
     * through setContents, so the host copy is written with the appended result. Any failure is
     * logged and rethrown as OperationFailedException.
     */
    public void appendContent(InputStream source, boolean keepHistory, String cs, IProgressMonitor monitor) throws OperationFailedException {
        try {
            IFile file = this.getMvsResource().getFile(null);
            file.appendContents(source, keepHistory, false, monitor);
            setContents(file.getContents(), keepHistory, cs, monitor);
        } catch (Exception ex) {
            LogUtil.log(IStatus.ERROR, ex.toString(), "com.ibm.ftt.resources.zos", ex); //$NON-NLS-1$
            throw new OperationFailedException(ex.getMessage(), "com.ibm.ftt.resources.zos", 268435465, ex); //$NON-NLS-1$
        }
    }

    public InputStream getContents() throws OperationFailedException {

        return getContents(true);
    }

    /**
     * Reads the IFile of the MVS resource. An error is logged only while the system is connected,
     * so a read that fails while disconnected leaves no log entry and only throws
     * OperationFailedException.
     */
    public InputStream getContents(boolean force) throws OperationFailedException {

        InputStream is = null;
        try {
            is = this.getMvsResource().getFile(null).getContents();
        } catch (Exception ex) {
            if (this.getSystem().isConnected()) {
                LogUtil.log(IStatus.ERROR, ex.toString(), "com.ibm.ftt.resources.zos", ex); //$NON-NLS-1$
            }
            throw new OperationFailedException(ex.getMessage(), "com.ibm.ftt.resources.zos", 268435458, ex); //$NON-NLS-1$
        }
        return is;
    }

    public void setContents(InputStream source, boolean keepHistory, IProgressMonitor monitor) throws OperationFailedException {
        setContents(source, keepHistory, null, monitor);
    }

    public void setContents(InputStream source, boolean keepHistory, String cs, IProgressMonitor monitor) throws OperationFailedException {
        setContents(null, source, keepHistory, cs, monitor);
    }

    /**
     * All setContents overloads end here, handing doSetContents false and null for its two extra
     * parameters.
     */
    public void setContents(String charsetName, InputStream source, boolean keepHistory, String cs, IProgressMonitor monitor) throws OperationFailedException {
        doSetContents(charsetName, source, keepHistory, cs, false, null, monitor);
    }

    /**
     * The create overloads all reach the five-argument create; only createWithMapping passes a
     * mapping, and only the cs overload passes a charset.
     */
    public void create(InputStream source, boolean keepHistory, IProgressMonitor monitor) throws OperationFailedException {
        create(source, keepHistory, null, null, monitor);
    }

    // importing inherits mapping information
    public void createWithMapping(InputStream source, boolean keepHistory, MVSFileMapping fileMapping, IProgressMonitor monitor) throws OperationFailedException {
        create(source, keepHistory, fileMapping, null, monitor);
    }

    public void create(InputStream source, boolean keepHistory, String cs, IProgressMonitor monitor) throws OperationFailedException {
        create(source, keepHistory, null, cs, monitor);
    }

    /**
     * Does its work only when the data set's MVS resource is a PartitionedDataSet. The
     * creating-new-member flag set on that resource is cleared in the finally block whether
     * creation succeeds or throws.
     */
    public void create(InputStream source, boolean keepHistory, MVSFileMapping fileMapping, String cs, IProgressMonitor monitor) throws OperationFailedException {
        ZOSPartitionedDataSet dataSet = getDataset();
        MVSResource resource = ((ZOSPartitionedDataSetImpl) dataSet).getMvsResource();
        Member member = null;

        if (resource instanceof PartitionedDataSet) {
            // Set flag to indicate we're creating a new member to prevent extra
            // lookup
            ((PartitionedDataSetImpl) resource).setCreatingNewMember(true);

            try {
                // Create a member.  Allow the created member to become the
                // mvsResource for this new model.
                String memberName = getNameWithoutExtension();
                // The new member model becomes this object's MVS resource before any upload, so
                // the mapping copy and any later access go through it.
                member = ((PartitionedDataSet) resource).createMemberModel(memberName, monitor);
                setMvsResource(member);

                // Mapping values are copied only when bidi support is enabled and a mapping was
                // passed, as createWithMapping does.
                if (CommonBidiTools.isBidiEnabled() && member instanceof MVSResource) {
                    // Copy mapping information
                    MVSFileMapping mapping = fileMapping;

                    if (mapping != null) {
						// Set mapping.
                        ((MVSResource) member).setTransfer(mapping.getTransfer());
                        ((MVSResource) member).setLocalCp(mapping.getLocalCodePage());
                        ((MVSResource) member).setHostCp(mapping.getHostCodePage());
                        ((MVSResource) member).setNotSymbol(mapping.getNotSymbol());
						((MVSResource) member).setLanguageForExtension(mapping.getLanguageForExtension());

                        BidiOptions bo = null;

                        // Bidi options are loaded from a BCT file when a BCT path is set,
                        // otherwise built from a non-empty options spec, and otherwise stay null.
                        if (mapping.getBCTFilePath() != null) {
                            bo = BidiOptionsLoader.load(mapping.getBCTFileName());
                        } else if (mapping.getBidiOptionsSpec() != null && !mapping.getBidiOptionsSpec().equals(BidiOptionsSpec.EMPTY_SPEC)) {
                            bo = BidiOptionsSpec.createOptionsFromSpec(mapping.getBidiOptionsSpec());
                        }

                        ((MVSResource) member).setBidiOptions(bo);
                        ((MVSResource) member).setExtension(mapping.getLocalFileExtension());
                    }
                }

                // Uploads the content to the host, then tells the partitioned data set that the
                // member now exists.
                member.putFile(source, cs, monitor);
                ((PartitionedDataSet) resource).memberCreated(member);
            }

            catch (Exception ex) {
                // Rolls back in order: clear this object's MVS resource, try to remove the
                // half-made member (a failure there is only logged), drop this object from the
                // data set's member map and member list, drop the member from the MVS member list,
                // each under its collection's lock, and finally rethrow as
                // OperationFailedException.
                LogUtil.log(IStatus.ERROR, ex.toString(), "com.ibm.ftt.resources.zos", ex); //$NON-NLS-1$

                try {
                    // Null out mvs resource prior to removal
                    setMvsResource(null);

                    if (member != null) {
                        member.remove(null);
                    }
                } catch (Exception ex2) {
                    LogUtil.log(IStatus.ERROR, ex2.toString(), "com.ibm.ftt.resources.zos", ex2); //$NON-NLS-1$
                }

                // Pull this file out of the data set's list and map
                Map memberMap = dataSet.getMemberMap();
                synchronized (memberMap) {
                    // The member map is keyed by the extension-free name, matching
                    // getNameWithoutExtension.
                    memberMap.remove(getNameWithoutExtension());
                }
                List memberList = dataSet.getMembers();
                synchronized (memberList) {
                    memberList.remove(this);
                }

                // mvsFile may point to a
                // ghosted file at this point.
                List mvsMemberList = ((PartitionedDataSet) resource).getMember();
                synchronized (mvsMemberList) {
                    mvsMemberList.remove(member);
                }

                throw new OperationFailedException(ex.getMessage(), "com.ibm.ftt.resources.zos", 268435456, ex); //$NON-NLS-1$
            } finally {
                // Unset flag signaling that we're done creating
                ((PartitionedDataSetImpl) resource).setCreatingNewMember(false);
            }
        }

        // A null member here means the MVS resource was not a PartitionedDataSet, because every
        // failure inside the try block throws before this check is reached.
        if (member == null) {
            Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSDataSetMemberImpl.create(): Member value returned from MVS Layer is NULL"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Members do not provide a content type; any caller gets UnsupportedOperationException.
     */
    public IZContentType getContentType() {
        throw new UnsupportedOperationException();
    }

    /**
     * EMF inverse add for the two bidirectional references: feature 1 swaps the volume after
     * detaching from the old volume's side, and feature 6 re-parents this member under a new data
     * set after leaving the old container. A negative feature ID skips the switch and just
     * replaces the container under that ID.
     */
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass,
            NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 1:
                    if (volume != null)
                        msgs = ((InternalEObject) volume).eInverseRemove(this, 1,
                                ZOSVolume.class, msgs);
                    return basicSetVolume((ZOSVolume) otherEnd, msgs);
                case 6:
                    if (eContainer != null)
                        msgs = eBasicRemoveFromContainer(msgs);
                    return eBasicSetContainer(otherEnd, 6, msgs);
                default:
                    return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
            }
        }
        if (eContainer != null)
            msgs = eBasicRemoveFromContainer(msgs);
        return eBasicSetContainer(otherEnd, featureID, msgs);
    }

    /**
     * Mirror of eInverseAdd: clears the attributes (0), the volume (1) or the container (6), and a
     * negative ID clears the container under that ID.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass,
            NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0:
                    return basicSetAttributes(null, msgs);
                case 1:
                    return basicSetVolume(null, msgs);
                case 6:
                    return eBasicSetContainer(null, 6, msgs);
                default:
                    return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
            }
        }
        return eBasicSetContainer(null, featureID, msgs);
    }

    /**
     * Called before re-parenting. For feature 6 it asks the data set to drop this member on its
     * side with feature ID 5, the same ID setDataset adds with. A negative container ID is turned
     * back into the opposite feature through EOPPOSITE_FEATURE_BASE.
     */
    public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
        if (eContainerFeatureID >= 0) {
            switch (eContainerFeatureID) {
                case 6:
                    return eContainer.eInverseRemove(this, 5,
                            ZOSPartitionedDataSet.class, msgs);
                default:
                    return eDynamicBasicRemoveFromContainer(msgs);
            }
        }
        return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
    }

    /**
     * Reflective getter whose IDs 0 to 6 match the numbering used by eSet, eUnset, eIsSet and the
     * container methods. Size is boxed as a Long, and when resolve is false the volume comes from
     * basicGetVolume.
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getAttributes();
            case 1:
                if (resolve)
                    return getZOSVolume();
                return basicGetVolume();
            case 2:
                return getName();
            case 3:
                return new Long(getSize());
            case 4:
                return getNameWithoutExtension();
            case 5:
                return getFileExtension();
            case 6:
                return getDataset();
        }
        return eDynamicGet(eFeature, resolve);
    }

    /**
     * Values must have the types eGet returns: size must be a Long, not an Integer, or the cast
     * throws ClassCastException.
     */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                setAttributes((ResourceAttributes) newValue);
                return;
            case 1:
                setVolume((ZOSVolume) newValue);
                return;
            case 2:
                setName((String) newValue);
                return;
            case 3:
                setSize(((Long) newValue).longValue());
                return;
            case 4:
                setNameWithoutExtension((String) newValue);
                return;
            case 5:
                setFileExtension((String) newValue);
                return;
            case 6:
                setDataset((ZOSPartitionedDataSet) newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * Restores the defaults: size to 0, names and extension to null, references to null. Unsetting
     * the extension calls setFileExtension with null, which skips its wait loop.
     */
    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                setAttributes((ResourceAttributes) null);
                return;
            case 1:
                setVolume((ZOSVolume) null);
                return;
            case 2:
                setName(NAME_EDEFAULT);
                return;
            case 3:
                setSize(SIZE_EDEFAULT);
                return;
            case 4:
                setNameWithoutExtension(NAME_WITHOUT_EXTENSION_EDEFAULT);
                return;
            case 5:
                setFileExtension(FILE_EXTENSION_EDEFAULT);
                return;
            case 6:
                setDataset((ZOSPartitionedDataSet) null);
                return;
        }
        eDynamicUnset(eFeature);
    }

    /**
     * An attribute counts as set when it differs from its default, so a size of 0 reads as unset.
     * The dataset test goes through getDataset, so a container held under another feature reads as
     * unset.
     */
    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return attributes != null;
            case 1:
                return volume != null;
            case 2:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 3:
                return size != SIZE_EDEFAULT;
            case 4:
                return NAME_WITHOUT_EXTENSION_EDEFAULT == null ? nameWithoutExtension != null : !NAME_WITHOUT_EXTENSION_EDEFAULT
                        .equals(nameWithoutExtension);
            case 5:
                return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null : !FILE_EXTENSION_EDEFAULT
                        .equals(fileExtension);
            case 6:
                return getDataset() != null;
        }
        return eDynamicIsSet(eFeature);
    }

    /**
     * Maps this class's feature IDs to those of IPhysicalFile: 3 (size) to 1, 4 (extension-free
     * name) to 2 and 5 (extension) to 3. Any other ID gives -1 for that interface, and other
     * interfaces go to the superclass.
     */
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
        if (baseClass == IPhysicalFile.class) {
            switch (derivedFeatureID) {
                case 3:
                    return 1;
                case 4:
                    return 2;
                case 5:
                    return 3;
                default:
                    return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * Inverse of eBaseStructuralFeatureID, so IPhysicalFile feature 2 reaches eGet case 4, the
     * extension-free name.
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == IPhysicalFile.class) {
            switch (baseFeatureID) {
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 5;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * Defaults to not forcing a refresh of host properties.
     */
    public FileCharacteristics getFileCharacteristics() {
        return getFileCharacteristics(false);
    }

    /**
     * Refreshes host properties on the MVS resource, then copies its bad-hex flag, sequence-number
     * flag, revision and bad-hex characters into a new FileCharacteristics.
     */
    public FileCharacteristics getFileCharacteristics(boolean force) {

        // Provides the following information:
        // a. If the data set has sequence numbers.
        // b. If the data set has bad hex characters.
        // c. The character set of the bad hex characters.
        // d. The current mod level of the data set.

        MVSResource mvsResource = this.getMvsResource();

        try {
            // Refresh errors are logged and swallowed, so the result is built from whatever values
            // the resource already holds.
            mvsResource.setResourceProperties(force, new NullProgressMonitor());
        }
        // At this point the dataset has presumably been deleted from host
        catch (RemoteFileException e) {
            LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
        } catch (InterruptedException e) {
            LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
        }

        FileCharacteristics fileCharacteristics = ZosphysicalFactory.eINSTANCE.createFileCharacteristics();
        fileCharacteristics.setHasBadHex(mvsResource.isBadHex());
        fileCharacteristics.setHasSeqNos(mvsResource.isSeqNo());
        fileCharacteristics.setModLevel(mvsResource.getRevision());
        // Without a creation date the mod level is blanked to an empty string, replacing the
        // revision set just above.
        if (mvsResource.getCreationDate() == null) {
            fileCharacteristics.setModLevel(""); //$NON-NLS-1$
        }
        fileCharacteristics.setBadHexChars(mvsResource.getBadHexChars());

        return fileCharacteristics;
    }

    /**
     * Adapters come from the platform adapter manager, with no adapter logic in this class.
     */
    public Object getAdapter(Class adapter) {
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

    /**
     * Identifies the member by system name, extension-free member name and parent data set name;
     * the parent is cast to ZOSDataSet, so it must be one.
     */
    public ZOSResourceIdentifier getResourceIdentifier() {
        ZOSResourceIdentifier ri = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
        ri.setSystem(getSystem().getName());
        ri.setMemberName(getNameWithoutExtension());
        ri.setDataSetName(((ZOSDataSet) getParent()).getName());
        return ri;
    }

    /**
     * Cuts at the last dot, unlike setName, which cuts at the first: "A.B.cbl" passes "A.B" to the
     * superclass.
     */
    protected void doRename(String name) throws OperationFailedException {
        // Strip off the extension
        int pos = name.lastIndexOf("."); //$NON-NLS-1$
        String nameNoExt = pos > -1 ? name.substring(0, pos) : name;
        super.doRename(nameNoExt);
    }

    /**
     * Runs when the host member is gone, clearing related properties and this member's
     * registration in its data set.
     */
    protected void internalMvsResourceDeleted() {

        PhysicalPropertyManager ppm = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();

        ZOSPartitionedDataSet dataSet = getDataset();

        // Don't leave stale main program properties around
        IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(this);
        // If this member was flagged as a main program, the data set's main-program names are
        // reset: empty for COBOL, and CEESTART for PL/I, assembler and C++.
        String mainProgram = props.getProperty("MAINPROGRAM"); //$NON-NLS-1$
        if (mainProgram != null && mainProgram.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
            IResourceProperties dataSetProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(dataSet);
            dataSetProps.setProperty("MAINPROGRAMS.COBOL.NAME", ""); //$NON-NLS-1$ //$NON-NLS-2$
            dataSetProps.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART"); //$NON-NLS-1$ //$NON-NLS-2$
            dataSetProps.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART"); //$NON-NLS-1$ //$NON-NLS-2$
            dataSetProps.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Remove us from our parent member map so we can be
        // recreated later.
        if (dataSet != null) {
            Map memberMap = dataSet.getMemberMap();
            synchronized (memberMap) {
                memberMap.remove(getNameWithoutExtension());
            }
            List memberList = dataSet.getMembers();
            synchronized (memberList) {
                memberList.remove(this);
            }
        }
    }

    /**
     * Re-keys this member in the parent's map from the old extension-free name to newName before
     * the superclass runs, while getNameWithoutExtension still returns the old name.
     */
    public void mvsResourceRenamed(String newName) {

        ZOSPartitionedDataSet zpds = this.getDataset();

        zpds.getMemberMap().remove(getNameWithoutExtension());

        // set the renamed name in the map
        zpds.getMemberMap().put(newName, this);

        // Path is needed for super
        String ext = getMvsResource().getExtension();
        // The superclass gets the name with the MVS extension appended: "NEWPROG" with extension
        // "cbl" becomes "NEWPROG.cbl", and a null or empty extension leaves the name bare.
        if (ext != null && ext.length() > 0) {
            newName = newName + '.' + ext;
        }

        // Call super to make other updates.
        super.mvsResourceRenamed(newName);
    }

    /**
     * Staleness spreads upward: this member, and its data set when it has one, are both marked
     * stale.
     */
    public void mvsResourceStaled() {
        // mark me stale
        setStale(true);

        ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl) getDataset();
        if (pds != null) {
            pds.setStale(true, 0);
        }
    }

    /**
     * After the superclass refresh, a REFRESH event naming this member is published through the
     * data set's publisher, so subscribers to the data set see member changes.
     */
    public void mvsResourceNeedsUIRefresh() {
        super.mvsResourceNeedsUIRefresh();
        ZOSPartitionedDataSet dataSet = this.getDataset();
        dataSet.getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));
    }

    /**
     * Asks the underlying Member, so the MVS resource must be a Member or the cast throws. Host
     * errors and interrupts both become OperationFailedException with the same code.
     */
    public boolean isSCLMControlled() throws OperationFailedException {
        boolean flag = false;
        Member mvsResource = (Member) getMvsResource();
        try {
            flag = mvsResource.isSCLMControlled(null);
        } catch (RemoteFileException exc) {
            throw new OperationFailedException(exc.getMessage(), "com.ibm.ftt.resources.zos", 268435484, exc); //$NON-NLS-1$
        } catch (InterruptedException iex) {
            throw new OperationFailedException(iex.getMessage(), "com.ibm.ftt.resources.zos", 268435484, iex); //$NON-NLS-1$
        }
        return flag;
    }

    /* 
     * Returns true to indicate we're a file
     * 
     * @see com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl#isFile()
     */
    protected boolean isFile() {
        return true;
    }

} // ZOSDataSetMemberImpl
