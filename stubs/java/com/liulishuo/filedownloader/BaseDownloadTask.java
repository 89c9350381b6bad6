package com.liulishuo.filedownloader;

/**
 * Stand-in for FileDownloader's task type (the library is not served by the registries here);
 * the app only names it in its listener.
 */
public interface BaseDownloadTask {
}
