// Stand-in for RSE's code page converter registry (org.eclipse.rse.services.files.CodePageConverterManager), outside
// code: one converter for every encoding, through the JDK's charsets.
package org.eclipse.rse.services.files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class CodePageConverterManager {

	private static final IFileServiceCodePageConverter DEFAULT = new IFileServiceCodePageConverter() {
		public void convertFileFromRemoteEncoding(String remotePath, File file, String remoteEncoding, String localEncoding,
				IFileService fileService) {
			try {
				String text = new String(Files.readAllBytes(file.toPath()), Charset.forName(remoteEncoding));
				Files.write(file.toPath(), text.getBytes(Charset.forName(localEncoding)));
			} catch (IOException e) {
				throw new RuntimeException(remotePath + " cannot be converted", e); //$NON-NLS-1$
			}
		}
	};

	public static IFileServiceCodePageConverter getCodePageConverter(String encoding, IFileService fileService) {
		// The encoding and the file service are ignored here; RSE picks among its registered
		// converters.
		return DEFAULT;
	}
}
