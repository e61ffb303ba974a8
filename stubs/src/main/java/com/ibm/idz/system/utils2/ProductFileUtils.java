// Stand-in for the product's product file utilities (outside code): whether the WD4E product's files are installed;
// that product is not part of this build.
package com.ibm.idz.system.utils2;

public class ProductFileUtils {

	public static boolean containsWD4EProduct() {
		return false;
	}
}
