package com.ibm.ftt.rse.mvs.client.subsystems;

import org.eclipse.rse.subsystems.files.core.model.RemoteFileFilterString;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystemConfiguration;

/**
 * Specialization of RemoteFileFilterString that overrides the cwd separator and allows instantiation
 */
public class SystemFileFilterString extends RemoteFileFilterString {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";

    public SystemFileFilterString() {
 		super();
 	}

 	/**
 	 * Constructor when only the cwd separator string is known, and no filterstring, and no parent folder
 	 *  was previously initialized.
 	 */
 	public SystemFileFilterString(String separator) {
 		super();
 		// Must be set before parse runs, which is why the two- and three-argument separator
 		// constructors chain here first.
 		PATH_SEP = separator;
 	}

 	/**
 	 * Constructor when only filterstring is known
 	 */
 	public SystemFileFilterString(RemoteFileSubSystemConfiguration subsysFactory, String input) {
 		super(subsysFactory, input);
 	}

 	/**
 	 * Constructor when only filterstring is known, and the sep char
 	 */
 	public SystemFileFilterString(String separator, String input) {
 		this(separator);
 		// A null path means only the filter string is parsed, with no parent folder.
 		parse(null, input);
 	}

 	/**
 	 * Explicitly define both the current working directory, and the relative directory.
 	 * We make a delineation between a parent path and filterstring to help in
 	 * running queries.
 	 */
 	public SystemFileFilterString(RemoteFileSubSystemConfiguration subsysFactory, String path, String input) {
 		super(subsysFactory, path, input);
 	}

 	/**
 	 * Explicitly define both the current working directory, and the relative directory.
 	 * We make a delineation between a parent path and filterstring to help in
 	 * running queries.
 	 * <p>
 	 * This constructor is to be used with paths from foreign OSes.
 	 * </p>
 	 */
 	public SystemFileFilterString(String separator, String path, String input) {
 		this(separator);
 		// Parsing happens after PATH_SEP is set, so the given separator is used to split path and
 		// filter string.
 		parse(path, input);
 	}

}
