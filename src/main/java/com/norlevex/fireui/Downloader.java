/*
 * Downloads a tgz archive over HTTP into a save directory through one shared instance, and reports
 * start, progress, completion and failure to a DownloadListener. When the directory already holds
 * a file whose path contains the tgz name, downloadFile sends a Range request and appends the
 * rest. setListener must be called before downloadFile, because the listener is used without a
 * null check. cancelDownload shares the connection and output stream fields with a running
 * downloadFile, and the cancelled flag stops that download from being reported as failed.
 */
package com.norlevex.fireui;

import com.norlevex.fireui.constants.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class Downloader {

    /**
     * Callbacks fired by downloadFile; onStart can fire twice when a resumed file turns out to be
     * complete already.
     */
    interface DownloadListener {
        void onStart(long totalLength);

        void onProgress(long currentBytes, long totalBytes);

        int onCompleted(String status, String savePath);

        int onStop(String status);

        void onDownloadFailed(String message);

        void onZipExtractionStart();

    }

    /**
     * The system property fire.download.url overrides this default; when no Content-Disposition is
     * sent, the saved name is the last path segment of this URL.
     */
    private static final String SPARKFLOW_JAR_DOWNLOAD_URL = System.getProperty("fire.download.url", "https://downloads.example/fire/rel-3.1.0/3/fire-3.3.27_spark_3.5.2.tgz");
    private static final int BUFFER_SIZE = 4096;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static Downloader downloader = null;
    private DownloadListener downloadListener = null;
    /**
     * Kept as a field so that cancelDownload can disconnect the active transfer.
     */
    private HttpURLConnection httpConn = null;

    private BufferedInputStream in;
    private FileOutputStream fileOutputStream;

    /**
     * Stays empty until a response body is about to be written.
     */
    private String saveFilePath = "";

    public String getFileDownloadedFile() {
        return saveFilePath;
    }

    /**
     * Expected full size. On resume it is the remaining length plus the bytes on disk: 1000 on
     * disk and 4000 reported gives 5000. When the length is unknown, it keeps its value from an
     * earlier call.
     */
    long contentLength;

    /**
     * Set again by each downloadFile call: true when the save directory holds the tgz to resume.
     */
    private boolean skipDownload = true;

    /**
     * Set by cancelDownload, so that a download stopped by a pause is not reported as failed.
     */
    private boolean cancelled = false;

    public static Downloader getInstance() {
        if (Objects.isNull(downloader)) {
            downloader = new Downloader();
        }
        return downloader;
    }

    public void cancelDownload() {
        if (Objects.nonNull(httpConn)) {
            cancelled = true;
            httpConn.disconnect();
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                System.out.println("Exception occurred: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the absolute path of the last install-directory entry whose path contains the tgz
     * name, or null; the directory must exist for listFiles to return an array.
     */
    public String doesFireFileExists() {
        String downloadedPath = null;
        File f = PreRequesiteChecker.getInstance().getInstallDirectory();
        File[] filList = f.listFiles();
        for (File file : filList) {
            if (file.getPath().contains(Constants.SPARKFLOW_TGZ_FILENAME)) {
                downloadedPath = file.getAbsolutePath();
            }
        }

        return downloadedPath;

    }


    /**
     * saveDir must be an existing directory, because the loop below iterates listFiles without a
     * null check.
     */
    public void downloadFile(String saveDir) throws IOException {

        File f = new File(saveDir);
        File[] filList = f.listFiles();
        String downloadFilePath = null;
        File fileThatExists = null;
        cancelled = false;
        // The first matching entry sets skipDownload to true and stops the scan. Every
        // non-matching entry seen before it sets the flag to false, as does an empty directory.
        skipDownload = false;
        for (File file : filList) {
            if (file.getPath().contains(Constants.SPARKFLOW_TGZ_FILENAME)) {
                downloadFilePath = file.getAbsolutePath();
                fileThatExists = new File(downloadFilePath);
                skipDownload = true;
                break;
            }
            skipDownload = false;
        }

        URL url = new URL(SPARKFLOW_JAR_DOWNLOAD_URL);
        httpConn = (HttpURLConnection) url.openConnection();
        // Without keep-alive, cancelDownload's disconnect closes the socket and a paused download
        // ends at once, instead of the rest of the body being drained for reuse behind its back.
        httpConn.setRequestProperty("Connection", "close");

        // Starts at the size on disk, so progress on a resume continues from there.
        long totalDownloadedBytes = 0;
        if (skipDownload && Objects.nonNull(downloadFilePath)) {
            totalDownloadedBytes = fileThatExists.length();
            // Asks the server for the bytes from that offset to the end.
            httpConn.setRequestProperty("Range", "bytes=" + totalDownloadedBytes + "-");
            // Reading the content length sends the request, so every request header must already
            // be set above.
            if (httpConn.getContentLengthLong() >= 0) {
                contentLength = httpConn.getContentLengthLong() + totalDownloadedBytes; // for resume support
            } else if (httpConn.getContentLengthLong() != -1) {
                contentLength = totalDownloadedBytes;
            }
            downloadListener.onStart(contentLength);
            // A reported remaining length of zero makes these equal (5000 on disk, 0 left), so the
            // file counts as complete and no body is read.
            if (contentLength == totalDownloadedBytes ) {
                downloadListener.onStart(contentLength);
                downloadListener.onCompleted("completed", downloadFilePath);
                return;
            }
        }
        // For a resume, 206 means the body is the remainder; 200 means the whole file.
        int responseCode = httpConn.getResponseCode();

        // always check HTTP response code first
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            String fileName = "";
            String disposition = httpConn.getHeaderField("Content-Disposition");
            String contentType = httpConn.getContentType();
            // A fresh download takes its expected size from this response alone.
            if (!skipDownload && Objects.isNull(downloadFilePath)) {
                contentLength = httpConn.getContentLengthLong();
                downloadListener.onStart(contentLength);
            }

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                // index + 10 skips filename= and its opening quote, and length - 1 drops the
                // closing quote: attachment; filename="a.tgz" gives a.tgz.
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = SPARKFLOW_JAR_DOWNLOAD_URL.substring(SPARKFLOW_JAR_DOWNLOAD_URL.lastIndexOf('/') + 1,
                        SPARKFLOW_JAR_DOWNLOAD_URL.length());
            }

            System.out.println("Content-Type = " + contentType);
            System.out.println("Content-Disposition = " + disposition);
            System.out.println("Content-Length = " + contentLength);
            System.out.println("fileName = " + fileName);

            // Only the last path segment of the name is used, so the file is written directly into
            // saveDir.
            saveFilePath = saveDir + File.separator + baseFileName(fileName);

            // reads the response already requested, so a resumed download gets only the rest
            in = new BufferedInputStream(httpConn.getInputStream());

            // opens an output stream to save into file, appending the rest of a resumed download
            fileOutputStream = new FileOutputStream(saveFilePath, responseCode == HttpURLConnection.HTTP_PARTIAL);

            int bytesRead = -1;
            byte[] dataBuffer = new byte[BUFFER_SIZE];

            try {
                // An IOException, including one caused by cancelDownload disconnecting, ends the
                // loop and leaves the outcome to the size checks below.
                while ((bytesRead = in.read(dataBuffer)) != -1) {
                    fileOutputStream.write(dataBuffer, 0, bytesRead);
                    totalDownloadedBytes += bytesRead;
                    downloadListener.onProgress(totalDownloadedBytes, contentLength);
                }
            } catch (IOException ex) {
                System.out.println(ex.getMessage());
            } finally {
                fileOutputStream.close();
                in.close();
            }
            // A size mismatch on an existing tgz file fails the download unless a pause cancelled
            // it; onDownloadFailed also fires when no tgz file is found.
            if (contentLength == totalDownloadedBytes) {
                downloadListener.onCompleted("completed", saveFilePath);
            } else if (Objects.nonNull(downloadFilePath)) {
                File downloadedFile = new File(downloadFilePath);
                if (downloadedFile.length() == contentLength) {
                    downloadListener.onCompleted("completed", saveFilePath);
                } else if (!cancelled) {
                    downloadListener.onDownloadFailed("Download failed. Please try again.");
                }
            } else if (Objects.nonNull(doesFireFileExists())) {
                File downloadedFile = new File(doesFireFileExists());
                if (downloadedFile.length() == contentLength) {
                    downloadListener.onCompleted("completed", saveFilePath);
                } else if (!cancelled) {
                    downloadListener.onDownloadFailed("Download failed. Please try again.");
                }
            } else {
                // Reached when no tgz was present before or after the transfer, even after a
                // cancel.
                downloadListener.onDownloadFailed("Download failed. Please try again.");
            }
        } else {
            downloadListener.onDownloadFailed("No file to download. Server replied HTTP code: " + responseCode);
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }

        // Close the connection after the download is complete
        httpConn.disconnect();
    }

    /**
     * Keeps the text after the last slash, backslash or colon: dir\x.tgz gives x.tgz and C:y.tgz
     * gives y.tgz, while . and .. give an empty string.
     */
    private static String baseFileName(String name) {
        int cut = Math.max(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')), name.lastIndexOf(':'));
        String base = name.substring(cut + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    public long getContentLengthLong() {
        return contentLength;
    }

    public boolean isSkipDownload() {
        return skipDownload;
    }

    /**
     * The next downloadFile call recomputes this flag from the directory scan.
     */
    public void setSkipDownload(boolean skipDownload) {
        this.skipDownload = skipDownload;
    }

    public void setListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

}
