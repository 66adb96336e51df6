/*
 * Logs messages to Logcat with the caller's class, method and line appended, and can also append
 * them to a daily UTF-8 text file under wemi/logs on external storage. Each public log method
 * finds its caller through callerInfo, logs at its own level, then hands a timestamped line to
 * writeLog. writeLog writes only when fileLogEnabled is set and storage was mounted when the class
 * loaded. writeToFile creates the directory and file as needed and appends one line per call.
 */
package com.oblalio.group.log;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * FileLogger：本地日志记录
 */
public final class FileLogger {

    private static File storageDir = Environment.getExternalStorageDirectory();

    // 设置Logcat真机调试等级
    private static boolean logEnabled = true;

    private static String logDir = storageDir.getAbsolutePath() + "/wemi/logs/";
    /**
     * Storage path and mount state are read once, at class load; a later mount or unmount is not
     * seen.
     */
    private static boolean sdMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    /**
     * Starts false, so writeLog does nothing until this is set.
     */
    private static boolean fileLogEnabled = false;

    public static void logInfo(String message) {

        // With logEnabled false nothing is logged, neither to Logcat nor to the file.
        if (logEnabled) {
            String[] callerInfo = callerInfo();
            String methodMsg = callerInfo[1] + callerInfo[2];
            message += "; " + methodMsg;
            Log.i(callerInfo[0], message);
            writeLog(currentDateStr("yyyy-MM-dd HH:mm:ss") + " [INFO] "
                    + callerInfo[0] + ": " + message);
        }
    }

    public static void logDebug(String message) {

        if (logEnabled) {
            String[] callerInfo = callerInfo();
            String methodMsg = callerInfo[1] + callerInfo[2];
            message += "; " + methodMsg;
            Log.d(callerInfo[0], message);
            writeLog(currentDateStr("yyyy-MM-dd HH:mm:ss") + " [DEBUG] "
                    + callerInfo[0] + ": " + message);
        }
    }

    public static void logError(String message) {

        if (logEnabled) {
            String[] callerInfo = callerInfo();
            String methodMsg = callerInfo[1] + callerInfo[2];
            message += "; " + methodMsg;
            Log.e(callerInfo[0], message);
            writeLog(currentDateStr("yyyy-MM-dd HH:mm:ss") + " [ERROR] "
                    + callerInfo[0] + ": " + message);
        }
    }

    private static void writeLog(String message) {

        if (fileLogEnabled) {

            if (sdMounted) {

                try {
                    // The date in the name starts a new file each day: logo_ followed by yyyyMMdd
                    // and .txt.
                    String logPath = logDir + "logo_"
                            + currentDateStr("yyyyMMdd") + ".txt";
                    long freeSpace = getFreeSpaceMb();

                    // Below 3 MB free, the message is swapped for a fixed short notice, so only
                    // that notice is appended.
                    if (freeSpace < 3) {
                        message = "SD卡空间不足";
                        writeToFile(logPath, message);
                    } else {
                        writeToFile(logPath, message);
                    }
                } catch (Exception e) {
                    // Any failure while writing is printed and dropped, so file errors don't reach
                    // the caller.
                    e.printStackTrace();
                }

            } else {
                Log.e("LoggUtils", "SD卡不存在");
            }
        }
    }

    private static String currentDateStr(String format) {
        Date date = new Date();
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        return formatter.format(date);
    }

    private static long getFreeSpaceMb() {
        long freeSpace = 0;

        try {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(pathFile.getPath());
            long blocSize = statFs.getBlockSize();
            long availaBlock = statFs.getAvailableBlocks();
            // Available blocks times block size, divided twice by 1024 with integer division; e.g.
            // 1000 blocks of 4096 bytes give 4,096,000 bytes, then 4000, then 3 MB. On failure 0
            // is returned, which writeLog treats as low space.
            freeSpace = availaBlock * blocSize / 1024 / 1024; // MB can be written
        } catch (Exception e) {
            e.printStackTrace();
        }

        return freeSpace;
    }

    private static void writeToFile(String path, String message) {
        File f = new File(path);

        try {

            // When the file doesn't exist yet, the directory is taken as everything before the
            // last slash, created with its parents, and then an empty file is created.
            if (!f.isFile()) {
                int lastIndex = path.lastIndexOf("/");
                String dir = path.substring(0, lastIndex);
                new File(dir).mkdirs();
                f.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        OutputStreamWriter writer = null;
        FileOutputStream os = null;

        try {
            // Opened in append mode, so each call adds to the day's file.
            os = new FileOutputStream(f, true);
            writer = new OutputStreamWriter(os, "UTF-8");

            if (os != null && writer != null) {
                writer.write(message + "\r\n");
                writer.flush(); // 刷新该流的缓冲
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {

                if (writer != null) {
                    writer.close();
                }

                if (os != null) {
                    os.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取调用者的类名、方法名、行数
     */
    private static String[] callerInfo() {
        String[] caller = new String[] { "", "", "" };
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Index 4 counts past the frames of getStackTrace, callerInfo and the public log method to
        // reach the code that called logInfo, logDebug or logError; it holds only while callerInfo
        // is called directly from those methods.
        int index = 4;

        // On a stack that is too shallow all three parts stay empty, so the tag is empty and the
        // suffix added to the message is just "; ".
        if (traceElements.length < index + 1) {
            Log.e("MyLogger", "Stack is too shallow!!!");

        } else {
            // Simple name after the last dot: "com.x.Foo" gives "Foo", and a nested
            // "com.x.Foo$Bar" gives "Foo$Bar".
            caller[0] = traceElements[index].getClassName().substring(
                    traceElements[index].getClassName().lastIndexOf(".") + 1);
            caller[1] = "Method：" + traceElements[index].getMethodName() + "()";
            // Uses the full class name plus ".java", e.g. "com.x.Foo.java:42", not the real source
            // file path.
            caller[2] = "; Class And Line Number: " + traceElements[index].getClassName() + ".java:"
                    + traceElements[index].getLineNumber();
        }

        return caller;
    }
}
