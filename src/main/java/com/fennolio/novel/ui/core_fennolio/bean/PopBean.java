/*
 * Holds a list of pop-up items, each with a command string, a cover string and an integer style
 * code. The class implements Parcelable, and CREATOR builds instances through the Parcel
 * constructor.
 */
package com.fennolio.novel.ui.core_fennolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopBean implements Parcelable {
    private List<ItemsBean> items;

    public PopBean(Parcel in) {
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<PopBean> CREATOR = new Creator<PopBean>() {
        @Override
        public PopBean createFromParcel(Parcel in) {
            return new PopBean(in);
        }

        @Override
        public PopBean[] newArray(int size) {
            return new PopBean[size];
        }
    };

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Plain holder for one item; its fields stay null or 0 until set.
     */
    public static class ItemsBean {
        private String cmd;
        private String cover;
        private int styleCode;

        public String getCmd() {
            return cmd;
        }

        public String getCover() {
            return cover;
        }

        public int getStyleCode() {
            return styleCode;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setStyleCode(int styleCode) {
            this.styleCode = styleCode;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
