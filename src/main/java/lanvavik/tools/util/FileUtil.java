/*
 * Collects file-system helpers for listing, moving, copying, appending to and reading files, each
 * located by a directory and a name. A shared instance from getInstant backs the instance methods
 * used by the static copy routines. Those routines delete the target, recreate it empty through
 * CreateFile (which also tries to create the directory), and then open it in append mode, so the
 * target ends up holding just the copied bytes. Most errors are printed and logged rather than
 * thrown, and results come back as booleans, return codes or empty values.
 */
package lanvavik.tools.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>类名称: FileUtil<p>
 * <p>类描述: 文件工具类<p>
 *
 */

public class FileUtil {
	
	/**
	 * Created eagerly, so getInstant's null branch is reached only if this field is cleared; the
	 * public constructor still allows separate instances.
	 */
	private static FileUtil fileUtil = new FileUtil();
	

	public static synchronized FileUtil getInstant(){
		if(fileUtil==null){
			fileUtil = new FileUtil();
		}
		return fileUtil;
	}
	

	public FileUtil() {
		
	}
	/**
	 * 
	 * <p>方法名称: GetAndMoveFiles|描述：获取该目录下所有文件,并根据窗口值剪切该窗口大小文件到目标目录<p>
	 * @param sourceDir
	 * @param targetDir
	 * @param window
	 * @return <p>返回类型： List<String><p>
	 */
	public List<String> GetAndMoveFiles(String sourceDir, String targetDir, int window){
		
		List<String> fileNameList= new ArrayList<String>();       
		File sdir = new File(sourceDir);
        // File.list gives null when sourceDir is not a readable directory, and the loop below then
        // throws NullPointerException.
        String[] fileList = sdir.list();
        File temp;

        for (int i = 0; i < fileList.length; i++) {
            temp = new File(sourceDir + File.separator + fileList[i]);
            if (temp.exists() && temp.isFile()) {
            	// The name is recorded before the move, so it is listed even when MoveFile logs a
            	// failure and leaves the file in place.
            	fileNameList.add(fileList[i]);
            	MoveFile(sourceDir, targetDir,fileList[i]);
            	window = window - 1;
            	
            	// The counter stops the scan after window files; a window of zero or less never
            	// reaches zero here, so every file is moved.
            	if (window == 0) break;
            	
            }
        }
        
        return fileNameList;
        
	}
	/**
	 * 
	 * <p>方法名称: GetFileSize|描述：获取文件大小<p>
	 * @param dir
	 * @param fileName
	 * @return <p>返回类型： long<p>
	 */
	public long GetFileSize(String dir, String fileName){
		
		long len = 0;
		File file = new File(dir +  File.separator +  fileName);
		
		if(file.exists()){
			
			FileInputStream fis = null;
			
			try {
				
				fis = new FileInputStream(file);	
				// On a freshly opened file stream, available gives the bytes readable without
				// blocking, which is used as the size; a missing file or an error leaves 0.
				len = fis.available();
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}finally{
				
				try {
					
					if (fis != null) {
						fis.close();
					}
					
				} catch (IOException e) {
					
					e.printStackTrace();
					
				}
			}
		}
		
		return len;
		
	}
	
	
	/**
	 * 
	 * <p>方法名称: CreateFile|描述：新建文件<p>
	 * @param dir
	 * @param fileName
	 * @return <p>返回类型： boolean<p>
	 */
	public boolean CreateFile(String dir,String fileName){
		Log log = LogFactory.getLog(FileUtil.class);
		
		// A failed directory creation is only logged; the file creation below then fails on its
		// own and returns false.
		if(!createDir(dir)){
			log.info("create folder"+ dir + " fail!");
		}
		
		File f = new File(dir +  File.separator +  fileName);
		// An existing file counts as success and is left untouched, contents included.
		if (f.exists()){
			log.info(fileName + " target file is exsits,no need to create file!");
			return true;
		}
		// Rejects a name ending in the separator, since that would denote a directory.
		if (fileName.endsWith(File.separator)){
			log.info("create single file "+ fileName + " fail,target can not be a folder!");
			return false;	
		}
		try {
			if (f.createNewFile()){
				log.info("create single file "+ fileName + " success!");
				return true;
			}else{
				log.info("create single file "+ fileName + " fail!");
				return false;	
			}
		} catch (IOException e) {
			e.printStackTrace();
			log.info("create single file "+ fileName + " fail!");
			return false;	
		}
		
	}
	
	/**
	 * 
	 * <p>方法名称: createDir|描述：创建目录<p>
	 * @param dirPath
	 * @return
	 * <p>返回类型： boolean<p>
	 */
	public boolean createDir(String dirPath){
		Log log = LogFactory.getLog(FileUtil.class);
		File dir = new File(dirPath);
        if(dir.exists()){
        	log.info("folder " + dirPath + " no need to be created,target folder is exsits!");
            return true;
        }
        // The separator is added only for the log text below; dir was already built from the
        // original path.
        if(!dirPath.endsWith(File.separator)){
            dirPath = dirPath + File.separator;
        }
        //创建目录
        if (dir.mkdirs()) {
        	log.info("create folder "+ dirPath + " success!");
            return true;
        }
        log.info("create folder "+ dirPath + " fail!");
        return false;
	} 
	
	/**
	 * 
	 * <p>方法名称: MoveFile|描述：移动文件,重命名文件靠后的算法<p>
	 * @param sourceDir
	 * @param destinationDir
	 * @param fileName
	 * <p>返回类型： void<p>
	 */
	public static void MoveFile(String sourceDir, String destinationDir, String fileName){
		// When renameTo fails the source is kept and failure is logged; any source file still
		// present after a rename is deleted.
		Log log = LogFactory.getLog(FileUtil.class);
		File f = null;
        try{
        	f = new File(sourceDir, fileName);
            if (!f.renameTo(new File(destinationDir, fileName))) {
            	log.info("move file "+ fileName +" from "+ sourceDir + " to "+destinationDir+ " fail");
            	return;
            }
            if (f.exists()) {
            	f.delete();
            }
            log.info("move file "+ fileName +" from "+ sourceDir + " to "+destinationDir+ " success");
        }catch(Exception e){
        	log.info("move file "+ fileName +" from "+ sourceDir + " to "+destinationDir+ " fail");
        }
	}
	
	/**
	 * 
	 * <p>方法名称: CopyFile|描述：拷贝文件<p>
	 * @param sourceDir
	 * @param destinationDir
	 * @param fileName
	 * @return false when the source is missing or unreadable (the target is then left as it was) or the copy fails
	 * <p>返回类型： boolean<p>
	 */
	public static boolean CopyFile(String sourceDir, String destinationDir, String fileName) {
		
			Log log = LogFactory.getLog(FileUtil.class);
			
			File source = new File(sourceDir, fileName);
			if (!source.isFile() || !source.canRead()) {
				log.info("copy file "+ fileName +" from "+ sourceDir + " to "+ destinationDir+ " fail");
				return false;
			}
			
			// This size sets the one buffer the whole file is read into, after a cast to int.
			long length = getInstant().GetFileSize(sourceDir, fileName);
			
			File f = new File(destinationDir, fileName);
			// Deleting and then recreating the target makes the append-mode stream below start
			// from an empty file.
			if (f.exists()){
				f.delete();
			}
			
			getInstant().CreateFile(destinationDir, fileName);

			FileInputStream readFile = null;
			
			FileOutputStream outPutFile = null;
			
			int nlength = (int) length;
			byte[] buffer = new byte[nlength];

			try {
	
				readFile = new FileInputStream(sourceDir + File.separator +  fileName);
				readFile.read(buffer, 0, nlength);
				
				outPutFile = new FileOutputStream(destinationDir + File.separator + fileName, true); // 在目标文件后追加数据
				outPutFile.write(buffer, 0, nlength);
				outPutFile.flush();
				
				log.info("copy file "+ fileName +" from "+ sourceDir + " to "+ destinationDir+ " success");
				return true;
	
			} catch (Exception e) {
				
				e.printStackTrace();
				log.info("copy file "+ fileName +" from "+ sourceDir + " to "+ destinationDir+ "fail");
				return false;
				
			}finally {
				
				try {
					
					if (outPutFile != null) {
						outPutFile.close();
					}
					if (readFile != null) {
						readFile.close();
					}
					
				} catch (IOException e) {
					
					e.printStackTrace();
					
				}
			}
		}
	
	/**
	 * 
	 * <p>方法名称: DeleteFile|描述：删除一般文件<p>
	 * @param dir
	 * @param fileName
	 * <p>返回类型： void<p>
	 */
	public static void DeleteFile(String dir, String fileName){
		Log log = LogFactory.getLog(FileUtil.class);
		File f = null;
        try{
        	f = new File(dir, fileName);
        	
            // A missing file is skipped without any log entry.
            if (f.exists()) {
            	
            	f.delete();
            	
            	log.info("delete file "+ dir + File.separator + fileName + " success");
            }
            
        }catch(Exception e){
        	
        	log.info("delete file "+ dir + File.separator + fileName + " fail");
        	
        }
	}

	
	/**
	 * 
	 * <p>方法名称: getFolder|描述：获取该目录下所有文件夹<p>
	 * @param f 
	 * @return <p>返回类型： ArrayList<String><p>
	 */
	public static ArrayList<String> getFolder(File f){
		Log log = LogFactory.getLog(FileUtil.class);
		ArrayList<String> files = new ArrayList<String>();
		log.info("start scanning folder "+ f.getPath() + "...");
    	// Only directory entries are collected, by name, in the order listFiles returns them.
    	for (File file : f.listFiles()) {
    		if(file.isDirectory()){
    			files.add(file.getName());
    			log.info("find filepath:"+ file.getPath());
                log.info("filename:"+ file.getName());
    		}
        }
    	log.info("folder "+ f.getPath() + " scan finish!");
		return files;
	}
	
	
	/**
	 * 
	 * <p>方法名称: getFile|描述：获取该目录下所有文件<p>
	 * @param f 
	 * @return <p>返回类型： ArrayList<String><p>
	 */
	public static ArrayList<String> getFile(File f){
		Log log = LogFactory.getLog(FileUtil.class);
		ArrayList<String> files = new ArrayList<String>();
		log.info("start scanning folder "+ f.getPath() + "...");
    	for (File file : f.listFiles()) {
    		// Every entry that is not a directory is collected, so the result is not limited to
    		// regular files.
    		if(!file.isDirectory()){
    			files.add(file.getName());
    			log.info("find filepath:"+ file.getPath());
                log.info("filename:"+ file.getName());
    		}
        }
    	log.info("folder "+ f.getPath() + " scan finish!");
		return files;
	}
	
	
	/**
	 * 
	 * <p>方法名称: getFile_MaxTenFiles|描述：获取该目录下所有文件(最多前十个文件)<p>
	 * @param f
	 * @return
	 * <p>返回类型： ArrayList<String><p>
	 */
	public static ArrayList<String> getFile_MaxTenFiles(File f){
		Log log = LogFactory.getLog(FileUtil.class);
		ArrayList<String> files = new ArrayList<String>();
		log.info("start scanning folder "+ f.getPath() + "...");
		int files_count = 0;
    	for (File file : f.listFiles()) {
    		if(!file.isDirectory()){
    			files.add(file.getName());
    			log.info("find filepath:"+ file.getPath());
                log.info("filename:"+ file.getName());
                files_count = files_count + 1;
    		}
    		// The check runs after every entry, so the scan ends as soon as the tenth
    		// non-directory is collected; which ten depends on listFiles order, which is not
    		// sorted.
    		if (files_count == 10) break;
        }
    	log.info("folder "+ f.getPath() + " scan finish!");
		return files;
	}
	
	
	
	/**
	 * 
	 * <p>方法名称: getFile_OneFileProcess|描述：获取目录下第一个属于指定进程的文件<p>
	 * @param f
	 * @param process
	 * @return
	 * <p>返回类型： String<p>
	 */
	public static String getFile_OneFileProcess(File f, String process){
		
		Log log = LogFactory.getLog(FileUtil.class);
		
		log.info("start scanning folder "+ f.getPath() + "...");
		
		int files_count = 0;
		
		String tfileName = "";
		
    	for (File file : f.listFiles()) {
    		
    		if(!file.isDirectory()){
    			
    			tfileName = file.getName();
    			
    			if (tfileName.length() >= 2){
    				
    				// Takes the second-to-last character of the name: for "batch21" (length 7),
    				// substring(5, 6) gives "2", which matches a process value of "2".
    				String earlyProcess = tfileName.substring(tfileName.length() - 2, tfileName.length() - 1);
    				
    				if (earlyProcess.equals(process)){//判断进程
    		    		
    	    			log.info("find filepath:"+ file.getPath());
    	                log.info("filename:"+ file.getName());
    	                files_count = files_count + 1;
    					
	                }else
	                	
	                	tfileName = "";
    			} else {
    				// Names shorter than two characters cannot carry the marker and are cleared,
    				// so a non-matching file never leaks into the result.
    				tfileName = "";
    			}
    			
    		}
    		// Breaks at the first match; when no file matches, tfileName is the empty string
    		// returned below.
    		if (files_count == 1) break;
        }
    	log.info("folder "+ f.getPath() + " scan finish!");
    	
		return tfileName;
	}
	

	/**
	 * 
	 * <p>方法名称: getFileDirNumInAnDir|描述：获取该目录下文件目录的个数<p>
	 * @param f
	 * @return
	 * <p>返回类型： int<p>
	 */
	public static int getFileDirNumInAnDir(File f){
		
		Log log = LogFactory.getLog(FileUtil.class);
		
		log.info("start scanning "+ f.getPath() + "...");
		
		int DirNum = 0;
		
    	for (File file : f.listFiles()) {
    		
    		if(file.isDirectory()){
    			
    			// Only subdirectories are counted; plain files are ignored.
    			DirNum = DirNum + 1;
    			
    		}
        }
    	
    	log.info("folder "+ f.getPath() + " scan finish!"+"scan "+DirNum+" files!");
    	
		return DirNum;
	}
	
	
	/**
	 * 
	 * <p>方法名称: writeLineInFile|描述：追加文件<p>
	 * @param content
	 * @param dir
	 * @param fileName
	 * @param charSetName
	 * <p>返回类型： void<p>
	 */
	public void writeLineInFile(String content,String dir,String fileName,String charSetName){
		String FILE_NAME = dir + File.separator + fileName;
		try {
			File f = new File(FILE_NAME);
			// A missing file is created first, which also tries to create dir.
			if(!f.exists()){
				/**
				 * 如果文件不存在，创建文件
				 */
				this.CreateFile(dir, fileName);
			}
			
			RandomAccessFile rf = new RandomAccessFile(dir + File.separator + fileName,"rw");
			try {
				// Seeking to the current length makes the write an append; the content gets a CRLF
				// ending and is encoded with charSetName.
				rf.seek(rf.length());
				rf.write((content + "\r\n").getBytes(charSetName));
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				try {
					rf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} catch (Exception e) {
			// Write errors, including an unsupported charSetName, are printed by the inner catch,
			// while this one catches failures opening the file; neither is reported to the caller.
			e.printStackTrace();
		} 
	}
	
	/**
	 * 
	 * <p>方法名称: connectNewFileFromOldFile|描述：文件拼接处理<p>
	 * @param tardir
	 * @param sourcedir
	 * @param targetfileName
	 * @param sourcefileName
	 * @param length
	 * @return <p>返回类型： int<p>
	 */
	public static int connectNewFileFromOldFile(String tardir, String sourcedir, String targetfileName, String sourcefileName, long length) throws Exception {

		int nlength = (int) length;
		byte[] buffer = new byte[nlength];

		FileInputStream readFile = null;
		FileOutputStream outPutFile = null;

		try {
			readFile = new FileInputStream(sourcedir + File.separator + sourcefileName);
			int nread = 0;
			int n;
			// Keeps reading until the buffer is full or read reports end of stream, so a short
			// source appends only what it had: length 100 with a 60-byte source appends 60 bytes.
			while (nread < nlength && (n = readFile.read(buffer, nread, nlength - nread)) > 0) {
				nread += n;
			}
			// Unlike CopyFile, the target is not truncated first, so these bytes join whatever it
			// already holds.
			outPutFile = new FileOutputStream(tardir + File.separator + targetfileName, true); // 在目标文件后追加数据
			outPutFile.write(buffer, 0, nread);
			outPutFile.flush();

		} catch (Exception e) {
			e.printStackTrace();
			// Return code 99 marks a failed read or write and 0 marks success; a failure while
			// closing is only printed.
			return 99;
		} finally {
			try {
				if (outPutFile != null) {
					outPutFile.close();
				}
				if (readFile != null) {
					readFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * 
	 * <p>方法名称: CopyFile|描述：流拷贝文件<p>
	 * @param sourcefis
	 * @param length
	 * @param dir
	 * @param newfileName
	 * <p>返回类型： void<p>
	 */
	public static void CopyFile(FileInputStream sourcefis,long length, String dir,String newfileName) {
		
		Log log = LogFactory.getLog(FileUtil.class);
			
		// Resets the target the same way as the name-based CopyFile: delete, recreate empty, then
		// append.
		File tempFile = new File(dir,newfileName);
		if (tempFile.exists()){
			tempFile.delete();
		}
		
			
		getInstant().CreateFile(dir, newfileName);
		
		int nlength = (int) length;
		byte[] buffer = new byte[nlength];

		FileOutputStream outPutFile = null;
			

		try {
			int nread = 0;
			int n;
			// Reads at most length bytes from the caller's stream, which stays open and advances
			// by the bytes consumed.
			while (nread < nlength && (n = sourcefis.read(buffer, nread, nlength - nread)) > 0) {
				nread += n;
			}
			// Joins dir and the name with "/" rather than File.separator.
			outPutFile = new FileOutputStream(dir + "/" + newfileName, true); // 在目标文件后追加数据
			outPutFile.write(buffer, 0, nread);
			outPutFile.flush();
			log.info("copy file " + newfileName + "success");
		} catch (Exception e) {
			e.printStackTrace();
			log.info("copy file " + newfileName + " fail");
		} finally {
			try {
				if (outPutFile != null) {
					outPutFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * 
	 * <p>方法名称: readFileFromBytesToExtendString|描述：读取文件内容并转为extendstring<p>
	 * @param dir
	 * @param fileName
	 * @param start
	 * @param end
	 * @return
	 * @throws Exception
	 * <p>返回类型： String<p>
	 */
	public static String readFileFromBytesToExtendString(String dir,String fileName,int start, int end) throws Exception {
      
		File infile = new File(dir + File.separator + fileName);
		
		// Reads the half-open range [start, end): for example, start 4 and end 8 give 4 bytes and
		// so 8 uppercase hex characters.
		int len = end - start;
		
		byte[] bytes = new byte[len];
		
		BufferedInputStream input = null;
		try {
			input = new BufferedInputStream(new FileInputStream(infile));
			
			input.skip(start);
			
			input.read(bytes, 0, len);

		} catch (Exception e) {
			// Exceptions are printed and rethrown, and the stream is closed either way.
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null) {
				input.close();
			}
		}
		
	   /* 读取二进制文件并转化成extendstring的方式 */
	   String fileContent = StringUtil.bytesToHexString(bytes).toUpperCase();
	   return fileContent;
	}
	
	
	
	public static void main(String[] args) throws Exception {
		
 
    }

}
