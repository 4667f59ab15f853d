package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.TraceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.FileLock;
import java.security.CodeSource;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Native Library Loader.<br>
 * Extracts the native library for the underlying OS from inside the resources jar and loads it,
 * or looks it up in the shared library paths.<br>
 * Supports Windows, Solaris, and Linux operating systems.<br>
 * Supports both 32 and 64bit architectures.<br>
 * Note: the extracted files cache will live as long as the current JVM instance is not terminated.
 */
public abstract class NativeLibraryLoader
{
	private static final String LIB_PREFIX = "lib";
	private static final String LIB_SUFFIX_WIN = ".dll";
	private static final String LIB_SUFFIX_LINUX = ".so";
	private static final String LIB_SUFFIX_LINUX0 = ".so.0";
	
	private static final String PREFIX_GENERIC = "native";
	private static final String PREFIX_WIN = "win";
	private static final String PREFIX_SOLARIS = "solaris";
	private static final String PREFIX_LINUX = "linux";
	private static final String POSTFIX_32 = "32";
	private static final String POSTFIX_64 = "64";

	public static final boolean FORCE_SHARED_MODE;
	
	private static final String debug = null;

	private static final List<NativeLibraryLoader> instances = Collections.synchronizedList(new ArrayList<NativeLibraryLoader>());

	static {		
		// The default is "true", so the shared loader is used unless the property is set to some
		// other value. Only then is META-INF/nll.mode consulted.
		FORCE_SHARED_MODE = "true".equals(System.getProperty("by.peltelin.loader.shared", "true"));
	}
		
	/** loaded library names to prevent multiple loading of the same library. */
	protected final List<String> cache = new ArrayList<String>();
	
	/** name of the library. */
	private String name;
	
	/** generated temp folder name. */
	protected String generatedName;
	
	/** current platform info. */
	protected final boolean is32bit;
	protected final boolean isWin;
	protected final boolean isSolaris;
	
	/**
	 * Constructor
	 * @param name name of the library, can't be <code>null</code>
	 * @throws IOException if some I/O error occurs
	 */
	protected NativeLibraryLoader(String name) throws IOException
	{
		this.name = name;
		if(debug != null)
		{
			System.err.println("created, name: " + name + ", class: " + getClass().getName());
		}
		
		// os.name and os.arch are read without a null check, so a JVM that does not set them fails
		// here with a NullPointerException.
		String systemOS = System.getProperty("os.name").toLowerCase();
		String systemArchitecture = System.getProperty("os.arch");

		// Only "x86" and "i386" count as 32-bit. Any other arch string, such as "amd64", "aarch64"
		// or "i686", selects the 64-bit folder.
		is32bit = (systemArchitecture.equalsIgnoreCase("x86") || systemArchitecture.equalsIgnoreCase("i386"));
		if(debug != null)
		{
			System.err.println("os.arch: " + systemArchitecture + ", is32bit: " + is32bit);
		}
		
		// This is a substring test on the lower-cased OS name, so "windows 10" matches "win".
		// Anything that is neither Windows nor Solaris falls through to the Linux folder and ".so"
		// names.
		isWin = systemOS.indexOf(PREFIX_WIN) >= 0;
		isSolaris = systemOS.indexOf(PREFIX_SOLARIS) >= 0;
	}
	
	/**
	 * Returns instance of the Native Library Loader implementation (shared or embedded) for the given library name.
	 * The shared loader is used when the 'by.peltelin.loader.shared' system property is 'true' (the default),
	 * otherwise the mode is taken from the packaged resource META-INF/nll.mode.<br>
	 * Expected modes: `shared` or `embedded`.
	 * @param name name of the library
	 * @return instance of {@link NativeLibraryLoader}, or <code>null</code> if name is <code>null</code>
	 * @throws IOException
	 */
	public static synchronized NativeLibraryLoader getInstance(String name) throws IOException
	{
		if(debug != null)
		{
			System.err.println("getInstance, name: " + name + ", force shared: " + FORCE_SHARED_MODE);
		}
		
		if(name == null)
		{
			return null;
		}
		
		// A loader is reused per library name. The first call fixes its mode, so later changes to
		// the mode resource have no effect for that name.
		for(NativeLibraryLoader current : instances)
		{
			if(current.getName().equals(name))
			{
				return current;
			}
		}
		
		NativeLibraryLoader current = null;
		
		// When the property forces shared mode, isShared() is never called, so a malformed
		// nll.mode file cannot raise an error.
		if(FORCE_SHARED_MODE || isShared())
		{
			current = new SharedNativeLibraryLoader(name);
		}
		else
		{
			current = new EmbeddedResourceNativeLibraryLoader(name);
		}
		
		instances.add(current);
		
		return current;
	}

	/**
	 * Check resources for loader mode meta file and determine whether configuration defines to use
	 * shared or embedded extraction library loader.
	 * @return <code>true</code> to use shared loader, <code>false</code> to use embedded one 
	 */
	private static boolean isShared()
	{
		InputStream is = NativeLibraryLoader.class.getResourceAsStream("/META-INF/nll.mode");
		if(is == null)
		{
			// With no mode file the embedded loader is chosen, but only when shared mode is not
			// forced.
			return false;
		}
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String mode = loadString(reader);
		if(debug != null)
		{
			System.err.println("isShared, mode: " + mode);
		}
		// loadString returns an empty string on an empty file, never null. That empty string fails
		// the check below and raises a ProviderException.
		mode = mode.trim();
		
		if(!(mode.equalsIgnoreCase("shared") || mode.equalsIgnoreCase("embedded")))
		{
			// Blank, mixed or unknown contents are rejected outright rather than falling back to a
			// default mode.
			throw new ProviderException("unsupported nll.mode meta file contents (only 'shared' or 'embedded' modes supported): '" + mode + "'");
		}
		
		return mode.equalsIgnoreCase("shared");
	}
	
	/**
	 * Loads a string from the BufferedReader given.
	 * Call it when you need to get a Resource as a String.
	 * @param buff The reader to load the String from
	 * @return The String found
	 */
	private static String loadString(final BufferedReader buff) 
	{
		final char[] buffer = new char[1024];
		final StringBuilder out = new StringBuilder();
		try 
		{
			int length;
			while ((length = buff.read(buffer, 0, buffer.length)) != -1) 
			{
				out.append(buffer, 0, length);
			}
			// The reader is closed only on the success path; after a read error it is left open.
			buff.close();
		}
		catch (Exception e) 
		{
			// read errors are only reported, the text read so far is returned
			e.printStackTrace();
		}

		return out.toString();
	}
	
	private static class EmbeddedResourceNativeLibraryLoader extends NativeLibraryLoader
	{
		private static final boolean DEBUG_MODE = "true".equals(System.getProperty("by.peltelin.loader.embedded.alwaysDebug"));
		
		private final File directory;
		private FileLock lock;
		private RandomAccessFile lockFile;
		
		protected EmbeddedResourceNativeLibraryLoader(String name) throws IOException
		{
			super(name);
			
			directory = getTempDirectory();
			
			if(debug != null)
			{
				System.err.println("native libraries directory: " + directory.getAbsolutePath());
				System.err.println("native libraries directory exists: " + directory.exists());
			}
			
			// request deletion of the folder on JVM exit
			directory.deleteOnExit();
		}
		
		/**
		 * Extracts all bytes from the given input stream to the output stream.
		 * Closes the streams afterwards.
		 * @param in input stream
		 * @param out output stream
		 * @throws IOException if some I/O error occurs
		 */
		private void copyAndClose(InputStream in, OutputStream out) throws IOException 
		{
			byte[] buffer = new byte[1024];
			long size = 0;
	
			while (true)
			{
				int numRead = in.read(buffer);
				if (numRead < 0)
				{
					break;
				}
	
				out.write(buffer, 0, numRead);
				size += numRead;
			}
			
			if(debug != null)
			{
				System.err.println("extracted bytes: " + size);
			}
	
			in.close();
			out.close();
		}
		
		/**
		 * Creates temporary file into library folder.
		 * @param shortName the base name of the file, can't be <code>null</code>
		 * @return the handle to the created file, maybe the physical file was not created yet
		 * @throws IOException if some I/O error occurs
		 */
		private File createTempFile(String shortName) throws IOException
		{
			File temp = new File(directory, shortName);
			File parent = temp.getParentFile();
			if (!parent.exists()) 
			{
				if (!parent.mkdirs()) 
				{
					throw new IOException("Could not create temp directory " + parent.getAbsolutePath());
				}
			}
			
			return temp; 
		}
		
		/**
		 * Generates unique temp folder name and locks it.
		 * <b>Note</b>: will try to setup locking for IPC synchronization between different instances
		 * of the JVM, trying to create new folders until success.
		 * @return the handle to the unique locked folder
		 * @throws IOException if some error occurs setting up locking data
		 */
		private File getTempDirectory() throws IOException
		{
			String baseTempDir = System.getProperty("java.io.tmpdir");
			// The first choice is <tmpdir>/<name>. A random suffix is only added when another
			// process holds that folder's lock.
			return lockDirectory(new File(baseTempDir, getName()));
		}
		
		/**
		 * Initializes locking of the folder.
		 * <b>Note</b>: will try to setup locking for IPC synchronization between different instances
		 * of the JVM, trying to create new folders until success.
		 * @param directory the folder to use as a temp folder
		 * @return the same given directory if locking succeeded, otherwise another new generated folder
		 * @throws FileNotFoundException if some error occurs setting up locking data
		 * @throws IOException if some error occurs setting up locking data
		 */
		private File lockDirectory(File directory) throws FileNotFoundException, IOException
		{
			if(!directory.exists())
			{
				if(!directory.mkdir())
				{
					throw new IOException("Could not create temp directory " + directory.getAbsolutePath());
				}
			}
			
			File usingLockFile = new File(directory, "lock");
			if(!usingLockFile.exists())
			{
				if(!usingLockFile.createNewFile())
				{
					throw new IOException("Could not create lock file " + directory.getAbsolutePath());
				}
			}
			
			lockFile = new RandomAccessFile(usingLockFile, "rw");
			// tryLock returns null when another JVM holds the lock, and does not block. Within the
			// same JVM an overlapping lock throws OverlappingFileLockException instead of
			// returning null.
			lock = lockFile.getChannel().tryLock();
			
			// lock acquired, others should not use this folder
			if(lock != null)
			{
				// generatedName records the folder actually chosen, for example "<name>-a1b2c3d4"
				// after a collision. This is why it can differ from getName().
				generatedName = directory.getName();
				return directory;
			}
			
			// folder already locked, generate new folder
			String baseTempDir = System.getProperty("java.io.tmpdir");
			String randomString = generateUniqueString();
			final String newFolder = getName() + "-" + randomString;
			// Each retry recurses with a new 4-byte random suffix (8 hex characters), so a run of
			// collisions grows the stack by one frame each time.
			return lockDirectory(new File(baseTempDir, newFolder));
		}
		
		/**
		 * Generates random string to be used as a file or folder unique identifier.
		 * @return the generated random string
		 */
		private String generateUniqueString()
		{
			SecureRandom secureRandom = new SecureRandom();
			byte[] bid = new byte[4];
			secureRandom.nextBytes(bid);
			
			return Hex.encodeHexString(bid);
		}
		
		/**
		 * Generates library resource path.
		 * @param lib library name, can't be <code>null</code>
		 * @return the generated path
		 */
		private String getResource(String lib)
		{
			StringBuilder buffer = new StringBuilder();
			buffer.append("/");
			if(DEBUG_MODE)
			{
				buffer.append("debug/");
			}
			
			buffer.append(getOSFolderName());
			buffer.append("/");
			buffer.append(lib);
			
			return buffer.toString();
		}

		/**
		 * Releases the folder lock and closes the lock file.
		 */
		private void unlock() 
		{
			if(lock != null)
			{
				try
				{
					lock.release();
				}
				catch(IOException e)
				{
					if(debug != null)
					{
						System.err.println("error releasing NLL lock");
						e.printStackTrace();
					}
				}
			}
			if(lockFile != null)
			{
				try
				{
					lockFile.close();
				}
				catch(IOException e)
				{
					if(debug != null)
					{
						System.err.println("error closing NLL lock file");
						e.printStackTrace();
					}
				}
			}
		}
		
		@Override
		public void close()
		{
			super.close();
			
			// Releasing the lock lets another JVM reuse this folder while files extracted by this
			// one may still be in use.
			unlock();
		}
		
		
		@Override
		protected void finalize() throws Throwable
		{
			// This print runs for every finalized embedded loader, whether or not debugging is on.
			System.out.println("[FIN] " + TraceUtil.getStackTraceString());
			try 
			{
				unlock();
		    } 
			finally 
			{
		        super.finalize();
		    }
		}
		
		/**
		 * Returns {@link File} handle to the file in library temp folder.
		 * @param shortName the name to be used to create the file
		 * @return the handle to the the file
		 * @throws IOException if some I/O error occurs
		 */
		File getTempFile(String shortName) throws IOException
		{
			File temp = createTempFile(shortName);
			// Each call registers the path again for deletion at exit, even when the file already
			// exists.
			temp.deleteOnExit();
			
			return temp;
		}
		
		/**
		 * Creates unique file name by adding random generated string to the base name.
		 * @param base base name of the file, can't be <code>null</code>
		 * @return the handle to the the file, maybe file is not created yet
		 * @throws IOException if some I/O error occurs
		 */
		File getUniqueTempFile(String base) throws IOException
		{
			int dot = base.lastIndexOf('.');
			
			// The random part goes before the last dot, so "libx.so.0" becomes "libx.so-<hex>.0".
			// A name without a dot gives lastIndexOf -1, and substring then throws
			// StringIndexOutOfBoundsException.
			String tempName = base.substring(0, dot) + "-" + generateUniqueString() + base.substring(dot);
			File temp = createTempFile(tempName);
			temp.deleteOnExit();
			
			return temp;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized String loadLibrary(String name, boolean isOSDependentName) throws IOException
		{
			if(debug != null)
			{
				System.err.println("loading library: " + name + ", isOSDependentName: " + isOSDependentName);
			}
			
			String libraries[];
			if(isOSDependentName)
			{
				libraries = new String[]{name};
			}
			else
			{				
				// find all possible libraries in resources for the current platform
				libraries = getOSSpecificLibraryNames(name);
			}
			// Candidates are tried in the order getOSSpecificLibraryNames returns them, and the
			// first resource found wins. Later names are not examined after that.
			for(String libToExtract : libraries)
			{
				String resourceName = getResource(libToExtract);
				if(debug != null)
				{
					System.err.println("looking for resource: " + resourceName);
				}
				
				// check whether given name has a valid library
				final URL url = this.getClass().getResource(resourceName);
				if(debug != null)
				{
					System.err.println("resource URL: " + url);
				}
				final InputStream in = this.getClass().getResourceAsStream(resourceName);
				if (in == null) 
				{
					continue;
				}

				final File temp = getTempFile(libToExtract);
				final String fileName = temp.getAbsolutePath();
				if(debug != null)
				{
					System.err.println("destination library file: " + fileName);
				}
				
				// make sure we don't extract twice
				if (this.cache.contains(fileName) && temp.exists()) 
				{
					if(debug != null)
					{
						System.err.println("library already extracted");
					}
					
					return loadCached(fileName);
				}
				
				if(debug != null)
				{
					System.err.println("library was not extracted");
				}

				// write all bytes to the output stream
				// override existing file
				final FileOutputStream out = new FileOutputStream(temp);
				copyAndClose(in, out);

				return loadCached(fileName);
			}
			
			// no libraries found
			throw new IOException("could not load library: " + name);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String loadLibraryUniquely(String libraryName) throws IOException
		{
			if(debug != null)
			{
				System.err.println("loading library uniquely: " + libraryName);
			}
			
			String libraries[] = getOSSpecificLibraryNames(libraryName);
			for(String libToExtract : libraries)
			{
				String resource = getResource(libToExtract);
				if(debug != null)
				{
					System.err.println("looking for resource: " + resource);
				}
				
				// check whether given name has a valid library
				final URL url = this.getClass().getResource(resource);
				if(debug != null)
				{
					System.err.println("resource URL: " + url);
				}
				final InputStream in = this.getClass().getResourceAsStream(resource);
				if (in == null) 
				{
					// try with next name
					continue; 
				}

				boolean usingShort = true;
				
				File extractedFile = null;
				String extractedFileName = null;
				
				// try to extract with short name and if already there
				// extract with more complex unique name
				while(true)
				{
					if(usingShort)
					{
						extractedFile = getTempFile(libToExtract);
					}
					else
					{
						extractedFile = getUniqueTempFile(libToExtract);
					}
					extractedFileName = extractedFile.getAbsolutePath();
					if(debug != null)
					{
						System.err.println("destination library file: " + extractedFileName);
					}
					
					// make sure we don't extract twice
					if(!this.cache.contains(extractedFileName)) 
					{
						break;
					}
					
					if(debug != null)
					{
						System.err.println("library already extracted, trying again");
					}
					
					// try to generate file again
					usingShort = false;
				}
				
				if(debug != null)
				{
					System.err.println("library was not extracted");
				}
				
				final FileOutputStream out = new FileOutputStream(extractedFile);
				copyAndClose(in, out);
				
				return loadCached(extractedFileName);
			}
			
			throw new IOException("could not load library: " + libraryName);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String loadResource(String path) throws IOException
		{
			if(path == null)
			{
				throw new IllegalArgumentException("path should not be null");
			}
			if(path.startsWith("/"))
			{
				path = path.substring(1);
			}
			
			if (debug != null)
			{
				System.err.println("loading resource: " + path);
			}
			URL url = this.getClass().getResource("/" + path);
			if(debug != null)
			{
				System.err.println("resource URL: " + url);
			}
			InputStream in = this.getClass().getResourceAsStream("/" + path);
			if (in == null) 
			{
				throw new IOException("could not find resource: " + path);
			}
			
			// The path may contain folders, such as "a/b.txt"; createTempFile creates the missing
			// parent directories under the loader folder.
			File extractedFile = getTempFile(path);
			String extractedFileName = extractedFile.getAbsolutePath();
			if(debug != null)
			{
				System.err.println("extracting to file: " + extractedFileName);
			}
			// An existing file is kept as-is without comparing its content, and the opened stream
			// is not closed on that path.
			if(!extractedFile.exists())
			{
				if(debug != null)
				{
					System.err.println("resource file does not exist");
				}
				copyAndClose(in, new FileOutputStream(extractedFile));
			}
			else
			{
				if(debug != null)
				{
					System.err.println("resource file already exists");
				}
			}
			
			return extractedFileName;
		}
		
		@Override
		public boolean isUniqueSupported() 
		{
			return true;
		}
	}

	private static class SharedNativeLibraryLoader extends NativeLibraryLoader
	{
		protected SharedNativeLibraryLoader(String name) throws IOException
		{
			super(name);
			
			generatedName = name;
		}
		
		/**
		 * Splits a path list separated by {@link File#pathSeparator} into an array of paths.
		 * Empty entries between separators are replaced by ".".
		 * @param path original string containing paths separated by the path separator
		 * @return the list of folders to make lookup
		 */
		private static String[] initializePath(String path)
		{
			final String pathSep = File.pathSeparator;
			int ndir = 0;
			// The first pass counts separators to size the array: entries = separators + 1. For
			// example, "a::b" has 2 separators, giving 3 entries.
			int start = path.indexOf(pathSep);
			while(start >= 0)
			{
				ndir++;
				start = path.indexOf(pathSep, start + 1);
			}
			ndir++;
			String[] result = new String[ndir];
			int i = 0;
			start = 0;
			int end = path.indexOf(pathSep);
			while(end >= 0)
			{
				// A zero-length entry between separators becomes ".", the current directory. A
				// trailing empty entry after the last separator is kept as "", which File then
				// resolves to the parent path itself.
				if(end - start > 0)
				{
					result[i++] = path.substring(start, end);
				}
				else if(end - start == 0)
				{
					result[i++] = ".";
				}
				start = end + 1;
				end = path.indexOf(pathSep, start);
			}
			// An empty input yields one entry, "", so an unset property still produces a single
			// lookup in the empty path.
			result[i] = path.substring(start, path.length());
			return result;
		}
				
		/**
		 * Tries to load library from a given paths.
		 * @param pathes the paths list
		 * @param libraryName library name
		 * @param isOSDependentName whether library name should not be adjusted for current platform
		 * @return full library path
		 */
		private String tryPaths(String[] pathes, String libraryName, boolean isOSDependentName)
		{
			String libraries[];
			if(isOSDependentName)
			{
				libraries = new String[]{libraryName};
			}
			else
			{				
				// find all possible libraries for the current platform
				libraries = getOSSpecificLibraryNames(libraryName);
			}
			for(String path : pathes)
			{
				for(String libraryFile : libraries)
				{
					File libraryfileFile = new File(path, libraryFile);
					if (debug != null)
					{
						System.err.println("looking for library at: " + libraryfileFile.getAbsolutePath());
					}
					// Only existence is checked before System.load. A file that exists but cannot
					// be loaded raises UnsatisfiedLinkError, which is not caught and so ends the
					// search.
					if(libraryfileFile.exists())
					{
						return loadCached(libraryfileFile.getAbsolutePath());
					}
				}
			}
			
			// no libraries found
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized String loadLibrary(String libraryName, boolean isOSDependentName) throws IOException
		{
			if(debug != null)
			{
				System.err.println("loading library: " + libraryName + ", isOSDependentName: " + isOSDependentName);
			}
			
			String result = null;

			// try with CodeSource
			CodeSource codeSource = this.getClass().getProtectionDomain().getCodeSource();
			if (codeSource != null) 
			{
				try
				{
					// toURI can fail for unusual code locations. Any exception here is swallowed
					// and the search moves on to the property paths.
					File codeFile = new File(codeSource.getLocation().toURI());

					if(debug != null)
					{
						System.err.println("CodeSource path: " + codeFile.getAbsolutePath());
					}
					
					File relativeLibFolder = new File(codeFile.getParentFile(), getOSFolderName());
					File relativeNativeFolder = new File(codeFile.getParentFile(), PREFIX_GENERIC);
					result = tryPaths(new String[]{relativeLibFolder.getAbsolutePath(), relativeNativeFolder.getAbsolutePath()}, libraryName, isOSDependentName);
				}
				catch (Exception e) 
				{
					if(debug != null)
					{
						System.err.println("failed to determine relative lib path:");
						e.printStackTrace();
					}
				}
			}
			else
			{
				if(debug != null)
				{
					System.err.println("CodeSource path is null, checking variable pathes");
				}
			}
			
			// try with additional user defined paths
			String[] namesJar = initializePath(System.getProperty("java.library.path", ""));
			String[] namesKernel = initializePath(System.getProperty("sun.boot.library.path", ""));
			if (result == null) 
			{
				result = tryPaths(namesJar, libraryName, isOSDependentName);
			}
			if (result == null) 
			{
				result = tryPaths(namesKernel, libraryName, isOSDependentName);
			}
			
			// load from system pathes
			if (result == null) 
			{
				try
				{
					String systemPath = System.getenv(isWin ? "PATH" : "LD_LIBRARY_PATH");
					String[] namesSys = initializePath(systemPath != null ? systemPath : "");
					result = tryPaths(namesSys, libraryName, isOSDependentName);
				}
				catch(Error e)
				{
					// ignored, the library is reported as not found below
				}
			}

			if (result == null) 
			{
				throw new IOException("could not load library: " + libraryName);
			}

			return result;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String loadResource(String path) throws IOException
		{
			// unsupported in shared NLL
			return null;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String loadLibraryUniquely(String libraryName) throws IOException
		{
			throw new UnsupportedOperationException();
		}
		
		@Override
		public boolean isUniqueSupported()
		{
			return false;
		}
	}
	
	/**
	 * Returns the current used library loader output folder name.
	 * For shared library loader this will be library name.
	 * @return the current used generated folder name
	 */
	public String getGeneratedName()
	{
		return generatedName;
	}
	
	/**
	 * Returns the name of the library.
	 * @return the name of the library
	 */
	public final String getName()
	{
		return name;
	}
	
	/**
	 * Returns name of the arranged folder for the native libraries for the current platform.
	 * @return the name of the folder for the native library
	 */
	protected String getOSFolderName()
	{
		StringBuilder buffer = new StringBuilder();
		if(isWin)
		{
			buffer.append(PREFIX_WIN);
		}
		else if(isSolaris)
		{
			buffer.append(PREFIX_SOLARIS);
		}
		else
		{
			buffer.append(PREFIX_LINUX);
		}
		
		if(is32bit)
		{
			buffer.append(POSTFIX_32);
		}
		else
		{
			buffer.append(POSTFIX_64);
		}
		
		return buffer.toString();
	}
	
	protected String[] getOSSpecificLibraryNames(String name)
	{
		ArrayList<String> names = new ArrayList<String>(4);

		if (isWin) 
		{
			names.add(name + LIB_SUFFIX_WIN);
			names.add(LIB_PREFIX + name + LIB_SUFFIX_WIN);
		}
		else
		{
			// Non-Windows systems, Solaris included, use lib<name>.so and then lib<name>.so.0. For
			// "foo" that gives "libfoo.so" and "libfoo.so.0"; on Windows it gives "foo.dll" and
			// "libfoo.dll".
			names.add(LIB_PREFIX + name + LIB_SUFFIX_LINUX);
			names.add(LIB_PREFIX + name + LIB_SUFFIX_LINUX0);
		}		

		return names.toArray(new String[]{});
	}
	
	/**
	 * Returns whether current platform is Solaris. 
	 */
	public boolean isSolaris()
	{
		return isSolaris;
	}
	
	/**
	 * Returns whether current platform is Windows. 
	 */
	public boolean isWin()
	{
		return isWin;
	}

	/**
	 * Loads the library file using the native loader and remembers it in the cache.<br>
	 * @param fileName the name of the library file to be loaded
	 * @return the library file name
	 */
	protected String loadCached(String fileName)
	{
		// The cache is a plain ArrayList. Subclass load methods are synchronized, but
		// loadLibraryUniquely and loadResource are not.
		if (!this.cache.contains(fileName)) 
		{
			if(debug != null)
			{
				System.err.println("library was not cached");
			}
			this.cache.add(fileName);
		}
		else
		{
			if(debug != null)
			{
				System.err.println("library already cached");
			}
		}

		if(debug != null)
		{
			System.err.println("invoking native loader");
		}
		// System.load runs even when the path is already cached. The JVM treats a repeated load of
		// the same file in one class loader as a no-op, but a different path to the same library
		// gets a separate load.
		System.load(fileName);
		if(debug != null)
		{
			System.err.println("library loaded successfully");
		}

		return fileName;
	}

	/**
	 * Loads the library using the native loader.
	 * @param name the name of the library
	 * @return the loaded library file name
	 * @throws IOException
	 */
	public String loadLibrary(String name) throws IOException 
	{
		// The name is always treated as platform-independent here, so the OS-specific prefixes and
		// suffixes are applied.
		return loadLibrary(name, false);
	}
	
	/**
	 * Closes current loading loader.
	 * NLL can't be used after it is closed.
	 */
	public void close()
	{
		// override if release is needed
	}
	
	/**
	 * Loads the library {@code name} using the native loader.
	 * @param name the name of the library
	 * @param isOSDependentName whether the name is used as is, without adjusting it for the current platform
	 * @return the loaded library file name
	 * @throws IOException if the library could not be found or some I/O error occurs
	 */
	public abstract String loadLibrary(String name, boolean isOSDependentName) throws IOException;
	
	/**
	 * Loads library with {@code name} always as a unique file in location defined by NLL.
	 * @param name the name of the library
	 * @return the path to the extracted library
	 * @throws UnsupportedOperationException if not supported by loader implementation 
	 */
	public abstract String loadLibraryUniquely(String name) throws IOException;
	
	/**
	 * Extracts or copies resource to NLL libraries path and returns path to the resource.
	 * @param path path to the resource relative to the 'resources' root
	 * @return the path to the extracted resource, or <code>null</code> if not supported by loader implementation
	 * @throws IOException 
	 */
	public abstract String loadResource(String path) throws IOException;

	/**
	 * States whether this NLL implementation supports unique loading/extraction.
	 * @return <code>true</code> if {@link #loadLibraryUniquely(String)} can be called, otherwise <code>false</code> 
	 */	
	public abstract boolean isUniqueSupported();
}
