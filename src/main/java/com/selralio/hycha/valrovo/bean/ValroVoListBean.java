/*
 * Holds one page of news as parsed from JSON with Gson: paging counters plus a list of DataBean
 * items. Each item carries the id and the display strings that the list adapter shows. Both the
 * page and its items implement Serializable, so a page can be put into an Intent extra and read
 * back with getSerializableExtra. The fields are boxed Integers and Strings, so any key missing
 * from the JSON leaves that field null rather than zero or empty.
 */
package com.selralio.hycha.valrovo.bean;

import app.strings.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class ValroVoListBean implements Serializable{
    /**
     * Boxed rather than int, so an absent key stays null; unboxing one of these into an int would
     * throw NullPointerException.
     */
    private Integer currentPage;
    private Integer pageSize;
    private Integer total;
    /**
     * Null when the JSON has no data key, so callers that iterate it must check for null first.
     */
    private List<DataBean> data;

    /**
     * Parses with Gson via StringUtils2.
     */
    public static ValroVoListBean objectFromData(String json) {
        // The fields carry no annotations, so which JSON keys fill them is decided by the Gson
        // setup inside StringUtils2.
        return StringUtils2.fromJsonGson(json, ValroVoListBean.class);
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable as well, so a page whose data list holds items serializes whole.
     */
    public static class DataBean implements Serializable {
        /**
         * The list fragment passes this value as the "newsId" extra when an item is tapped.
         */
        private String id;
        private String newsTitle;
        private String newsTime;
        private String newsHeadImg;
        private String newsSource;
        /**
         * Kept as a String; the adapter appends it to its prefix as-is, with no number formatting.
         */
        private String readCount;

        /**
         * Parses a single item with the same Gson path that parses a whole page.
         */
        public static DataBean objectFromData(String json) {
            return StringUtils2.fromJsonGson(json, DataBean.class);
        }

        public String getId() {
            return id;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public String getNewsHeadImg() {
            return newsHeadImg;
        }

        public String getNewsSource() {
            return newsSource;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public void setNewsHeadImg(String newsHeadImg) {
            this.newsHeadImg = newsHeadImg;
        }

        public void setNewsSource(String newsSource) {
            this.newsSource = newsSource;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }
    }
}
