/*
 * Holds the parsed version check response, a single data object whose flag, version number,
 * download URL, release notes and state drive the update flow.
 */
package com.selralio.hycha.versionupdate.bean;

public class VersionBean {

    /**
     * data : {"flag":true,"versionNum":"2.2.2","releaseUrl":"https://www.baidu.com","publishContent":"修复已知bug","state":1}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * VersionCheckManager calls back only when flag is false. AppUpdateDialog skips state 1 on
     * automatic checks and locks the dialog for state 3.
     */
    public static class DataBean {
        /**
         * flag : true
         * versionNum : 2.2.2
         * releaseUrl : https://www.baidu.com
         * publishContent : 修复已知bug
         * state : 1
         */

        private boolean flag;
        private String versionNum;
        /**
         * The URL is passed to DownloadManager both to register the listener and to start and
         * track the download.
         */
        private String releaseUrl;
        private String publishContent;
        private int state;  //状态：1普通更新（可关闭更新）、2提示更新、3强制更新

        public String getPublishContent() {
            return publishContent;
        }

        public String getReleaseUrl() {
            return releaseUrl;
        }

        public int getState() {
            return state;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setPublishContent(String publishContent) {
            this.publishContent = publishContent;
        }

        public void setReleaseUrl(String releaseUrl) {
            this.releaseUrl = releaseUrl;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }
    }
}
