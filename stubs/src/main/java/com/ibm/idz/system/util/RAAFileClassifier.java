// Stand-in for the application analyzer's file classifier (outside code): only the member this build's callers
// use. It reads the file and names its type from the statements it holds: JCL, COBOL, PL/I or assembler.
package com.ibm.idz.system.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

public class RAAFileClassifier {

	/** The answer when the type cannot be told. */
	public static final String UNKNOWN = "UNKN"; //$NON-NLS-1$

	/**
	 * @param fileName the file's name (without a type)
	 * @param folder the folder that holds it (the file itself, or the file with a type added)
	 * @return the file type: jcl, cbl, pli, asm, or UNKN
	 */
	public String classifyFile(String fileName, String folder) {
		Path file = Paths.get(folder, fileName);
		if (!Files.isRegularFile(file)) {
			file = null;
			try (var files = Files.list(Paths.get(folder))) {
				file = files.filter(f -> f.getFileName().toString().startsWith(fileName + ".")).findFirst().orElse(null); //$NON-NLS-1$
			} catch (IOException e) {
				return UNKNOWN;
			}
		}
		if (file == null) {
			return UNKNOWN;
		}
		String text;
		try {
			text = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).toUpperCase(Locale.ROOT);
		} catch (IOException e) {
			return UNKNOWN;
		}
		if (text.stripLeading().startsWith("//")) { //$NON-NLS-1$
			return "jcl"; //$NON-NLS-1$
		}
		if (text.matches("(?s).*\\b(IDENTIFICATION|ID)\\s+DIVISION\\b.*")) { //$NON-NLS-1$
			return "cbl"; //$NON-NLS-1$
		}
		if (text.matches("(?s).*\\b(PROC|PROCEDURE)\\s+OPTIONS\\s*\\(.*")) { //$NON-NLS-1$
			return "pli"; //$NON-NLS-1$
		}
		if (text.matches("(?s).*\\s(CSECT|DSECT|START)\\b.*")) { //$NON-NLS-1$
			return "asm"; //$NON-NLS-1$
		}
		return UNKNOWN;
	}
}
