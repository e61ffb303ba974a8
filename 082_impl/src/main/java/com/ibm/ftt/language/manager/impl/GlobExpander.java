package com.ibm.ftt.language.manager.impl;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;

/**
 * Expands a given directory glob pattern against the directories of the workspace projects
 */
public class GlobExpander {	
	protected static final String SEMICOLON =  ";"; //$NON-NLS-1$
	protected static final String EMPTY     = "";   //$NON-NLS-1$
	protected static final String WINDOWS_SEPARATOR      = "\\"; //$NON-NLS-1$
	
	/**
	 * Only static members are used; subclasses may call this constructor, but instantiation always
	 * throws.
	 */
	protected GlobExpander() {
		throw new IllegalStateException("Util class should not be instantiated");
	}
	
	/**
	 * Expands a glob pattern to the absolute paths of the matching directories in the workspace projects.
	 *
	 * @param pattern a glob pattern matched against absolute directory paths, possibly using Windows-style separators
	 * @param workspace the Eclipse workspace to search in
	 * @return a semicolon-delimited string of absolute paths matching the pattern, empty if there are none
	 * @throws IOException if an I/O error occurs while walking the projects
	 */
	public static String expandGlob(String pattern, IWorkspace workspace) throws IOException {
		ArrayList<Path> paths = new ArrayList<>();
		
		// Backslashes are doubled because glob syntax treats a single backslash as an escape; a
		// Windows pattern such as C:\proj\* becomes C:\\proj\\* so each separator matches a
		// literal backslash.
		final PathMatcher pathMatcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern.replace(WINDOWS_SEPARATOR, "\\\\") ); //$NON-NLS-1$ //$NON-NLS-2$
		
		//Walk all projects
		for(IProject proj : workspace.getRoot().getProjects()) {
			// Projects with no local location (closed or not mapped to the file system) are
			// skipped rather than walked.
			if (proj.getLocation() != null) {
				Files.walkFileTree(Paths.get(proj.getLocation().toString()), new SimpleFileVisitor<Path>() {
				    @Override
				    public FileVisitResult preVisitDirectory(Path path, BasicFileAttributes attrs) throws IOException
				    {
				        // Only directories are tested, and the matcher sees absolute paths, so the
				        // pattern must be absolute to match anything.
				        if (pathMatcher.matches(path)) {
				        	paths.add(path);
				        }
				        
				        // Walking continues into matched directories too, so nested directories
				        // that also match are all collected.
				        return FileVisitResult.CONTINUE;
				    }
				});
			}
		}
		
		return convertToString(paths);
	}
	
	/**
	 * Returns the empty string for an empty list, which callers use to mean nothing matched.
	 */
	private static String convertToString(List<Path> paths) {
		String ret = "";
		if (paths.size() > 0) {
			for (Path p : paths) {
				ret += p.toAbsolutePath().toString() + SEMICOLON;
			}
			// Drops the trailing semicolon, e.g. "a;b;" becomes "a;b". Only reached when at least
			// one path was added.
			ret = ret.substring(0, ret.length()-1);
			return ret;
		}
		return ret;
	}
}
