package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import java.util.Hashtable;

public class LangModelUtil {

	protected static java.util.Hashtable structuredTypeCopies = new Hashtable();

	public static com.ibm.etools.rdbschema.RDBMemberType getCopy(
			com.ibm.etools.rdbschema.RDBMemberType aMT) {

		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RDBMemberType aMT)", //$NON-NLS-1$
					new java.lang.Object[] { aMT });
		}

		com.ibm.etools.rdbschema.RDBMemberType mt = null;
		if (aMT != null) {

			// A predefined type keeps its original primitive type in the copy. A member type of
			// any other kind gives null.
			if (aMT instanceof com.ibm.etools.rdbschema.RDBPredefinedType) {
				mt = ((com.ibm.etools.rdbschema.RDBPredefinedType) aMT)
						.getCopyWithOriginalPrimitiveType();

			} else if (aMT instanceof com.ibm.etools.rdbschema.RDBDistinctType) {
				// this cps over REFERENCE_OriginatingType
				mt = (com.ibm.etools.rdbschema.RDBMemberType) new com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility()
						.copyObject(aMT, null);
				// The copy utility gives a distinct type whose source type is left unresolved, so
				// the original source type object is reassigned. It is shared, not copied.
				if (((com.ibm.etools.rdbschema.RDBDistinctType) aMT)
						.getSourceType() != null)
					((com.ibm.etools.rdbschema.RDBDistinctType) mt)
							.setSourceType(((com.ibm.etools.rdbschema.RDBDistinctType) aMT)
									.getSourceType());
				// drop the originating type that was copied over
				if (aMT.hasOriginatingType())
					mt.setOriginatingType(null);

			} else if (aMT instanceof com.ibm.etools.rdbschema.RDBStructuredType) {

				// A structured type already in the cache makes this call return the original type,
				// not the cached copy. Nested or recursive references therefore stop here instead
				// of recursing forever. Entries are never removed, so a type copied once is
				// returned uncopied on every later call.
				if (structuredTypeCopies.containsKey(aMT)) {
					return (com.ibm.etools.rdbschema.RDBMemberType) com.ibm.db2.tools.common.CommonTrace
							.exit(trace, aMT);
				}

				// UDT base attributes
				com.ibm.etools.rdbschema.RDBStructuredType oldST = (com.ibm.etools.rdbschema.RDBStructuredType) aMT;
				com.ibm.etools.rdbschema.RDBStructuredType newST = (com.ibm.etools.rdbschema.RDBStructuredType) ((com.ibm.etools.rdbschema.RDBMemberType) oldST)
						.getCopy();
				mt = newST;
				// The type is cached before its members are copied, so a member whose type refers
				// back to this structured type hits the cache check above instead of recursing.
				structuredTypeCopies.put(aMT, newST);

				// attributes
				java.util.Iterator iter = ((java.util.List) oldST.getMembers())
						.iterator();
				while (iter.hasNext()) {
					com.ibm.etools.rdbschema.RDBMember oldMemb = (com.ibm.etools.rdbschema.RDBMember) iter
							.next();
					// Each member is copied through the RDBMember overload, which also copies its
					// type. A structured member type may recurse back into this method.
					com.ibm.etools.rdbschema.RDBMember memb = getCopy(oldMemb);
					((java.util.List) newST.getMembers()).add(memb);
				}

				// methods
				java.util.Iterator iter1 = ((java.util.List) ((com.ibm.etools.rdbschema.RDBUserDefinedType) oldST)
						.getMethodList()).iterator();
				while (iter1.hasNext()) {
					com.ibm.etools.rlogic.RLMethod oldMeth = (com.ibm.etools.rlogic.RLMethod) iter1
							.next();
					com.ibm.etools.rlogic.RLMethod meth = (com.ibm.etools.rlogic.RLMethod) oldMeth
							.getCopy();
					((java.util.List) ((com.ibm.etools.rdbschema.RDBUserDefinedType) newST)
							.getMethodList()).add(meth);
					// The copied method is pointed back at the new type so it does not stay
					// attached to the original.
					meth.setUserDefinedType(newST);
				}

				// structuredTypeImplementation
				if (oldST.getStructuredTypeImplementation() != null) {
					newST.setStructuredTypeImplementation(oldST
							.getStructuredTypeImplementation().getCopy());
					// The copied implementation is pointed back at the new type. The RLJar copy
					// depends on this link when it reads it back from the type copy.
					newST.getStructuredTypeImplementation()
							.setStructuredType(newST);
				}

			}
		}

		return (com.ibm.etools.rdbschema.RDBMemberType) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, mt);
	}

	public static com.ibm.etools.rdbschema.RDBMember getCopy(
			com.ibm.etools.rdbschema.RDBMember aMember) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RDBMember aMember)", //$NON-NLS-1$
					new java.lang.Object[] { aMember });
		}

		com.ibm.etools.rdbschema.RDBMember memb = (com.ibm.etools.rdbschema.RDBMember) new com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility()
				.copyObject(aMember, null);
		// The cast assumes every RDBMember passed in is an RDBField; any other member throws
		// ClassCastException. The type is deep-copied so the copied field does not share a type
		// object with the original.
		if (((com.ibm.etools.rdbschema.RDBField) aMember).getType() != null) {
			((com.ibm.etools.rdbschema.RDBField) memb)
					.setType(((com.ibm.etools.rdbschema.RDBField) aMember)
							.getType().getCopy());
		}

		return (com.ibm.etools.rdbschema.RDBMember) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, memb);
	}

	public static com.ibm.etools.rlogic.RLJar getCopy(
			com.ibm.etools.rlogic.RLJar oldJar) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RLJar oldJar)", //$NON-NLS-1$
					new java.lang.Object[] { oldJar });
		}

		com.ibm.etools.rlogic.RLJar newJar = (com.ibm.etools.rlogic.RLJar) new com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility()
				.copyObject(oldJar, null);
		// Assigning UDTImplementation attributes
		java.util.Iterator structIt = ((java.util.List) oldJar
				.getStructuredTypeImplementation()).iterator();
		while (structIt.hasNext()) {
			com.ibm.etools.rdbschema.RDBStructuredType st = ((com.ibm.etools.rdbschema.RDBStructuredTypeImplementation) structIt
					.next()).getStructuredType();
			// The copy is taken from the type that owns each implementation, and the
			// implementation is taken back from that type copy. If the type was already in the
			// cache, the original type comes back, and so does the original implementation.
			com.ibm.etools.rdbschema.RDBStructuredType stCopy = (com.ibm.etools.rdbschema.RDBStructuredType) getCopy(st);
			((java.util.List) newJar.getStructuredTypeImplementation())
					.add(stCopy.getStructuredTypeImplementation());

		}

		return (com.ibm.etools.rlogic.RLJar) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, newJar);
	}

	/**
	 * Returns a copy of a RLRoutine and includes
	 * special handling for returns table for rlfunction.
	 * 
	 * @param aRoutine
	 * @return RLRoutine
	 */
	public static com.ibm.etools.rlogic.RLRoutine getCopy(
			com.ibm.etools.rlogic.RLRoutine aRoutine) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getCopy(RLRoutine aRoutine)", //$NON-NLS-1$
					new java.lang.Object[] { aRoutine });
		}

		com.ibm.etools.rlogic.RLRoutine r = aRoutine.getCopy();

		// copy the routine's RDBTable if it has one
		if (aRoutine instanceof com.ibm.etools.rlogic.RLFunction) {
			com.ibm.etools.rlogic.RLFunction fSource = (com.ibm.etools.rlogic.RLFunction) aRoutine;
			com.ibm.etools.rlogic.RLFunction fTarget = (com.ibm.etools.rlogic.RLFunction) r;
			if (fSource.getRtnTable() != null) {

				// The routine copy may already carry a return table. It is only replaced when it
				// is missing.
				if (fTarget.getRtnTable() == null) {
					fTarget.setRtnTable((com.ibm.etools.rdbschema.RDBTable) ((com.ibm.etools.rdbschema.RDBAbstractTable) fSource
							.getRtnTable()).getcopy());
				}
				java.util.List csList = ((com.ibm.etools.rdbschema.RDBAbstractTable) fSource
						.getRtnTable()).getColumns();
				java.util.List ctList = ((com.ibm.etools.rdbschema.RDBAbstractTable) fTarget
						.getRtnTable()).getColumns();
				// Columns are rebuilt only when the counts differ. Equal counts are taken as
				// already copied, and their column types are not checked.
				if (csList.size() != ctList.size()) {
					ctList.clear();
					// iterate thru the columns, setting each column's RDBType
					// to a RDBMemberType copy made from the routine's
					// RLFunction.getRtnTable().getColumns().getType()
					java.util.Iterator iter = csList.iterator();
					while (iter.hasNext()) {
						com.ibm.etools.rdbschema.RDBColumn cS = (com.ibm.etools.rdbschema.RDBColumn) iter
								.next();
						com.ibm.etools.rdbschema.RDBColumn cT = cS.getCopy();
						// A column copy may lack its type; the type is then copied from the source
						// column through the member-type overload. For a structured type already
						// in the cache, that gives back the original type.
						if (((com.ibm.etools.rdbschema.RDBField) cT).getType() == null)
							((com.ibm.etools.rdbschema.RDBField) cT)
									.setType(getCopy(((com.ibm.etools.rdbschema.RDBField) cS)
											.getType()));
						ctList.add(cT);
					}
				}
			}
		}

		return (com.ibm.etools.rlogic.RLRoutine) com.ibm.db2.tools.common.CommonTrace
				.exit(trace, r);
	}

	/**
	 * This method will return the delimiter from the connection or '"' the
	 * default
	 * 
	 * @param aRlDbCon
	 * @return char delimiter
	 */
	public static char getDelimiter(com.ibm.etools.rlogic.RLDBConnection aRlDbCon) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace
					.create(
							"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
							"LangModelUtil", //$NON-NLS-1$
							"getDelimiter(RLDBConnection aRlDbCon)", //$NON-NLS-1$
							new java.lang.Object[] { aRlDbCon });
		}

		// A double quote is used when there is no connection or its delimiter is null or empty.
		// Only the first character of a longer delimiter is used. For example, "[]" gives '['.
		char delim = '"';
		if (aRlDbCon != null) {
			String sDelim = aRlDbCon.getDelimiter();
			if (sDelim != null && sDelim.length() > 0)
				delim = sDelim.charAt(0);
		}

		return com.ibm.db2.tools.common.CommonTrace.exit(trace, delim);
	}

	/**
	 * This method transforms the parameter style of a routine depending on what
	 * server the routine comes from. Do the following: DB2 - turn D into DB2SQL
	 * turn G into GENERAL turn N into GENERAL WITH NULLS turn J into JAVA
	 * Default(UDB) - turn GNRLNULL into GENERAL WITH NULLS
	 * 
	 * @param aParmStyle
	 *            parameter style from routine
	 * @param aRLDBConnection
	 *            Connection
	 * @return converted parameter style
	 */

	public static String convertParmStyle(String aParmStyle,
			com.ibm.etools.rlogic.RLDBConnection aRLDBConnection) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace
					.create(
							"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
							"LangModelUtil", //$NON-NLS-1$
							"convertParmStyle(String aParmStyle, RLDBConnection aRLDBConnection)", //$NON-NLS-1$
							new java.lang.Object[] { aParmStyle,
									aRLDBConnection });
		}

		if (aParmStyle == null)
			return (java.lang.String) com.ibm.db2.tools.common.CommonTrace
					.exit(trace, null);

		final int DEFAULT = 0;
		final int ON_DB2_AIX = 1;
		final int ON_AS400 = 2;

		int server = 0;
		String uniformParmStyle = null;

		// aRLDBConnection must not be null here, although a null parameter style returns earlier
		// without touching it.
		String platform = aRLDBConnection.getDbProductName();
		if ("DB2".equalsIgnoreCase(platform))//$NON-NLS-1$
			server = ON_DB2_AIX;
		else if ("AS".equalsIgnoreCase(platform))//$NON-NLS-1$
			server = ON_AS400;

		// Any product name other than "DB2" or "AS" falls to DEFAULT. In every branch, an
		// unrecognized style is passed through unchanged.
		switch (server) {
		case DEFAULT:
			// Matching is case-insensitive. For example, "gnrlnull" becomes "GENERAL WITH NULLS".
			if (aParmStyle.equalsIgnoreCase("GNRLNULL"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL WITH NULLS";//$NON-NLS-1$
			else
				uniformParmStyle = aParmStyle;
			break;

		case ON_DB2_AIX:
			if (aParmStyle.equalsIgnoreCase("D"))//$NON-NLS-1$
				uniformParmStyle = "DB2SQL";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("G"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("N"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL WITH NULLS";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("J"))//$NON-NLS-1$
				uniformParmStyle = "JAVA";//$NON-NLS-1$
			else
				uniformParmStyle = aParmStyle;
			break;

		case ON_AS400:
			if (aParmStyle.equalsIgnoreCase("DB2GNRL"))//$NON-NLS-1$
				uniformParmStyle = "DB2GENERAL";//$NON-NLS-1$
			else if (aParmStyle.equalsIgnoreCase("NULLS"))//$NON-NLS-1$
				uniformParmStyle = "GENERAL WITH NULLS";//$NON-NLS-1$
			else
				uniformParmStyle = aParmStyle;
			break;

		}

		return (java.lang.String) com.ibm.db2.tools.common.CommonTrace.exit(
				trace, uniformParmStyle);

	}

	/**
	 * This method is used to determine whether a routine has source, then
	 * whether it is Java or SQL.
	 */
	public static java.lang.String getSourceLanguage(
			com.ibm.etools.rlogic.RLRoutine aRoutine,
			com.ibm.etools.rlogic.RLDBConnection aCon) {
		com.ibm.db2.tools.common.CommonTrace trace = null;
		if (com.ibm.db2.tools.common.CommonTrace.isTrace()) {
			trace = com.ibm.db2.tools.common.CommonTrace.create(
					"com.ibm.db2.tools.dev.dc.cm.model", //$NON-NLS-1$
					"LangModelUtil", //$NON-NLS-1$
					"getSourceLanguage(RLRoutine aRoutine, RLDBConnection aCon)", //$NON-NLS-1$
					new java.lang.Object[] { aRoutine, aCon });
		}

		java.lang.String language = null;

		// if routine has source
		if (aRoutine.getSource() != null
				&& ((java.util.List) aRoutine.getSource()).iterator() != null
				&& ((java.util.List) aRoutine.getSource()).iterator()
						.hasNext()) {
			// get the filename from the source (if it exists)
			com.ibm.etools.rlogic.RLSource rlSource = (com.ibm.etools.rlogic.RLSource) (((java.util.List) aRoutine
					.getSource()).iterator().next());
			final java.lang.String fileName = rlSource.getFileName();

			// if there is a filename, we can determine the language
			if (fileName != null) {
				// get extension from the filename
				final String ext = com.ibm.db2.tools.dev.dc.util.Utility
						.getFileExtension(fileName);
				// have extension - if "java", then language is "Java"
				if (ext != null) {
					// The comparison is case-sensitive. Any other extension, such as "JAVA" or
					// "sqlj", gives "SQL".
					if (ext
							.equals("java")) {//$NON-NLS-1$
						language = "Java";//$NON-NLS-1$
					} else {
						language = "SQL";//$NON-NLS-1$
					}
				}
			}
		}

		// if language still null, get language from the routine's SQL attributes
		if (language == null)
			language = (java.lang.String) new com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute(
					aRoutine, aCon)
					.getAttributeValue(3);

		return (java.lang.String) com.ibm.db2.tools.common.CommonTrace.exit(
				trace, language);
	}

	protected static void processAsync(String action,
			com.ibm.db2.tools.dev.dc.cm.model.DCFolder folder) {
		// The action is not run here. It is wrapped and handed to the component manager, which
		// decides when the Runnable runs.
		com.ibm.db2.tools.dev.dc.cm.ComponentMgr.getInstance().cmMsg(
				new RunAsync(
						action, folder));
	}

	/**
	 * This class is the Runnable class that hands an action and its folder
	 * to the component manager for processing.
	 */
	protected static class RunAsync implements Runnable {
		private static final String copyright = "Licensed Materials -- Property of Example Co.\n(c) Copyright Example Co., 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Co."; //$NON-NLS-1$

		protected String action;
		protected com.ibm.db2.tools.dev.dc.cm.model.DCFolder folder;

		public RunAsync(String action,
				com.ibm.db2.tools.dev.dc.cm.model.DCFolder folder) {
			this.action = action;
			this.folder = folder;
		}

		public void run() {
			com.ibm.db2.tools.dev.dc.cm.ComponentMgr.getInstance()
					.processAction(action, folder);
		}

	}
	
	/**
	 * Result slot 0 holds the owner and slot 1 holds the remaining options. Both stay null for
	 * null input.
	 */
	private static java.lang.String[] parseOwnerAndBindOpts(String fullString) {
		java.lang.String[] aTempArray = new java.lang.String[2];

		if (fullString != null) {
			// Only a string holding both "OWNER" and "owner" is returned whole in slot 1, with
			// slot 0 left null.
			if (fullString.indexOf("OWNER") != -1//$NON-NLS-1$
					&& fullString.indexOf("owner") != -1)//$NON-NLS-1$
				aTempArray[1] = fullString;
			else {
				java.util.StringTokenizer token = new java.util.StringTokenizer(
						fullString);
				com.ibm.db2.tools.common.support.ReuseStringBuffer sb = com.ibm.db2.tools.common.support.ReuseStringBuffer
						.getBuffer(fullString.length());
				while (token.hasMoreTokens()) {
					// Tokens are uppercased, so the remaining options come back in upper case.
					String st = token.nextToken().toUpperCase();

					if (st.startsWith("OWNER")) {//$NON-NLS-1$
						int paranIndex = st.indexOf('(');
						int lastParanIndex = st.indexOf(')');

						// For the token "OWNER(ABC)" this gives "ABC". Without parentheses, or
						// with "(" after ")", substring throws. For example, "OWNER" gives
						// substring(0, -1).
						aTempArray[0] = st.substring(paranIndex + 1,
								lastParanIndex);
					} else {
						// Tokens are rejoined with single spaces, and the trailing space is
						// removed below. For example, "a  b" gives "A B".
						sb.append(st).append(" ");//$NON-NLS-1$
					}
				}
				// remove extra space
				if (sb.length() > 0)
					sb.deleteCharAt(sb.length() - 1);
				aTempArray[1] = com.ibm.db2.tools.common.support.ReuseStringBuffer
						.toString(sb);
			}
		}

		return aTempArray;
	}

}
