package com.ibm.ftt.jclsubmit.actions;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job submit of the JCL submit actions: the actions plug-in's PBJobSubmit, whose submitLocal here takes the JCL
 * itself (a job stream a wizard built) rather than the name of a file holding it.
 */
public class PBJobSubmit extends com.ibm.ftt.ui.actions.PBJobSubmit {

	/**
	 * Submits the JCL text to the named system's JES; resultCode and jobId as for a submitted file.
	 */
	public String submitLocal(String jcl, String systemName) {
		File file = null;
		try {
			// The parent submits a file by name, so the JCL is written to a temporary file first.
			file = File.createTempFile("jobstream", ".jcl"); //$NON-NLS-1$ //$NON-NLS-2$
			Files.write(file.toPath(), jcl.getBytes(StandardCharsets.UTF_8));
			return super.submitLocal(file.getPath(), systemName);
		} catch (IOException e) {
			// A failed write is reported like a job monitor exception.
			resultCode = RESULT_JMEXCEPTION;
			resultMsg = e.getMessage();
			return "RESULT_JMEXCEPTION"; //$NON-NLS-1$
		} finally {
			// The temporary file is deleted on every path, after the parent has submitted it.
			if (file != null)
				file.delete();
		}
	}
}
