package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * Stand-in for MultiThreadDownload's DownloadRequest and its Builder: what to fetch (uri) and where
 * to keep it (folder/title).
 */
public class DownloadRequest {
    CharSequence title;
    String uri;
    File folder;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder setTitle(CharSequence title) {
            request.title = title;
            return this;
        }

        public Builder setUri(String uri) {
            request.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            request.folder = folder;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
