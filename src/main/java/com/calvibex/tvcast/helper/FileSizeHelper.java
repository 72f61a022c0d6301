/*
 * Gets a resource's total size, taking the number after '/' in Content-Range and falling back to
 * the connection's content length.
 */
package com.calvibex.tvcast.helper;

import java.net.URLConnection;

public class FileSizeHelper {

    public static long getFileSize(URLConnection connection) {
        String fileSize = connection.getHeaderField("Content-Range");
        if (fileSize != null && !fileSize.isEmpty()) {
            // "bytes 0-1023/5242880" becomes "5242880".
            fileSize = fileSize.substring(fileSize.indexOf("/") + 1);
        }

        long length = 0;
        if (fileSize != null && !fileSize.isEmpty()) {
            try {
                length = Long.valueOf(fileSize);
            } catch (Exception e) {
                // A total that cannot be parsed, such as "*", falls back to Content-Length, which
                // is -1 when the length is unknown.
                length = connection.getContentLength();
            }

        } else {
            length = connection.getContentLength();
        }
        return length;
    }
}
