/*
 * Answers Eclipse expression property tests that decide whether debug launch actions apply to a
 * selection or editor input. Each check walks a selection item by item, unwraps an MVSFileResource
 * to its z/OS resource and adapts other objects through the info provider from DebugLaunchUtils.
 * It recurses down to a data set member, a workspace file or an editor input. Every result passes
 * through matchesResult, which compares it with the expected value, so one test can assert either
 * outcome.
 */
package com.ibm.ftt.debug.ui.launch;

import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.debug.pdt.profile.internal.model.DebugProfileDTSP;
import com.ibm.debug.pdt.profile.internal.model.DebugProfileRoot;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.debug.ui.DebugLaunchUtils;
import com.ibm.ftt.debug.ui.IIDzInfoProvider;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.Locale;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ide.FileStoreEditorInput;

public class LaunchPropertyTester extends PropertyTester {
	
	/**
	 * Compared with lowercased extensions, so JCL and Jcl both match.
	 */
	private static final String JCL = "jcl";
	
	/**
	 * Members with exactly this extension are load modules; unlike the JCL check, the comparison
	 * is case-sensitive.
	 */
	public static final String EXE = "exe";
	
	private static final String IS_DEBUGGABLE = "isDebuggable"; //$NON-NLS-1$
	
	private static final String IS_LOAD_MODULE = "isLoadModule"; //$NON-NLS-1$
	
	private static final String IS_JCL = "isJCL"; //$NON-NLS-1$
	
	private static final String IS_STANDALONE = "isStandalone"; //$NON-NLS-1$
	
	private static final String HAS_PROFILES = "hasProfiles"; //$NON-NLS-1$
	
	private static final String HAS_CONNECTIONS = "hasConnections"; //$NON-NLS-1$
	
	private static final ILanguageManager fManager = LanguageManagerFactory.getSingleton();

	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// isDebuggable ORs the load-module and source checks, each already matched against
		// expectedValue. isStandalone ignores the receiver and compares expectedValue with the
		// global flag by equals. Unknown properties pass.
		if (property.equals(IS_DEBUGGABLE))
			return isLoadModule(receiver, args, expectedValue) || isSourceMember(receiver, args, expectedValue);
		else if (property.equals(IS_LOAD_MODULE))
			return isLoadModule(receiver, args, expectedValue);
		else if (property.equals(IS_JCL))
			return isSourceMemberJCL(receiver, args, expectedValue);
		else if (property.equals(IS_STANDALONE))
			return expectedValue.equals(isStandaloneDebug());
		else if (property.equals(HAS_PROFILES))
			return hasProfiles(receiver, args, expectedValue);
		else if (property.equals(HAS_CONNECTIONS))
			return hasConnections(receiver, args, expectedValue);
		else
			return true;
	}

	private boolean isLoadModule(Object receiver, Object[] args, Object expectedValue){
		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		
		// A selection passes only when every item does, and an empty one passes. With a non-String
		// expected value it is not iterated and falls through to the remaining branches.
		if (receiver instanceof IStructuredSelection && expectedValue instanceof String) {
			IStructuredSelection sel = (IStructuredSelection) receiver;
			for (Object item : sel.toArray())
				if(!isLoadModule(item, args, expectedValue))
					return false;
			return true;
		}
		else if(receiver instanceof IZOSDataSetMember && ((IZOSDataSetMember) receiver).getFileExtension()!=null) {
			return matchesResult(((IZOSDataSetMember) receiver).getFileExtension().equals(EXE), expectedValue);
		} else if (receiver instanceof MVSFileResource) {
			return isLoadModule(((MVSFileResource) receiver).getZOSResource(), args, expectedValue);
		} else if (provider!=null && provider.handles(receiver)) {
			Object item = provider.getAdapter(receiver, IZOSDataSetMember.class);
			if (item != null)
				return isLoadModule(item, args, expectedValue);
		}
		// Unrecognised receivers count as false, so expecting false for them succeeds.
		return matchesResult(false, expectedValue);
	}
	
	private boolean isSourceMember(Object receiver, Object[] args, Object expectedValue) {
		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		
		if (receiver instanceof IStructuredSelection && expectedValue instanceof String) {
			IStructuredSelection sel = (IStructuredSelection) receiver;
			for (Object item : sel.toArray())
				if(!isSourceMember(item, args, expectedValue))
					return false;
			return true;
		}
		else if(receiver instanceof IZOSDataSetMember) {
			// A member counts as source when the language manager maps it to any language.
			ILanguage lang = fManager.getLanguage((IZOSDataSetMember) receiver);
			return matchesResult(lang != null, expectedValue);
		} else if (receiver instanceof MVSFileResource) {
			return isSourceMember(((MVSFileResource) receiver).getZOSResource(), args, expectedValue);
		} else if (receiver instanceof IFileEditorInput) {
			ILanguage lang = fManager.getLanguage((IFileEditorInput) receiver);
			return matchesResult(lang != null, expectedValue);
		} else if (provider!=null && provider.handles(receiver)) {
			Object item = provider.getAdapter(receiver, IZOSDataSetMember.class);
			if (item != null)
				return isSourceMember(item, args, expectedValue);
		} 
		return matchesResult(false, expectedValue);
	}

	private boolean isSourceMemberJCL(Object receiver, Object[] args, Object expectedValue){
		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		
		if (receiver instanceof IStructuredSelection && expectedValue instanceof String) {
			IStructuredSelection sel = (IStructuredSelection) receiver;
			for (Object item : sel.toArray())
				if(!isSourceMemberJCL(item, args, expectedValue))
					return false;
			return true;
		}
		else if(receiver instanceof IZOSDataSetMember) {
			// A member is JCL only in text transfer mode with a jcl extension in any case; for
			// example, JOB.JCL in binary mode is not JCL.
			IMVSFileMapping.TransferMode mode = ((IZOSDataSetMember) receiver).getMVSFileMapping().getTransferMode2();
			String fileExtension = ((IZOSDataSetMember) receiver).getFileExtension();
		    return matchesResult(mode.equals(IMVSFileMapping.TransferMode.TEXT) && 
		       fileExtension!=null && fileExtension.toLowerCase(Locale.getDefault()).equals(JCL), expectedValue);
		} else if (receiver instanceof MVSFileResource) {
			return isSourceMemberJCL(((MVSFileResource) receiver).getZOSResource(), args, expectedValue);
		} else if (receiver instanceof IFileEditorInput) {
		    return isIFileJCL(((IFileEditorInput) receiver).getFile(), expectedValue);
		} else if (receiver instanceof IFile) {
			return isIFileJCL((IFile) receiver, expectedValue);
		} else if (receiver instanceof FileStoreEditorInput) {
		    // Outside the workspace, the extension is the text after the last dot. For example,
		    // a.b.JCL gives JCL, which matches after lowercasing, and a name with no dot is false.
		    String name = ((FileStoreEditorInput) receiver).getName();
		    int idx = name.lastIndexOf('.');
		    if (idx > -1)
		    	return isFileExtensionJCL(name.substring(idx + 1), expectedValue);
		    else
		    	return matchesResult(false, expectedValue);
		} else if (provider!=null && provider.handles(receiver)) {
			Object item = provider.getAdapter(receiver, IZOSDataSetMember.class);
			if (item != null)
				return isSourceMemberJCL(item, args, expectedValue);
		} 
		return matchesResult(false, expectedValue);
	}
	
	private boolean isFileExtensionJCL(String fileExtension, Object expectedValue) {
		return matchesResult(fileExtension !=null && fileExtension.toLowerCase(Locale.getDefault()).equals(JCL), expectedValue);
	}
	
	private boolean isIFileJCL(IFile file, Object expectedValue) {
		// A null file reaches isFileExtensionJCL as a null extension and gives false.
		return isFileExtensionJCL(file==null ? null : file.getFileExtension(), expectedValue);
	}
	
	/**
	 * Accepts a Boolean, or a String parsed by Boolean.valueOf, so "TRUE" means true and any other
	 * text means false. A null or any other type always fails, whatever the value.
	 */
	private boolean matchesResult(boolean value, Object expectedValue){
		if (expectedValue instanceof Boolean) {
			if (value == ((Boolean)expectedValue).booleanValue())
				return true;
			else
				return false;
		}
		else if (expectedValue instanceof String)
			return matchesResult(value, Boolean.valueOf((String)expectedValue));
		else
			return false;
	}
	
	static boolean isStandaloneDebug() {
		return DebugLaunchUtils.isStandaloneDebug();
	}
	
	/**
	 * A member needs a DTSP profile bound to its own connection, while a workspace file needs only
	 * some DTSP profile with a connection name.
	 */
	private boolean hasProfiles(Object receiver, Object[] args, Object expectedValue){
		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		
		if (receiver instanceof IZOSDataSetMember) {
			// The member's system must be a z/OS system image, and its name is the connection name
			// compared.
			IZOSSystemImage system = (IZOSSystemImage) ((IZOSDataSetMember) receiver).getSystem();
			return matchesResult(hasProfile(system.getName()), expectedValue);
		} else if (receiver instanceof MVSFileResource) {
			return hasProfiles(((MVSFileResource) receiver).getZOSResource(), args, expectedValue);
		} else if (receiver instanceof IFile) {
			return matchesResult(profilesExist(), expectedValue);
		} else if (receiver instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput) receiver).getFile();

			if (file!=null){
				// If the file's properties give a remote edit object that is an IAbstractResource,
				// the test recurses on it; otherwise the file takes the IFile rule. A null file
				// ends as false.
				PBSystemIFileProperties props = new PBSystemIFileProperties(file);
				Object editObject = props.getRemoteEditObject();
				if (editObject instanceof IAbstractResource)
					return hasProfiles(editObject, args, expectedValue);
				else
					return hasProfiles(file, args, expectedValue);
			}
		} else if (provider!=null && provider.handles(receiver)) {
			Object item = provider.getAdapter(receiver, IZOSDataSetMember.class);
			if (item != null)
				return hasProfiles(item, args, expectedValue);
		}
		return matchesResult(false, expectedValue);
	}
	
	private boolean hasProfile(String name) {
		// Each profile is cast to DebugProfile before the DTSP check; only DTSP profiles with an
		// equal, non-null connection name match.
		for (Object object : DebugProfileRoot.getInstance().getDebugProfiles()) {
			DebugProfile p = (DebugProfile) object;
			if (object instanceof DebugProfileDTSP) {
				if (p.getConnectionName() != null && p.getConnectionName().equals(name))
					return true;
			}
		}
		return false;
	}
	
	private boolean profilesExist() {
		for (Object object : DebugProfileRoot.getInstance().getDebugProfiles()) {
			DebugProfile p = (DebugProfile) object;
			if (object instanceof DebugProfileDTSP) {
				if (p.getConnectionName() != null)
					return true;
			}
		}
		return false;
	}
	
	private boolean hasConnections(Object receiver, Object[] args, Object expectedValue){
		// The receiver is ignored; the result is true as soon as the registry returns any z/OS
		// system image, so with none registered, expecting false succeeds.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (Object system : systems) {
			if (system instanceof IZOSSystemImage) {
				return matchesResult(true, expectedValue);
			}
		}
		return matchesResult(false, expectedValue);
	}
}
