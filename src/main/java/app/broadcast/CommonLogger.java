/*
 * Writes tagged Android log lines prefixed with the calling thread id and the caller's file and
 * line, found by walking the current stack. Each level method checks the static logLevel threshold
 * before any stack work, and the IfEnabled variants also require the static enabled switch. Both
 * statics are shared by every instance, while tag belongs to each instance. toHex separately
 * formats bytes as uppercase hex.
 */
package app.broadcast;

import android.util.Log;

public class CommonLogger {
	
	/**
	 * Compared with the Log level constants, from VERBOSE 2 up to ERROR 6. A call logs when
	 * logLevel is at or below its level, so Log.WARN lets warn and error through but drops debug,
	 * info and verbose.
	 */
	public static int logLevel = Log.VERBOSE;
	
	public String tag = "CommonLog";

	/**
	 * Gates only the IfEnabled methods; the plain methods ignore it.
	 */
	public static boolean enabled = false;
	
	public CommonLogger(){

	}
	
	public CommonLogger(String tag){
		this.tag = tag;
	}
	
	public void setTag(String tag){
		this.tag = tag;
	}

    /**
     * Builds one error entry: the caller prefix and exception text, then a "[ file:line ]" row for
     * each stack frame, with CRLF between lines. Causes are not walked.
     */
    public void logException(Exception exception) {
        if (logLevel <= Log.ERROR) {
            StringBuffer sb = new StringBuffer();
            String info = getCallerInfo();
            StackTraceElement[] elements = exception.getStackTrace();
            if (info != null) {
                sb.append(info + " - " + exception + "\r\n");
            } else {
                sb.append(exception + "\r\n");
            }
            if (elements != null && elements.length > 0) {
                for (StackTraceElement e : elements) {
                    if (e == null) continue;
                    sb.append("[ " + e.getFileName() + ":" + e.getLineNumber() + " ]\r\n");
                }
            }
            Log.e(this.tag, sb.toString());
        }
    }

    public void logExceptionIfEnabled(Exception exception) {
        if (enabled) logException(exception);
    }
	
	public void debugIfEnabled(Object s){
		if (enabled) debug(s);
	}

	public void debug(Object s) {
		if (logLevel <= Log.DEBUG) {
			String info = getCallerInfo();
			if (info == null)
				Log.d(this.tag, s.toString());
			else
				Log.d(this.tag, info + " - " + s);
		}
	}
	
	public void errorIfEnabled(Object s){
		if (enabled) error(s);
	}

	public void error(Object s) {
		if (logLevel <= Log.ERROR) {
			String info = getCallerInfo();
			if (info == null)
				Log.e(this.tag, s.toString());
			else
				Log.e(this.tag, info + " - " + s);
		}
	}
	
	public void infoIfEnabled(Object s){
		if (enabled) info(s);
	}

	public void info(Object s) {
		if (logLevel <= Log.INFO) {
			String info = getCallerInfo();
			if (info == null)
				Log.i(this.tag, s.toString());
			else
				Log.i(this.tag, info + " - " + s);
		}
	}
	
	public void verboseIfEnabled(Object s){
		if (enabled) verbose(s);
	}

	public void verbose(Object s) {
		if (logLevel <= Log.VERBOSE) {
			String info = getCallerInfo();
			if (info == null)
				Log.v(this.tag, s.toString());
			else
				Log.v(this.tag, info + " - " + s);
		}
	}
	
	public void warnIfEnabled(Object s){
		if (enabled) warn(s);
	}

	public void warn(Object s) {
		if (logLevel <= Log.WARN) {
			String info = getCallerInfo();
			if (info == null)
				Log.w(this.tag, s.toString());
			else
				Log.w(this.tag, info + " - " + s);
		}
	}
	
	// First stack frame outside Thread and this logger, as "[threadId: file:line]"
	public final String getCallerInfo(){
		// Skips native frames, Thread's own frames and this logger's methods, so the first frame
		// left is the caller, giving for example "[1: MainActivity.java:42]". Returns null if
		// every frame is skipped.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if (elements == null) return null;
		
		for (StackTraceElement e : elements){
			if (e.isNativeMethod()) continue;
			if (e.getClassName().equals(Thread.class.getName())) continue;
			if (e.getClassName().equals(this.getClass().getName())) continue;
			
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			sb.append(Thread.currentThread().getId());
			sb.append(": ");
			sb.append(e.getFileName());
			sb.append(":");
			sb.append(e.getLineNumber());
			sb.append("]");
			return sb.toString();
		}
			
		return null;
	}

	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHex(byte[] data, int length) {
		// Clamps length to the array, so data {0x1F} with length 5 gives "1F". Each byte produces
		// its high nibble, then its low nibble.
		length = Math.min(length, data.length);
		char[] out = new char[length * 2];
		for (int i = 0; i < length; i++) {
			byte b = data[i];
			out[i * 2] = HEX_DIGITS[(b & 0xF0) >>> 4];
			out[i * 2 + 1] = HEX_DIGITS[b & 0xF];
		}
		return new String(out);
	}
}
