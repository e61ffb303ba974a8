package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * A mapping of the tree: its criterion (the data set or member name pattern it applies to, kept as
 * the mapping's name), the local file extension, transfer mode, code pages, PL/I logical not symbol
 * and Bidi options; its children are the member mappings of a data set mapping.
 */
public class MVSFileMappingImpl extends MappingImpl implements MVSFileMapping, MVSFileMappingContainer {

	/**
	 * The local file extensions whose PL/I logical not symbol is converted.
	 */
	private static final String[] NOT_SYMBOL_EXTENSIONS = { "pli", "pl1", "plx", "inc" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * The EBCDIC code point of the logical not symbol.
	 */
	private static final byte EBCDIC_NOT = (byte) 0x5F;

	/**
	 * Lives in this class rather than in the MappingImpl attributes, so defaultWriteObject saves
	 * it and clone copies it by hand.
	 */
	protected String languageForExtension = null;

	protected MVSFileMappingImpl() {
		super();
	}

	/**
	 * True when files with this local extension are PL/I sources whose logical not symbol is
	 * converted; the comparison ignores case, a null extension is no target.
	 */
	public static boolean isLogicalNotSymbolConversionTarget(String ext) {
		if (ext == null) {
			return false;
		}
		for (int i = 0; i < NOT_SYMBOL_EXTENSIONS.length; i++) {
			// The extension is trimmed and compared ignoring case, so " PLI " counts.
			if (NOT_SYMBOL_EXTENSIONS[i].equalsIgnoreCase(ext.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the symbol can stand for PL/I's logical not: one character that is no letter, digit,
	 * blank or character of PL/I's own syntax.
	 */
	public static boolean isPLILogicalNotSymbol(String symbol) {
		if (symbol == null || symbol.length() != 1) {
			return false;
		}
		char c = symbol.charAt(0);
		// Example: "¬" and "^" pass; "=", "A" and any two-character string do not.
		return !Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && "=+-*/(),.'\"%;:&|<>_$@#".indexOf(c) < 0; //$NON-NLS-1$
	}

	/**
	 * Returns the character that the host code page has at the logical not symbol's code point, or
	 * 0 when the code page is unknown here.
	 */
	public static char getPLILogicalNotSymbolAtHost(String hostCharset) {
		if (hostCharset == null || !Charset.isSupported(hostCharset)) {
			return 0;
		}
		String s = new String(new byte[] { EBCDIC_NOT }, Charset.forName(hostCharset));
		// A byte may decode to something other than one char; 0 then means no answer, as it does
		// for an unknown code page.
		return s.length() == 1 ? s.charAt(0) : 0;
	}

	public String getCriterion() {
		return getName();
	}

	public void setCriterion(String criterion) {
		setName(criterion);
	}

	public List getChildren() {
		return getMapping();
	}

	public String getLocalFileExtension() {
		return getExt();
	}

	public void setLocalFileExtension(String localFileExtension) {
		setExt(localFileExtension);
	}

	public TransferMode getTransferMode() {
		// Stored as the enum's toString and parsed back with fromString; null stays null.
		return getTransfer() == null ? null : TransferMode.fromString(getTransfer());
	}

	public void setTransferMode(TransferMode transferMode) {
		setTransfer(transferMode == null ? null : transferMode.toString());
	}

	/**
	 * Reads the same stored string as the core interface's TransferMode, so both enum types share
	 * one attribute.
	 */
	public IMVSFileMapping.TransferMode getTransferMode2() {
		return getTransfer() == null ? null : IMVSFileMapping.TransferMode.fromString(getTransfer());
	}

	public void setTransferMode(IMVSFileMapping.TransferMode transferMode) {
		setTransfer(transferMode == null ? null : transferMode.toString());
	}

	/**
	 * The parent holds this mapping among its children, so setting it moves the mapping there;
	 * null takes it out of its present parent.
	 */
	public void setParent(Object parent) {
		// Returning early keeps the mapping from being removed and re-added, which would move it
		// to the end of the parent's children.
		if (parent == eContainer()) {
			return;
		}
		// The old parent drops the mapping before the new one takes it.
		if (eContainer() != null) {
			((MVSFileMappingContainer) eContainer()).remove(this);
		}
		if (parent != null) {
			((MVSFileMappingContainer) parent).add(this);
		}
	}

	public String getHostCodePage() {
		return getHostCp();
	}

	public void setHostCodePage(String hostCodePage) {
		setHostCp(hostCodePage);
	}

	public String getLocalCodePage() {
		return getLocalCp();
	}

	public void setLocalCodePage(String localCodePage) {
		setLocalCp(localCodePage);
	}

	public String getPLILogicalNotSymbol() {
		return getNotSymbol();
	}

	public void setPLILogicalNotSymbol(String pliLogicalNotSymbol) throws IllegalArgumentException {
		// Null clears the symbol and a one-character value is stored. A longer value throws with
		// the value as the message, and it is not checked against isPLILogicalNotSymbol.
		if (pliLogicalNotSymbol != null && pliLogicalNotSymbol.length() > 1) {
			throw new IllegalArgumentException(pliLogicalNotSymbol);
		}
		setNotSymbol(pliLogicalNotSymbol);
	}

	public IPath getBCTFilePath() {
		String fileName = getBCTFileName();
		return fileName == null ? null : new Path(fileName);
	}

	public void setBCTFilePath(IPath bctFilePath) throws OperationFailedException {
		// toOSString uses the platform's separators, so the stored name is platform-specific;
		// getBCTFilePath rebuilds a Path from it.
		setBCTFileName(bctFilePath == null ? null : bctFilePath.toOSString());
	}

	public String getBidiOptionsSpec() {
		return getBidiOptions() == null ? null : BidiOptionsSpec.createSpecFromOptions(getBidiOptions());
	}

	public void setBidiOptionsSpec(String bidiOptionsSpec) {
		setBidiOptions(BidiOptionsSpec.createOptionsFromSpec(bidiOptionsSpec));
	}

	public String getLanguageForExtension() {
		return languageForExtension;
	}

	public void setLanguageForExtension(String languageForExtension) {
		this.languageForExtension = languageForExtension;
	}

	/**
	 * The transfer options are the transfer mode, the code pages, the not symbol and the BCT file;
	 * the extension is not compared. Anything that is not a mapping has other options.
	 */
	public boolean hasSameTransferOptions(Object mapping) {
		if (!(mapping instanceof MVSFileMapping)) {
			return false;
		}
		MVSFileMapping other = (MVSFileMapping) mapping;
		// The Bidi options are not compared either; same() treats two nulls as equal.
		return same(getTransfer(), other.getTransfer()) && same(getHostCp(), other.getHostCp())
				&& same(getLocalCp(), other.getLocalCp()) && same(getNotSymbol(), other.getNotSymbol())
				&& same(getBCTFileName(), other.getBCTFileName());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * A data set mapping is contained by the root, a member mapping by its data set mapping.
	 */
	public MVSFileMappingContainer getParent() {
		return (MVSFileMappingContainer) eContainer();
	}

	public void add(com.ibm.ftt.resources.core.physical.IMVSFileMapping child) {
		getChildren().add(child);
	}

	public void add(int index, com.ibm.ftt.resources.core.physical.IMVSFileMapping child) {
		getChildren().add(index, child);
	}

	public void remove(com.ibm.ftt.resources.core.physical.IMVSFileMapping child) {
		getChildren().remove(child);
	}

	/**
	 * Returns the first child mapping whose criterion equals the argument, or null.
	 */
	public MVSFileMapping locate(String criterion) {
		for (Iterator i = getChildren().iterator(); i.hasNext();) {
			MVSFileMapping child = (MVSFileMapping) i.next();
			// A null argument matches no child, since equals(null) is false.
			if (((MVSFileMappingImpl) child).getCriterion().equals(criterion)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The attributes live in MappingImpl, which is not serializable, so they are written here; the
	 * child mappings are not.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// The index order here must match the indexes read in readObject. The Bidi options and
		// child mappings are not written.
		out.writeObject(new String[] { getName(), getExt(), getTransfer(), getHostCp(), getLocalCp(), getNotSymbol(), getBCTFileName() });
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String[] values = (String[]) in.readObject();
		name = values[0];
		ext = values[1];
		transfer = values[2];
		hostCp = values[3];
		localCp = values[4];
		notSymbol = values[5];
		// Unlike the other values, the BCT file name goes through setBCTFileName, and it stays
		// unset when null was written.
		if (values[6] != null) {
			setBCTFileName(values[6]);
		}
	}

	/**
	 * The copy keeps the criterion's name, as MappingImpl copies it, and the language.
	 */
	public Object clone() {
		MVSFileMappingImpl copy = (MVSFileMappingImpl) super.clone();
		copy.languageForExtension = languageForExtension;
		return copy;
	}
}
