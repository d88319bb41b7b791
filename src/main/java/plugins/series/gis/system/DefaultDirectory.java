/*
 * Keeps a directory string that is saved to the Constants.DIRINFO file. The static block reads
 * that file when the class loads, joining all lines without line breaks, and a read error leaves
 * dir with what was read so far. setDir updates memory before writing the file and ignores write
 * errors, so the two can then differ.
 */
package plugins.series.gis.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DefaultDirectory {

	/**
	 * This initializer runs before the static block because it comes first, so the lines appended
	 * there are kept.
	 */
	private static String dir = "";
	/**
	 * Starts as the DIRINFO file itself and changes only through setDirFile, independent of dir.
	 */
	private static File dirFile = new File(Constants.DIRINFO);

	static {
		try {
			File f = new File(Constants.DIRINFO);
			BufferedReader br = new BufferedReader(new FileReader(f));
			String temp = "";
			while ((temp = br.readLine()) != null)
				dir += temp;
			br.close();
		}
		catch (IOException e) {
		}
	}


	public String FileToString(File f) {
		return f.getPath();
	}

	public File StringToFile(String f) {
		return new File(f);
	}

	public static File getDirFile() {
		return dirFile;
	}

	public static String getDir() {
		return dir;
	}

	public static void setDir(String dr) {
		dir = dr;
		try {
			File f = new File(Constants.DIRINFO);
			FileWriter fw = new FileWriter(f, false);
			fw.write(dir);
			fw.close();

		}
		catch (IOException e) {
		}
	}

	public static void setDirFile(File dr) {
		dirFile = dr;
	}
}
