/*
 * Adds JCL library lookup to the language framework. searchLibraries receives the JCLLIB text in
 * its library argument and parks it in jcllibStrings, keyed by the edit object. It then runs the
 * base search with an empty library and removes the entry afterwards. getLibraries reads that
 * parked entry, splits it into data set names, and, for remote searches, appends the procedure
 * libraries from the resource's JCL_PROCEDURE_DATASETS property followed by SYS1.PROCLIB. The
 * compile and error-feedback queries all return null or false.
 */
package com.ibm.ftt.language.jcl.core;

import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IResource;

public class JCLLanguage extends Language {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., " //$NON-NLS-1$
			+ "5724-T07, Copyright Acme Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$ 

	/**
	 * These compile and feedback queries give the same answer for every resource, so callers get
	 * no JCL-specific build settings.
	 */
	public String getAdditionalJCL(Object resource) {
		return null;
	}

	public String getUserSubstitutionVariables(Object resource) {
		return null;
	}

	public String getCompileOptions(Object resource) {
		return null;
	}

	public boolean doesSupportErrorFeedback(Object resource) {
		return false;
	}

	public String getCompileProcedureName(Object resource) {
		return null;
	}

	public String getCompileStepName(Object resource) {
		return null;
	}

	public String getErrorFeedbackQualifier(Object resource) {
		return null;
	}

	public String getListingDataSetName(Object resource) {
		return null;
	}

	public String getObjectDeckDataSetName(Object resource) {
		return null;
	}

	public String getSyslibDataSetName(Object resource) {
		return null;
	}

	/**
	 * Both ids come from the same call with the same argument, so main files and included files
	 * share one content type.
	 */
	public JCLLanguage() {
		contentTypeId = LanguageContentTypeUtil.getLanguageContentTypeUtil()
				.getContentId(6);
		includeContentTypeId = LanguageContentTypeUtil.getLanguageContentTypeUtil()
			.getContentId(6);
	}
		
	/**
	 * Entries exist only while a searchLibraries call that stored them is running; Hashtable
	 * rejects null keys and values, which is why put is guarded.
	 */
	Hashtable<Object,String> jcllibStrings = new Hashtable<Object,String>();
	
	public IPhysicalFile searchLibraries(IPhysicalFile source, String extensions, boolean remote, String library, String member, Object editObject) {
		String jcllib = library; // JCLLIB string is provided via the library parameter
		library = ""; //$NON-NLS-1$

		// remember the JCLLIB string so getLibraries can add its libraries during the search
		boolean hasJcllibString = false;
		// Both checks are needed because Hashtable.put throws NullPointerException on a null key
		// or value.
		if (editObject!=null && jcllib!=null) {
			hasJcllibString = true;
			jcllibStrings.put(editObject, jcllib);
		}

		IPhysicalFile result = super.searchLibraries(source, extensions, remote, library, member, editObject, false);
		
		// Removal happens only if this call stored an entry, so a null jcllib leaves any existing
		// entry for the same edit object untouched.
		if (hasJcllibString)
			jcllibStrings.remove(editObject);
			
		return result;
	}
	
	/**
	 * The library parameter is ignored. The result lists JCLLIB names first, then the configured
	 * procedure libraries, with SYS1.PROCLIB last.
	 */
	public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject, String library) {
		
		// library not used
		Vector<String> libraries = new Vector<String>();	
		String JCLProcLibraries = null;
		Object resource = null;
		// For any other type, resource stays null and is still passed to the properties manager.
		if (editObject instanceof IResource) {
			resource = (IResource)editObject;
		}
		else if (editObject instanceof ILogicalResource) {
			resource = (ILogicalResource) editObject;
		}
		else if (editObject instanceof IPhysicalResource) {
			resource = (IPhysicalResource) editObject;
		}
		
		// get the JCLLIB string tracked and add to the libraries list (if present)
		if (editObject!=null)
			addJcllibToLibraries(libraries, jcllibStrings.get(editObject));
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		JCLProcLibraries = propertiesInput.getProperty("JCL_PROCEDURE_DATASETS"); //$NON-NLS-1$
		// Example: the property "my.procs other.procs" becomes "MY.PROCS OTHER.PROCS
		// SYS1.PROCLIB", which splits on whitespace into three names. With no property, only
		// SYS1.PROCLIB is added. JCLLIB names are not uppercased.
		if (JCLProcLibraries==null)
			JCLProcLibraries = "SYS1.PROCLIB"; //$NON-NLS-1$
		else
			JCLProcLibraries = JCLProcLibraries.toUpperCase() + " SYS1.PROCLIB"; //$NON-NLS-1$
		StringTokenizer tJCLProcLibraries = new StringTokenizer(JCLProcLibraries);

		// For local searches, only the JCLLIB names are returned.
		if (remote) {
			while (tJCLProcLibraries.hasMoreTokens()) {
				String libToken = tJCLProcLibraries.nextToken();
				libraries.add(libToken);
			}
		}

		
		Trace.trace(this, "com.ibm.systemz.jcl.editor.core", Trace.FINE, "getLibraries() EXIT: " + libraries.toString());
		return libraries;
	}

	/**
	 * Example: "(A.LIB,B.LIB)" loses its parentheses and splits into A.LIB and B.LIB.
	 * StringTokenizer skips empty fields, so "A,,B" gives A and B, but spaces are kept, so "A, B"
	 * gives "A" and " B".
	 */
	private void addJcllibToLibraries(Vector<String> libraries, String jcllibString) {
		if (jcllibString!=null) {
		Trace.trace(this, "com.ibm.systemz.jcl.editor.core", Trace.FINE, "Adding JCLLIB=" + jcllibString);
		try {			
			// remove parantheses surrounding list
			jcllibString = jcllibString.replaceAll("[\\(\\)]", ""); //$NON-NLS-1$ //$NON-NLS-2$
			StringTokenizer tJCLIncludeLibraries = new StringTokenizer(jcllibString, ","); //$NON-NLS-1$
			while (tJCLIncludeLibraries.hasMoreTokens()) {
				String libToken = tJCLIncludeLibraries.nextToken();
				libraries.add(libToken);
			}	
		}
		catch (Exception e){
			// too bad, no JCLLIB => don't add to libraries
		}
		}
		Trace.trace(this, "com.ibm.systemz.jcl.editor.core", Trace.FINE, libraries.toString());
	}
	
	/**
	 * Neither global substitution variables nor program paths are supplied for JCL.
	 */
	public Vector getGlobalSubstitutionVariables(Object resource) {
		return null;
	}

	public Vector getProgramPaths(boolean remote, IPhysicalFile source,
			Object editObject, String library) {
		return null;
	}
}
