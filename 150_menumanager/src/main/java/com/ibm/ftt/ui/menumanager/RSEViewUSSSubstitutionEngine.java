package com.ibm.ftt.ui.menumanager;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

import com.ibm.tpf.connectionmgr.core.IBaseAction;

/**
 * The substitution engine of z/OS UNIX files in the Remote Systems view: the name, full path,
 * folder, system and host name and user of a remote file; other resources as the RSE view's engine.
 */
public class RSEViewUSSSubstitutionEngine extends RSEViewSubstitutionEngine {

	protected String getValue(String variable, String parameterString, Object resource, IBaseAction action) {
		if (!(resource instanceof IRemoteFile)) {
			return super.getValue(variable, parameterString, resource, action);
		}
		IRemoteFile file = (IRemoteFile) resource;
		IHost host = file.getHost();
		if (VARIABLE_NAME.equals(variable)) {
			return file.getName();
		} else if (VARIABLE_FULLNAME.equals(variable)) {
			return file.getAbsolutePath();
		} else if (VARIABLE_DATASETNAME.equals(variable)) {
			// A z/OS UNIX file has no data set, so the data set name variable gives the file's
			// folder path here.
			return file.getParentPath();
		} else if (VARIABLE_SYSTEMNAME.equals(variable)) {
			return host == null ? DEFAULT_VALUE : host.getAliasName();
		} else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
			return host == null ? DEFAULT_VALUE : host.getHostName();
		} else if (VARIABLE_USERID.equals(variable)) {
			// A host with no default user id gets the default value, the same as when there is no
			// host at all.
			return host == null || host.getDefaultUserId() == null ? DEFAULT_VALUE : host.getDefaultUserId();
		}
		return super.getValue(variable, parameterString, resource, action);
	}
}
