package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;

/**
 * This class contains all the utilities for copying and translating records.
 */
public class CopyRecordsUtil {

	public static final String RECORD_LINE_SEPARATOR = "\r\n"; //$NON-NLS-1$

	/**
	 * Own implementation of the Byte Array Transfer that deal with strings
	 * instead.
	 * 
	 */
	public static class CharRecordTransfer extends ByteArrayTransfer {

		private static final String CHARPAGE_TRANSFER_NAME = "dataeditor.ui.charpage.transfer"; //$NON-NLS-1$

		/**
		 * Registered once when the class loads; the same name and id must be used on both the copy
		 * and the paste side.
		 */
		private static final int CHARPAGE_TRANSFER_ID = registerType(CHARPAGE_TRANSFER_NAME);

		private static CharRecordTransfer self = null;

		/**
		 * Private constructor as this is a singleton
		 */
		private CharRecordTransfer() {
			super();
		}

		/**
		 * get the singleton instance.
		 * 
		 * @return the singleton instance
		 */
		public static CharRecordTransfer getInstance() {
			// Lazy singleton with no synchronization, so it relies on being called from the UI
			// thread.
			if (self == null) {
				self = new CharRecordTransfer();
			}
			return self;
		}

		/**
		 * Convert from java format data into native format.
		 * 
		 * @param object
		 *            the actual object that user want to copy over.
		 * @param transferData
		 *            the data for the transfer.
		 */
		protected void javaToNative(Object object, TransferData transferData) {
			// Only String objects are written; anything else is dropped silently and leaves no
			// data for this transfer.
			if (!(object != null && object instanceof String))
				return;
			if (isSupportedType(transferData)) {
				ObjectOutputStream oos = null;
				byte[] bytes = null;
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(baos);
					oos.writeObject(object);
					bytes = baos.toByteArray();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (oos != null) {
						try {
							oos.close();
						} catch (IOException e) {
						}
					}
				}

				if (bytes != null)
					super.javaToNative(bytes, transferData);
			}
		}

		/**
		 * Convert from native format into Java format.
		 * 
		 * @param transferData
		 *            the data for transfer.
		 * @return an object.
		 */
		protected Object nativeToJava(TransferData transferData) {
			if (isSupportedType(transferData)) {
				byte[] bytes = (byte[]) super.nativeToJava(transferData);
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
					// only strings are written to this transfer, reject any other class
					ois.setObjectInputFilter(info -> info.serialClass() == null || info.serialClass() == String.class
							? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED);
					Object readed = ois.readObject();
					if (readed instanceof String) {
						return (String) readed;
					} else {
						return null;
					}
				} catch (IOException e) {
					return null;
				} catch (ClassNotFoundException cnfe) {
					return null;
				} finally {
					if (ois != null) {
						try {
							ois.close();
						} catch (IOException e) {
						}
					}
				}
			}
			return null;
		}

		protected int[] getTypeIds() {
			return new int[] { CHARPAGE_TRANSFER_ID };
		}

		protected String[] getTypeNames() {
			return new String[] { CHARPAGE_TRANSFER_NAME };
		}

	}

	private static Clipboard clip;

	/**
	 * The clipboard used for copy / paste in formatted data editor
	 * 
	 * @return the clipboard
	 */
	public static Clipboard getClip() {
		// Created on the current thread's Display, so the first call must come from the UI thread;
		// otherwise Display.getCurrent() is null.
		if (clip == null) {
			Display display = Display.getCurrent();
			clip = new Clipboard(display);
		}
		return clip;
	}

	/**
	 * Return the instance of the Char Record Transfer
	 * 
	 * @return transfer object
	 */
	public static CharRecordTransfer getCharRecordTransfer() {
		return CharRecordTransfer.getInstance();
	}

	/**
	 * get the selected rec
	 * 
	 * @param selection
	 *            the selection
	 * @param doCopy
	 *            if true, returns copies of selected records
	 * @return a new list of RecType elements.
	 */
	private static List<RecType> getSelectedRecords(IStructuredSelection selection, boolean doCopy) {
		if (selection.isEmpty())
			return null;
		List<RecType> buffer = new ArrayList<RecType>(selection.size());
		Iterator it = selection.iterator();
		Set<RecType> bufferedRec = new HashSet<RecType>();
		while (it.hasNext()) {
			Object obj = it.next();
			RecType dLine = null;
			if (obj instanceof DisplayLine) {
				dLine = ((DisplayLine) obj).getRecord();
			} else if (obj instanceof RecType) {
				dLine = ((RecType) obj);
			} else if (obj instanceof HexRecordWrapper) {
				dLine = ((HexRecordWrapper) obj).getRecord();
			}
			// Duplicates are removed by record identity, keeping the first occurrence in order. A
			// selection item of any other type leaves dLine null, and copy() would then throw.
			if (!bufferedRec.contains(dLine)) {
				bufferedRec.add(dLine);
				if (doCopy)
					dLine = dLine.copy();
				buffer.add(dLine);
			}
		}
		return buffer;
	}

	/**
	 * Create a copy buffer in the RecType format
	 * 
	 * @param selection
	 *            the selection
	 * @return a new list of copied RecType elements.
	 */
	public static List<RecType> createCopyBuffer(IStructuredSelection selection) {
		return getSelectedRecords(selection, true);
	}

	/**
	 * Get the selected RecType elements without copying them.
	 * 
	 * @return a List of RecTypes
	 */
	public static List<RecType> getSelectedRecords(IStructuredSelection selection) {
		return getSelectedRecords(selection, false);
	}

	/**
	 * Convert a list of records to a single string. If the otherEditor
	 * argument is true, the record data as strings are used, each followed by
	 * a line separator; otherwise, the hex strings of the records are joined
	 * with a line separator between them.
	 * 
	 * @param records
	 *            the list of records
	 * @param otherEditor
	 *            a Boolean flag
	 * @return a String of the records
	 */
	public static String convertRecordsToString(List<RecType> records, boolean otherEditor) {
		StringBuilder sb = new StringBuilder();
		// The character form ends every record with a line separator, while the hex form puts one
		// only between records. Pasting the character form therefore yields an extra empty last
		// element when split.
		if (otherEditor) {
			for (RecType rec : records) {
				sb.append(rec.getRecordDataAsString());
				sb.append(RECORD_LINE_SEPARATOR);
			}
		} else {
			String filler = ""; //$NON-NLS-1$
			for (RecType rec : records) {
				sb.append(filler);
				sb.append(rec.getHex());
				filler = RECORD_LINE_SEPARATOR;
			}
		}

		return sb.toString();
	}

	/**
	 * Restore the a String representation of a list of RecType. and return the
	 * list of RecType.
	 * 
	 * @param recordString
	 *            the string representation
	 * @param recordLength
	 *            the fixed length for fixed rec fie
	 * @param isFixedLength
	 *            if true, the last part of each record is filled up to the record length
	 * @param hex
	 *            if true, copy as hex. If false, copy as char.
	 * @return a list of restored RecTypes
	 */
	public static List<RecType> restoreCopyBuffer(String recordString, int recordLength, boolean isFixedLength,
			boolean hex) {
		List<RecType> records = new ArrayList<RecType>();

		if (hex) {
			// two hex characters per byte
			recordLength *= 2;
		}

		// The line separator that ends character-mode text is removed first, so it adds no
		// record. A limit of -1 keeps any remaining trailing empty strings as records.
		if (!hex && recordString.endsWith(RECORD_LINE_SEPARATOR)) {
			recordString = recordString.substring(0, recordString.length() - RECORD_LINE_SEPARATOR.length());
		}
		String[] elems = recordString.split(RECORD_LINE_SEPARATOR, -1);
		FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
		for (String value : elems) {
			if (value.length() > recordLength) {
				int begin = 0;
				// Values longer than the record length are cut into full-length chunks. Example:
				// with a hex length of 4 (2 bytes), "AABBCCDDEE" gives "AABB" and "CCDD", and then
				// "EE" is left as the last part.
				for (begin = 0; begin + recordLength < value.length(); begin += recordLength) {
					String part = value.substring(begin, begin + recordLength);
					RecType rec = editFactory.createRecType();
					if (hex) {
						rec.setHex(part);
					} else {
						rec.setHex(""); //$NON-NLS-1$
						rec.setRecordAsString(part);
					}
					rec.setToken("0000"); //$NON-NLS-1$
					records.add(rec);
				}
				if (begin < value.length()) {
					// get the last part
					String part = value.substring(begin);
					RecType rec = editFactory.createRecType();
					if (isFixedLength) {
						String filledValue = ""; //$NON-NLS-1$
						if (hex) {
							filledValue = createFilledRecord(part, recordLength);
						} else {
							rec.setHex(""); //$NON-NLS-1$
							rec.setRecordAsString(part);
							part = rec.getHex();
							// In character mode recordLength still counts characters, so it is
							// doubled to compare against the hex string made by setRecordAsString.
							filledValue = createFilledRecord(part, recordLength * 2);
						}
						rec.setHex(filledValue);
					} else {
						if (hex) {
							rec.setHex(part);
						} else {
							rec.setHex(""); //$NON-NLS-1$
							rec.setRecordAsString(part);
						}
					}
					rec.setToken("0000"); //$NON-NLS-1$
					records.add(rec);
				}
			} else {
				RecType rec = editFactory.createRecType();
				if (isFixedLength) {
					String filledValue = ""; //$NON-NLS-1$
					if (hex) {
						filledValue = createFilledRecord(value, recordLength);
					} else {
						rec.setHex(""); //$NON-NLS-1$
						rec.setRecordAsString(value);
						value = rec.getHex();
						filledValue = createFilledRecord(value, recordLength * 2);
					}
					rec.setHex(filledValue);
				} else {
					if (hex) {
						rec.setHex(value);
					} else {
						rec.setHex(""); //$NON-NLS-1$
						rec.setRecordAsString(value);
					}
				}

				rec.setToken("0000"); //$NON-NLS-1$
				records.add(rec);
			}
		}
		return records;
	}

	/**
	 * Pads with "40" pairs up to length hex digits. Example: "C1" with a length of 6 gives
	 * "C14040". A base longer than length is returned unchanged, and an odd gap overshoots by one
	 * digit.
	 */
	private static String createFilledRecord(String base, int length) {
		if (base == null)
			base = ""; //$NON-NLS-1$

		StringBuilder sb = new StringBuilder(base);

		int count = base.length();
		while (count < length) {
			sb.append("40"); //$NON-NLS-1$
			count += 2;
		}

		return sb.toString();
	}

}
