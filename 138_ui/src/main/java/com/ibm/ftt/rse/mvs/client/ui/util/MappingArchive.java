package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRootImpl;
import com.ibm.ftt.resources.zos.util.MappingParser;
import com.ibm.ftt.resources.zos.util.MappingWriter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.TreeIterator;
import org.xml.sax.SAXException;

/*
 * Archive a systemMappingFile and BidiConversionTableFiles into a single file (ZIP format).
 * The created archive file can be used for importing mapping to another system.
 */
public class MappingArchive {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Temporary file name for writing/reading
     */
    private static final String EXPORT_MAPPING_FILENAME = "zossys_export.xml";
    /**
     * File name which be used for zipping
     */
    private String fZipFileName;
    /**
     * MVSFileSystem which related the zipping file
     */
    private MVSFileSystem fMVSFileSystem;
    /**
     * System mapping file which related MVSFileSystem
     */
    private File fSystemMappingFile;
    /**
     * Temporary mapping file for writing/reading
     */
    private File fExportSystemMappingFile;

    public MappingArchive(MVSFileSystem mvsFileSystem, String fileName) {
        fZipFileName = fileName;
        fMVSFileSystem = mvsFileSystem;
    }
    
    /**
     * Export the related system mapping file and BCT files to the specified zip file.
     */
    public void write() {
        // Get mapping tree from systemMappingFile
        MVSFileMappingRoot mappingRoot = null;
        try {
            // A parse failure leaves mappingRoot null, and write then returns before any zip or
            // temporary file is created.
            mappingRoot = new MappingParser().parse(fMVSFileSystem.getAliasName(), getSystemMappingFile().getPath());
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mappingRoot == null)
            return;
        
        // Collect files which is needed to zip
        Map<String, String> bctMap = getBCTFileNameMap(mappingRoot); // Non duplicated names
        // Renaming has to happen before the export file is written, so that the archived mapping
        // refers to the BCT entry names inside the zip, not to the original absolute paths.
        mappingRoot = convertBCTFileNames(mappingRoot, bctMap); // Update mapping tree with new collected BCT filenames

        // Create systemMappingFile for export
        try {
            MappingWriter mappingWriter = new MappingWriter(mappingRoot);
            mappingWriter.write(getExportSystemMappingFile().getPath());
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Run zipping
        try {
            // The archive always holds the export mapping file under its own simple name, followed
            // by one entry per distinct BCT file under its collision-free name from bctMap.
            ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(fZipFileName));
            // Add systemMappingFile(export)
            putFileToZip(zout, getExportSystemMappingFile());
            // Add BCTFiles
            for (String sourceName : bctMap.keySet()) {
                String targetName = bctMap.get(sourceName);
                putFileToZip(zout, new File(sourceName), targetName);
            }
            zout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Delete temporary file
        getExportSystemMappingFile().delete();
    }

    
    
    /**
     * Add file to zip
     */
    private static void putFileToZip(ZipOutputStream zout, File file) {
        // Same name
        putFileToZip(zout, file, file.getName());
    }
    /**
     * Add file to zip with specified filename
     */
    private static void putFileToZip(ZipOutputStream zout, File file, String fileName) {
        byte[] buf = new byte[4096];
        ZipEntry entry = new ZipEntry(fileName);
        int len;
        try {
            zout.putNextEntry(entry);
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            // Streams are only closed on the normal path; if an IOException occurs, the input
            // stream stays open and the entry stays unclosed.
            while ((len = in.read(buf, 0, buf.length)) > 0) {
                zout.write(buf, 0, len);
            }
            in.close();
            zout.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generate BCT file names for ensure no duplication
     */
    private static Map<String, String> getBCTFileNameMap(MVSFileMappingRoot mappingRoot) {
        // Keys are BCT paths as strings, values are simple file names. Identical paths are
        // collected only once, so a table shared by several mappings is archived once.
        Map<String, String> tmpMap = new HashMap<String, String>();
        if (mappingRoot == null)
        	return tmpMap;

        // Make Map(absolutePathName, fileName) to avoid duplicated collect
        // Collect default BCT
        Set<String> exportNameSet = new HashSet<String>();
        // The root's default BCT is registered first, so its name is in exportNameSet before any
        // per-mapping table is seen.
        IPath bctPath = mappingRoot.getDefaultBCTFilePath();
        String bctName = (bctPath == null) ? null : bctPath.toString();
        if (bctName != null && !tmpMap.containsKey(bctName)) {
            String fileName = new File(bctName).getName();
            tmpMap.put(bctName, fileName);
            // To track exported filename uniquely
            exportNameSet.add(fileName);
        }

        // Collect all BCT's
        TreeIterator iterator = ((MVSFileMappingRootImpl) mappingRoot).eAllContents();
        while (iterator.hasNext()) {
            MVSFileMapping mapping = (MVSFileMapping) iterator.next();
            IPath path = mapping.getBCTFilePath();
            bctName = (path == null) ? null : path.toString();
            if (bctName != null && !tmpMap.containsKey(bctName)) {
                String fileName = new File(bctName).getName();
                tmpMap.put(bctName, fileName);
                // To track exported filename uniquely
                exportNameSet.add(fileName);
            }
        }

        // Final result map
        Map<String, String> bctMap = new HashMap<String, String>();
        // The first path claiming a given simple name keeps it; every later path with the same
        // name is renamed. Iteration order is HashMap order, so which path keeps the plain name is
        // not fixed.
        for (String sourceName : tmpMap.keySet()) {
            String targetName = tmpMap.get(sourceName);
            if (bctMap.containsValue(targetName))
                targetName = generateUniqueName(exportNameSet, targetName);
            bctMap.put(sourceName, targetName);
        }
        return bctMap;
    }

    /**
     * Generate unique file name with given nameSet and fileName, if needed. e.g., test.tbl -> test__1.tbl -> test__2.tbl ...
     */
    private static String generateUniqueName(Set<String> nameSet, String fileName) {
        int extIndex = fileName.lastIndexOf('.');
        if (extIndex < 0)
            extIndex = fileName.length(); // no extension
        String baseName = fileName.substring(0, extIndex);
        String ext = fileName.substring(extIndex);
        int i = 1;
        // Example: with test.tbl and test__1.tbl already taken, the result is test__2.tbl. A name
        // with no dot gets the suffix at the end: abc -> abc__1.
        while (nameSet.contains(fileName)) {
            fileName = baseName + "__" + i + ext;
            i++;
        }
        // The new name is recorded so that a third duplicate moves on to the next counter value.
        nameSet.add(fileName);
        return fileName;
    }

    /**
     * Convert bctTableFile of bidiOptions which in system mapping to NewBCTFileName, if needed.
     */
    private static MVSFileMappingRoot convertBCTFileNames(MVSFileMappingRoot mappingRoot, Map<String, String> nameMap) {
        BidiOptions bo = ((MVSFileMappingRootImpl) mappingRoot).getBidiOptions();
        if (bo != null) {
            ((MVSFileMappingRootImpl) mappingRoot).setBidiOptions(convertBCTFileName(bo, nameMap));
        }
        TreeIterator iterator = ((MVSFileMappingRootImpl) mappingRoot).eAllContents();
        while (iterator.hasNext()) {
            MVSFileMappingImpl mapping = (MVSFileMappingImpl) iterator.next();
            bo = mapping.getBidiOptions();
            if (bo != null) {
                mapping.setBidiOptions(convertBCTFileName(bo, nameMap));
            }
        }
        return mappingRoot;
    }

    /**
     * Changes bo in place, so the mapping tree passed to write is modified as well as used for
     * export.
     */
    private static BidiOptions convertBCTFileName(BidiOptions bo, Map<String, String> nameMap) {
        String sourceName = bo.getBidiConversionTableFile();
        // A table file that is not a key in nameMap, including null, becomes null in the exported
        // options.
        String targetName = nameMap.get(sourceName);
        bo.setBidiConversionTableFile(targetName);
        return bo;
    }

    /**
     * Get MVSFileMappingRoot from its archive file.
     */
    public MVSFileMappingRoot read() {
        String systemMappingDirName = getSystemMappingFile().getParent();

        // Run unzipping and extracting files to systemMappingLocation
        try {
            ZipFile zip = new ZipFile(fZipFileName);
            File systemMappingDir = new File(String.valueOf(systemMappingDirName));
            Enumeration e = zip.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (entry.isDirectory())
                    continue;
                // Extracted files go into the same directory as the live system mapping file and
                // overwrite files with the same name there.
                String targetFileName = systemMappingDirName + File.separator + entry.getName();
                // Entries whose resolved path lands outside the mapping directory, such as names
                // containing "..", are skipped and never written.
                if (!isInsideDirectory(systemMappingDir, new File(targetFileName)))
                    continue;
                getFileFromZip(zip, entry, targetFileName);
            }
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null only when opening or reading the zip fails. A parse failure further
            // down also gives null, but only after extraction has already run.
            return null;
        }

        // Create mappingRoot from extracted systemMappingFile
        MVSFileMappingRoot mappingRoot = null;
        try {
            // The archive must contain an entry named EXPORT_MAPPING_FILENAME. If it does not,
            // parsing fails and null is returned.
            mappingRoot = new MappingParser().parse(fMVSFileSystem.getAliasName(), getExportSystemMappingFile().getPath());
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Delete temporary file
        getExportSystemMappingFile().delete();

        return mappingRoot;
    }

    /**
     * Check whether the given file is located inside the given directory
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/a/mapsX" from matching the directory
        // "/a/maps".
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Extract the specified file from zip
     */
    private static void getFileFromZip(ZipFile zip, ZipEntry entry, String filePath) {
        File file = new File(filePath);
        getFileFromZip(zip, entry, file);
    }

    /**
     * Extract the specified file from zip
     */
    private static void getFileFromZip(ZipFile zip, ZipEntry entry, File file) {
        byte[] buf = new byte[4096];
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            InputStream in = zip.getInputStream(entry);
            int len = 0;
            // A read of zero or fewer bytes ends the copy, and the -1 returned at end of stream
            // stops the loop.
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Get System mapping file from MVSFileSystem
     */
    private File getSystemMappingFile() {
        if (fSystemMappingFile == null) {
            fSystemMappingFile = new File(((MVSFileSystemImpl) fMVSFileSystem).getSystemMappingFilePathName());
        }
        return fSystemMappingFile;
    }
    
    /**
     * Get MVSFileSystem mapping file path from MVSFileSystem
     */
    private String getSystemMappingPath() {
        return getSystemMappingFile().getParent();
    }
    
    /**
     * Get export mapping file from System mapping file
     */
    private File getExportSystemMappingFile() {
        if (fExportSystemMappingFile == null) {
            // Located next to the system mapping file, so export and import both use the same
            // temporary path.
            fExportSystemMappingFile = new File(getSystemMappingPath() + File.separator + EXPORT_MAPPING_FILENAME);
        }
        return fExportSystemMappingFile;
    }
}
