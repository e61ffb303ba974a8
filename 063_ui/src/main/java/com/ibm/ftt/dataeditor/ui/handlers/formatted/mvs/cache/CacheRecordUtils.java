package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.RecTypeWrapper;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;

import java.util.Comparator;

import org.eclipse.core.runtime.IPath;

/**
 * Helpers for the edit cache: record number ordering, the cache directory, visibility tests and
 * record length headers.
 */
public class CacheRecordUtils {
	
	private static final String EDIT_CACHE_DIR = "editcache";
	private static final String INDEX_LAYER_SEPARET_REGEXP = "\\.";

	/**
	 * The constructor is private; callers share one instance through getRecordNumberComparator.
	 */
	public static class RecordNumberComparator implements Comparator<String>{

		private RecordNumberComparator() {
		}

		@Override
		public int compare(final String recA, final String recB) {
			return getRecordNumberDirection(recA,recB);
		}

	}
	
	// Compares two recordNumber.
	// If two recordNumber are same, returns 0.
	// If recA has preceding position than recB, returns minus number.
	// If recA has following position than recB, returns plus number.
	public static int getRecordNumberDirection(String recA, String recB)
	{
		// Each dotted layer is compared numerically, e.g. "10" comes after "9", where a string
		// comparison would put it first; a non-numeric layer throws NumberFormatException.
		String[] aElems = recA.split(INDEX_LAYER_SEPARET_REGEXP);
		String[] bElems = recB.split(INDEX_LAYER_SEPARET_REGEXP);
		int aNum,bNum;
		int lengthMin = (aElems.length>bElems.length) ? bElems.length : aElems.length;
		for(int index=0;index < lengthMin; index++) {
			aNum = Integer.parseInt(aElems[index]);
			bNum = Integer.parseInt(bElems[index]);
			if(aNum!=bNum) {
				return aNum-bNum;
			}
		}
		// When one number is a prefix of the other, the shorter sorts first: "5" comes before
		// "5.1".
		return aElems.length - bElems.length;
	}

	/**
	 * Returns only the top layer, e.g. "12.3" gives 12; a leading dot leaves the whole string to
	 * be parsed, which throws.
	 */
	public static int getRecInteger(String recNumber) {
		int layerPos = recNumber.indexOf(".");
		String rec = recNumber;
		if(layerPos>0) {
			rec = recNumber.substring(0,layerPos);
		}
		return Integer.parseInt(rec);
	}

	private static RecordNumberComparator recordNumberConparator = new RecordNumberComparator();
	public static RecordNumberComparator getRecordNumberComparator()
	{
		return recordNumberConparator;
	}

	public static IPath getEditCacheDirectory() {
		IPath stateLocation = UiPlugin.getDefault().getStateLocation();
		IPath result = stateLocation.append(EDIT_CACHE_DIR);
		// The directory is created on first use, under the plugin state location; mkdir creates
		// only this last level.
		if(!result.toFile().exists()) {
			result.toFile().mkdir();
		}
		return result;
	}
	
	/**
	 * Deleted or hidden records are not shown.
	 */
	public static boolean isShownRecord(RecTypeWrapper _wrapper) {
		if(_wrapper.getType().equals("D") || 
			_wrapper.isHidden()) {
			return false;
		}
		return true;
	}
	
	public static boolean isShownRecord(RecType rec) {
		if(rec.isDel() || 
			    rec.isHidden()) {
					return false;
		}
		return true;
	}	
	
	/**
   * Creates a 2 byte array containing the length of the data in the input data record.
   * 
   * @param record record to calculate the length of the data for
   * @return byte array representing the length of the data for the record
   */
  public static byte[] createRecordLengthByteArray(RecType record) {
    if (record == null) {
      return null;
    }
    // The length is counted in characters of the record data string, not in encoded bytes.
    int fieldLength = record.getRecordDataAsString().length();

    byte[] results = new byte[2];
    // 1st byte is high order
    if (fieldLength > 255) {
      // Big-endian 2 byte length, e.g. 300 gives 0x01 0x2C; lengths above 65535 lose their high
      // bits.
      results[0] = (byte) ((fieldLength & 0xff00) >> 8);
      results[1] = (byte) (fieldLength & 0xff);
    }
    // 2nd byte is low order
    else {
      results[0] = 0;
      results[1] = (byte) (fieldLength);
    }

    return results;
  }
	
  /**
   * Converts into a integer based upon the input byte values (usually should be 2) 
   * Example: if upperByte = 0x00 and lowerByte = 0x04 this method will return 4
   * Example: if upperByte = 0x00 and lowerByte = 0xFF this method will return 255
   * Example: if upperByte = 0x01 and lowerByte = 0x00 this method will return 256
   * 
   * @param upperByte high order byte
   * @param lowerByte low order byte
   * @return integer
   */  
  public static int readRecordLengthHeader(byte upperByte, byte lowerByte) {
    // Masking with 0xFF stops the sign extension of Java's signed bytes, so 0xFF reads as 255 and
    // not -1.
    return (((upperByte & 0xFF) << 8) + (lowerByte & 0xff));
  }
  
  /**
   * Creates a file mapping that is binary.  
   * @param mvsResource resource whose file mapping is copied
   * @return the binary copy of the mapping
   */
  public static IMVSFileMapping createForceBinaryFileMapping(IMVSResource mvsResource) {
    IMVSFileMapping mapping = mvsResource.getMVSFileMapping();
    // This test is false only when the mapping is null, which is then returned as is.
    if (mapping instanceof IMVSFileMapping) {
      // The mapping is cloned so that forcing binary does not change the mapping held by the
      // resource.
      mapping = (IMVSFileMapping) ((MVSFileMappingImpl) mapping).clone();
      ((MVSFileMappingImpl) mapping).setBinary(true);
    }
    return mapping;
  }
  
}
