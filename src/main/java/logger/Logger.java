/*
 * Writes comma-separated rows through a buffered file writer that init opens, creating parent
 * folders and truncating any existing file; headers and rows go out in call order, and write
 * flushes and closes the writer, so it must be the last call.
 */
package logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class Logger {

	String filename = null;
	FileWriter fw = null;
	BufferedWriter bw = null;
	
	public Logger() {
		
	}

	public Logger(String filename) {
		init(filename);
	}
	
	protected void init(String filename) {
		this.filename = filename;
		
		File file = new File(filename);
		try {
			init(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void init(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		
		fw = new FileWriter(file);
		bw = new BufferedWriter(fw);
	}
	
	public void write() {
		try {
			bw.flush();
			bw.close();
			fw.close();
			System.out.println("Log written successfully to "+this.filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names a and b give "a,b" plus a newline; an empty array writes nothing.
	 */
	public void addHeader(String[] colNames) {
		String header = "";
		for(int i = 0; i < colNames.length; i++) {
			header += colNames[i];
			if(i == colNames.length - 1) {
				header += "\n";
			} else {
				header += ",";
			}
		}
		addHeader(header);
	}
	
	public void addHeader(String header) {
		try {
			bw.write(header);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so rows from concurrent callers don't interleave; a null entry prints as
	 * "null".
	 */
	public synchronized void addData(Double[] data) {
		try {
			for(int i = 0; i < data.length; i++) {
				bw.write(String.valueOf(data[i]));
				if(i == data.length - 1) {
					bw.write("\n");
				} else {
					bw.write(",");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
