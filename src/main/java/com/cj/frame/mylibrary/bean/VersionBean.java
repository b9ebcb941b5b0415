/*
 * Holds update information: content, download URL, new version name, title, versioncode and
 * enforce. title starts with a fixed default and keeps it unless setTitle replaces it.
 */
package com.cj.frame.mylibrary.bean;

public class VersionBean {

    private String content;
    private String downloadurl;
    private String newversion;
    private String title="版本更新";
    private int versioncode;
    /**
     * An int that stays 0 until set; nothing here interprets it.
     */
    private int enforce;

    public int getEnforce() {
        return enforce;
    }

    public void setEnforce(int enforce) {
        this.enforce = enforce;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
    /**
     * getVersionCode and getVersioncode read the same field, as do both setters, so either
     * spelling sees the other's writes.
     */
    public int getVersionCode() {
        return versioncode;
    }
    public int getVersioncode() {
        return versioncode;
    }

    public String getNewversion() {
        return newversion;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }
}
