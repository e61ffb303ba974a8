/*
 * Keeps one prefix string per z/OS system name in a Properties map and saves it to a file in the
 * resources core plugin's state location. The first call to getSingleton reads that file.
 * setManagedPrefix, deleteSystem, renameSystem and clear each rewrite the whole file right away. A
 * lookup with no stored entry returns the system's user id instead. The map is static, so every
 * instance reads and writes the same entries.
 */
package com.ibm.ftt.resources.zos.shadow;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * 管理前缀を永続的に保存する。
 * 
 * z/OSサーバー毎のuserIdに対する管理前缀を永続保存することができる。
 */
public class ManagedPrefixRegistry
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	
	/** 管理前缀を永続保存するプロパティファイル */
	private static final String PROPERTIES_FILE= "managedprefix.map"; //$NON-NLS-1$	//$NON-NLS-1$
	
	/** シングルトンインスタンス */
	private static ManagedPrefixRegistry singleton = null;

	/**
	 * Keys are system names taken from IOSImage.getName() and values are prefixes. The
	 * constructor's load and every mutator work on this one shared object.
	 */
	private static Properties prefixMap = new Properties();

	/**
	 * Reading the file here means the first getSingleton call fills the map before any lookup.
	 * Properties.load adds keys and overwrites existing ones, so a second construction would
	 * re-read the file over the current entries.
	 */
	ManagedPrefixRegistry(){
		load();
	}
	
	/**
	 * シングルトンインスタンスを返す。
	 * 
	 * @return シングルトンインスタンス
	 */
	public static ManagedPrefixRegistry getSingleton()
	{
		// The instance is created lazily, so the file is read only on first use.
		if (singleton == null) {
			singleton = new ManagedPrefixRegistry();
		}
		return singleton;
	}
	
	public String getManagedPrefix(IOSImage system){
		String prefix = null;
		if (system != null) {
			// The user id is the fallback value: a system named "SYS1" with user "USER1" and no
			// stored entry returns "USER1". A null system returns null.
			prefix = prefixMap.getProperty(system.getName(), system.getUserId());
		}
		return prefix;
	}
	
	public void setManagedPrefix(IOSImage system, String prefix){
		if (system != null) {
			// The prefix must be non-null, because Properties, as a Hashtable, rejects null
			// values.
			prefixMap.setProperty(system.getName(), prefix);
			// The file is rewritten after each set, so the change survives a restart.
			store();
		}
	}
	
	public void load(){
		try {
			InputStream input= new FileInputStream(getPropertiesFilePath(PROPERTIES_FILE)); //$NON-NLS-1$
			prefixMap.load(input);
		} catch(FileNotFoundException x) {
			// 初回ではファイルが存在しないため処理する必要はない
		} catch(IOException e) {
			// Read errors other than a missing file are logged, and the map keeps any entries it
			// already held.
			LogUtil.log(IStatus.ERROR,
					"ManagedPrefixRegistry#load: Failed to load property file " + getPropertiesFilePath(PROPERTIES_FILE), //$NON-NLS-1$ //$NON-NLS-2$
					"com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
		}
	}
	
	public void store(){
		try {
			OutputStream output= new FileOutputStream(getPropertiesFilePath(PROPERTIES_FILE));
			// The file is fully rewritten, with the class name written as its header comment.
			prefixMap.store(output, this.getClass().getName());
		} catch(IOException e) {
			LogUtil.log(IStatus.ERROR,
					"ManagedPrefixRegistry#store: Failed to store property file " + getPropertiesFilePath(PROPERTIES_FILE), //$NON-NLS-1$ //$NON-NLS-2$
					"com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
		}
	}
	
	private String getPropertiesFilePath(String fileName){
		// The file lives in the resources core plugin's per-plugin state directory, so that plugin
		// must already be active.
		IPath base= ResourcesCorePlugin.getDefault().getStateLocation();
		return base.append(fileName).toString();
	}
	
	
	/**
	 * z/OSサーバーの削除に伴い、管理名前空間の情報を削除する。
	 * 
	 * @param name the name of z/OS system
	 */
	public void deleteSystem(String name) {
		// Removing a name that has no entry changes nothing, but the file is still rewritten.
		prefixMap.remove(name);
		
		store();
	}

	/**
	 * z/OSサーバーの名前変更に伴い、管理名前空間の情報も変更する。
	 * 
	 * @param oldName the old name
	 * @param newName the new name
	 */
	
	public void renameSystem(String oldName, String newName) {
		// The entry is moved only if one exists: "OLD"→"p" becomes "NEW"→"p". An existing entry
		// under newName is overwritten.
		Object value = prefixMap.remove(oldName);
		if (value != null)
			prefixMap.put(newName, value);
		
		store();
	}

	public void clear(){
		// After this the file is empty, so every lookup falls back to the system's user id.
		prefixMap.clear();
		store();		
	}



	
}
