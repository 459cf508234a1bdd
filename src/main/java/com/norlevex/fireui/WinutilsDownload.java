/*
 * Downloads one file over HTTP into a given folder and reports the outcome as a message string.
 * The URL comes from the winutils.download.url system property, with a built-in default.
 * downloadFile takes the file name from the Content-Disposition header or the URL, refuses names
 * that would not land directly in the target folder, streams the body in 4096-byte chunks and
 * compares the byte count with the declared length. The connection, saved path, length and message
 * are static fields that each call overwrites.
 */
package com.norlevex.fireui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WinutilsDownload {

    private static final  String fileURL = System.getProperty("winutils.download.url", "https://release-bucket.example/fire/winutils.exe");

    private static final int BUFFER_SIZE = 4096;

    /**
     * Shared by all calls to downloadFile, and each call replaces these values.
     */
    private static HttpURLConnection httpConn = null;

    private static String saveFilePath = "";

    static int contentLength=0;

    static String message = "";
    /**
     * Downloads a file from a URL
     * @param saveDir path of the directory to save the file
     * @throws IOException
     */
    public static String downloadFile(String saveDir) throws IOException {
        URL url = new URL(fileURL);
        httpConn= (HttpURLConnection) url.openConnection();
        int responseCode = httpConn.getResponseCode();

        // always check HTTP response code first
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = "";
            String disposition = httpConn.getHeaderField("Content-Disposition");
            // getContentLength gives -1 when the header is absent, a case handled in the final
            // comparison.
            contentLength = httpConn.getContentLength();

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                // index+10 skips "filename=" and its opening quote, and the last character is
                // dropped as the closing quote, so attachment; filename="winutils.exe" yields
                // winutils.exe. A header without a filename part leaves the name empty, and the
                // name is refused below.
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                        fileURL.length());
            }

            // keep only the last name component of the file name
            fileName = new File(fileName).getName();
            // Canonical paths resolve "..", so the file's parent must equal the target folder: a
            // name of ".." resolves to the target's parent and is refused, as is an empty name.
            File saveDirFile = new File(saveDir).getCanonicalFile();
            File saveFile = new File(saveDirFile, fileName).getCanonicalFile();
            if (fileName.isEmpty() || !saveDirFile.equals(saveFile.getParentFile())) {
                message = "Download failed. Please try again.";
                System.out.println("Invalid file name in server response: " + fileName);
                httpConn.disconnect();
                return message;
            }

            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();

            // The written path joins the saveDir as given, not its canonical form, with the
            // checked name.
            saveFilePath = saveDir + File.separator + fileName;

            // opens an output stream to save into file
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);

            // Counted as an int and printed after every chunk as progress.
            int totalDownloadedBytes = 0;
            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalDownloadedBytes+=bytesRead;
                    System.out.println(totalDownloadedBytes);

                }
            } finally {
                // Closing in finally releases both streams even when a read or write throws; the
                // IOException then propagates to the caller.
                outputStream.close();
                inputStream.close();
            }

            // A length of -1 means the server sent no Content-Length, so the whole stream counts.
            if(contentLength == totalDownloadedBytes || contentLength == -1){
                message = "Downloaded winutils successfully in path "+saveFilePath;
                System.out.println("Downloaded winutils successfully in path "+saveFilePath);
            }else{
                message = "Download failed. Please try again.";
                System.out.println("Download failed. Please try again.");
            }


        } else {
            message = "Download failed. Please try again.";
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }
        // The connection is released on both the success and the non-200 path; only the
        // refused-name path disconnects earlier.
        httpConn.disconnect();
        return message;
    }

    /**
     * A standalone entry that repeats checkWinutilsPrePrerequisite with a hard-coded backslash
     * path and ignores the returned message.
     */
    public static void main(String[] args) throws IOException {
        String path = System.getenv("HOMEDRIVE")+"\\hadoop\\bin";

        File winutilsDir = new File(path);
        if(!winutilsDir.exists()){
            winutilsDir.mkdirs();
        }
        WinutilsDownload.downloadFile(winutilsDir.getAbsolutePath());
    }

}
