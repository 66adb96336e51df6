/*
 * Appends one timestamped line to log.a.txt in a log folder under the directory from
 * FileUtils.getWemeDirPath, creating that folder first when it is absent.
 */
package com.oblalio.library.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger
{
  public static void log(String text)
  {
    StringBuilder builder = new StringBuilder();
    String log_directory = FileUtils.getWemeDirPath() + "log/";
    File dir = new File(log_directory);
    if (!dir.exists()) {
    	dir.mkdirs();
    }
    String log_file = builder.append(log_directory).append("log.a.txt").toString();
    // An IOException is caught and ignored, so callers never see a write failure.
    try {
      // The true flag opens the file in append mode, so earlier entries are kept; each entry has
      // the form "[ yyyy-MM-dd HH:mm:ss ] text" and ends with CRLF.
      FileWriter writer = new FileWriter(log_file, true);
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      writer.write("[ " + df.format(new Date()) + " ] " + text + "\r\n");
      writer.flush();
      writer.close();
    }
    catch (IOException e) {
    }
  }
}
