package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 * Data set names of the debug launch fields: conversion from remote paths and validation.
 */
public class DebugLaunchUIUtils {

	/** A remote path DSN/MEMBER[.ext] becomes DSN(MEMBER); a data set path stays the data set name. */
	public static String convertToDatasetName(String path) {
		// A null path gives an empty name instead of throwing, so the result can go straight into
		// a field.
		if (path == null)
			return ""; //$NON-NLS-1$
		// Only one leading slash is dropped, so "/a.b/mem.cbl" is read as "a.b/mem.cbl".
		String p = path.startsWith("/") ? path.substring(1) : path; //$NON-NLS-1$
		int slash = p.indexOf('/');
		// With no slash, the whole path is the data set name, so "a.b" gives "A.B".
		if (slash < 0)
			return p.toUpperCase();
		String member = p.substring(slash + 1);
		// The extension is cut at the first dot of the member, so "MEM.X.Y" keeps only "MEM".
		int dot = member.indexOf('.');
		if (dot >= 0)
			member = member.substring(0, dot);
		// For example, "/a.b/mem.cbl" gives "A.B(MEM)".
		return (p.substring(0, slash) + "(" + member + ")").toUpperCase(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Null when name is a valid DSN or DSN(MEMBER) on the host (quotes allowed), else the message. */
	public static String validateDatasetOrMemberName(String hostName, String name) {
		String n = unquote(name);
		String member = null;
		// The first '(' splits the name, so "'a.b(m)'" checks data set "A.B" and member "M".
		int open = n.indexOf('(');
		if (open >= 0) {
			// A name with '(' but no closing ')', such as "A.B(M", fails before the validator
			// runs, and the message shows the name as typed.
			if (!n.endsWith(")")) //$NON-NLS-1$
				return NLS.bind(DebugMessages.CRRDG8006, name);
			member = n.substring(open + 1, n.length() - 1);
			n = n.substring(0, open);
		}
		String codepage = hostCodePage(hostName);
		int rc = IMVSNameValidator.singleton.validateDataSetName(n, codepage);
		// The member is checked only when the data set name passed, so the message is always for
		// the first failing part.
		if (rc == 0 && member != null)
			rc = IMVSNameValidator.singleton.validateMemberName(member, codepage);
		return rc == 0 ? null : IMVSNameValidator.singleton.getErrorMessage(rc);
	}

	/** Null when name is a valid data set name with no member (a library), else the message. */
	public static String validateDatasetLibName(String hostName, String name) {
		String n = unquote(name);
		// Any parenthesis fails here, because a library name may not name a member.
		if (n.indexOf('(') >= 0)
			return NLS.bind(DebugMessages.CRRDG8007, name);
		int rc = IMVSNameValidator.singleton.validateDataSetName(n, hostCodePage(hostName));
		return rc == 0 ? null : IMVSNameValidator.singleton.getErrorMessage(rc);
	}

	/** Null when name is an existing workspace file, else the message. */
	public static String validateLocalFile(String name) {
		// A null or empty name fails without a workspace lookup, and a folder or project at the
		// path fails too.
		IResource file = name == null || name.isEmpty() ? null : ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(name));
		return file != null && file.getType() == IResource.FILE ? null : NLS.bind(DebugMessages.CRRDG8006, name);
	}

	private static String unquote(String name) {
		// A null name becomes empty. Quotes are removed only when both ends have one and there are
		// at least two characters, so a lone "'" is kept.
		String n = name == null ? "" : name.trim(); //$NON-NLS-1$
		if (n.length() > 1 && n.startsWith("'") && n.endsWith("'")) //$NON-NLS-1$ //$NON-NLS-2$
			n = n.substring(1, n.length() - 1);
		return n.toUpperCase();
	}

	private static String hostCodePage(String hostName) {
		// A null host or "*" passes a null code page to the validator.
		return hostName == null || hostName.equals("*") ? null : PBMVSNameValidator.getSingleton().getHostCodePage(hostName); //$NON-NLS-1$
	}
}
