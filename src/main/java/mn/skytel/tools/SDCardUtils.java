/*
 * Builds and manages the app's folder tree on external storage at
 * <root>/Android/data/<package>/files/, with promotion, promotion/images and news subfolders.
 * createApplicationDirectoryOnSDCard makes that tree one level at a time and checks each new
 * folder by writing and then deleting a probe file. The path getters rebuild the same strings, and
 * the write, save and delete helpers work inside those folders. Most failures are caught and
 * either ignored or turned into a false result.
 */
package mn.skytel.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class SDCardUtils {

	private static final String TAG = SDCardUtils.class.getSimpleName();
	
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a card mounted read-only returns false.
		if( state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	public static void delete(File f) {
		try {
			// Children are removed first because File.delete fails on a directory that still has
			// entries. Any exception stops the walk silently and can leave part of the tree
			// behind.
			if (f.isDirectory()) {
				for (File c : f.listFiles())
					delete(c);
				f.delete();
			} else {
				f.delete();
			}
		} catch (Exception e) {
		}
	}

	
	public static void writeJSONToSDCard(final String jsonFileName, final String jsonData, final String packageName) {
		String dir = getApplicationDirectoryPath(packageName);
		// The directory path already ends in "/", so jsonFileName should be a bare name. The
		// folder must already exist, or the open throws and the data is dropped without notice.
		String fileName = dir + jsonFileName;
		try {
			PrintWriter pw = new PrintWriter(new FileOutputStream(fileName));
			pw.print(jsonData);
			pw.close();
		} catch (Exception e) { 
		}

	}
	
	
	public static void deleteApplicationDirectory(final String packageName) {
		deleteDirectory(getApplicationDirectoryPath(packageName));
	}
	
	public static void deleteNewsDirectory(final String packageName) {
		deleteDirectory(getNewsDirectoryPath(packageName));
	}
	
	private static void deleteDirectory(final String directory) {
		File f = new File(directory);
		SDCardUtils.delete(f);
	}
	
	public static String getApplicationDirectoryPath(final String packageName){
		String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    	// For example, with root "/sdcard" and package "a.b" this returns
    	// "/sdcard/Android/data/a.b/files/"; the two getters below add promotion/ or news/.
    	return sdCardDirectory + "/Android/data/" + packageName + "/files/";
	}
	
	public static String getPromotionDirectoryPath(final String packageName){
		String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    	return sdCardDirectory + "/Android/data/" + packageName + "/files/promotion/";
	}
	
	public static String getNewsDirectoryPath(final String packageName){
		String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    	return sdCardDirectory + "/Android/data/" + packageName + "/files/news/";
	}
	
	public static boolean createApplicationDirectoryOnSDCard(final String packageName) {
    	// Every mkdir overwrites this, so the method returns the result of the last one, for news;
    	// mkdir returns false when the folder already exists.
    	boolean retVal = false;
    	String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    	String packageDir = sdCardDirectory + "/Android";
    	FileOutputStream fos = null;
    	try {
    		File d = new File(packageDir);
    		// mkdir creates only one level and needs its parent to exist, which is why the path is
    		// built step by step.
    		retVal = d.mkdir();
    		
    		packageDir += "/data";
    		d = new File(packageDir);
    		retVal = d.mkdir();
    		
    		packageDir += "/";
    		packageDir += packageName;
    		d = new File(packageDir);
    		retVal = d.mkdir();
    		
    		packageDir += "/";
    		packageDir += "files";
    		d = new File(packageDir);
    		retVal = d.mkdir();
    		
    		// Write and remove a probe file to check the directory is writable
    		File f=new File(packageDir+"/"+"License.txt");
    		fos=new FileOutputStream(f);
    		fos.write("License".getBytes());
    		fos.close();

    		f.delete();
    		
    		packageDir += "/";
    		// Saved before "promotion" is appended, so news is created beside promotion, not
    		// inside it.
    		String filesDir = packageDir;
    		packageDir += "promotion";
    		d = new File(packageDir);
    		retVal = d.mkdir();
    		
    		f=new File(packageDir+"/"+"License.txt");
    		fos=new FileOutputStream(f);
    		fos.write("License".getBytes());
    		fos.close();
    		
    		f.delete();
    		
    		packageDir += "/";
    		packageDir += "images";
    		d = new File(packageDir);
    		retVal = d.mkdir();
    		
    		f=new File(packageDir+"/"+"License.txt");
    		fos=new FileOutputStream(f);
    		fos.write("License".getBytes());
    		fos.close();

    		f.delete();
    		
    		// filesDir already ends in "/", so this gives "files//news", which File treats as one
    		// separator.
    		filesDir += "/";
    		filesDir += "news";
    		d = new File(filesDir);
    		retVal = d.mkdir();
    		
    		f=new File(filesDir+"/"+"License.txt");
    		fos=new FileOutputStream(f);
    		fos.write("License".getBytes());
    		fos.close();
    		
    		f.delete();
    		
    	}catch (Exception e) {
    		e.printStackTrace();
    		retVal = false;
    		// The probe whose write failed is still open.
    		try { if (fos != null) fos.close(); } catch (Exception ignored) { }
    	}
    	
    	return retVal;
	}
	
	/**
	 * Copies in 128-byte chunks until read returns -1. Returns true only when the whole copy and
	 * both closes succeed; a failed copy closes both streams and leaves no partial file.
	 */
	public static boolean saveStreamToFile(final String fileName, final InputStream inputStream) {
		boolean retVal = false;
		File f = new File(fileName);
		OutputStream out = null;
		try {
	        out = new FileOutputStream(f);
	        byte buf[]=new byte[128];
	        while(true) {
	        	// read may fill less than the 128-byte buffer, so only len bytes are written.
	        	int len = inputStream.read(buf);
	        	if (len == -1)
	        		break;
	        	
	        	out.write(buf, 0, len);
	        }
	        out.close();
	        // The caller's stream is closed here on success and in the catch, so it can't be read
	        // again afterwards.
	        inputStream.close();
	        retVal = true;
		} catch (Exception e) {
			try { if (out != null) out.close(); } catch (Exception ignored) { }
			try { inputStream.close(); } catch (Exception ignored) { }
			f.delete();
		}
		return retVal;
	}
}
