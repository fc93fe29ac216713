package com.fennolio.novel.ui.webui_fennolio.bean;

/**
 * Upload result: the full url of the stored file.
 */
public class FilePathBean {
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }
}
