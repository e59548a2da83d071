/*
 * Copies the device's logcat output, in threadtime format, into a text file in the app's external
 * cache "Logs" folder while logging is switched on. startLogging() stamps the session time and
 * starts a background thread. stopLogging() clears the flag that the thread checks between lines.
 * A static RUNNING flag in the worker stops a second thread from copying while one is active.
 */
package com.quaveza.iconsole4th.util;

import com.quaveza.iconsole4th.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCatUtil {
    /**
     * Must be set to true before startLogging(), which otherwise does nothing.
     */
    public static volatile boolean ENABLE_LOGGING = false;
    private static volatile boolean KEEP_WORKING;
    private static volatile Date LOG_TIMESTAMP;

    public static void startLogging() {
        if (!ENABLE_LOGGING) {
            return;
        }

        KEEP_WORKING = true;
        LOG_TIMESTAMP = new Date();
        (new Thread(new LogBot())).start();
    }

    public static void stopLogging() {
        KEEP_WORKING = false;
        LOG_TIMESTAMP = null;
    }

    private static BufferedWriter getWriter() {
        BufferedWriter bw = null;
        try {
            // A file occupying the "Logs" path is removed so that the folder can be created.
            File baseDir = new File(App.getAppContext().getExternalCacheDir(), "Logs");
            if (!baseDir.isDirectory()) {
                baseDir.delete();
            }

            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }

            // The file name comes from the session start; kk gives hours 01 to 24, so 00:05:12
            // appears as 240512 in the time part.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_kkmmss", Locale.getDefault());
            String datestr = sdf.format(LOG_TIMESTAMP);
            File logFile = new File(baseDir, datestr + ".txt");

            if (!logFile.isFile()) {
                logFile.delete();
            }

            // Append is false, so a session started within the same second overwrites that file.
            FileOutputStream fos = new FileOutputStream(logFile, false);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(osw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bw;
    }

    private static class LogBot implements Runnable {
        private static boolean RUNNING = false;

        @Override
        public void run() {
            synchronized (LogCatUtil.class) {
                // A thread started while another is copying exits at once without writing
                // anything.
                if (RUNNING) {
                    return;
                }
                RUNNING = true;
            }

            BufferedWriter writer = getWriter();
            if (writer == null) {
                RUNNING = false;
                return;
            }

            BufferedReader reader = null;
            try {
                Process process = (new ProcessBuilder("logcat", "-v", "threadtime"))
                        .start();
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                String lineSeparator = System.lineSeparator();
                // KEEP_WORKING is checked only between lines, so a stop takes effect once logcat
                // emits its next line or ends.
                for (String line; KEEP_WORKING && (line = reader.readLine())!= null; ) {
                    writer.write(line);
                    writer.write(lineSeparator);
                }
                RUNNING = false;
            } catch (IOException ignored) {
                RUNNING = false;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
