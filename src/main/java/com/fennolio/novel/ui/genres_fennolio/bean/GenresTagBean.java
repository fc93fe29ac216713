/*
 * Holds one genre tag (an int cid, an int type, a cover string and a name) and lets it travel
 * between Android components as a Parcel. writeToParcel and the Parcel constructor handle the
 * fields in the same order (cid, type, cover, name), and CREATOR rebuilds instances through that
 * constructor.
 */
package com.fennolio.novel.ui.genres_fennolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennolio.novel.base.bean.ViewBean;

public class GenresTagBean implements Parcelable , ViewBean {
    private int cid ;
    private int type ;
    private String cover;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cid);
        dest.writeInt(this.type);
        dest.writeString(this.cover);
        dest.writeString(this.name);
    }

    public GenresTagBean() {
    }

    public GenresTagBean(Parcel in) {
        this.cid = in.readInt();
        this.type = in.readInt();
        this.cover = in.readString();
        this.name = in.readString();
    }

    public static final Creator<GenresTagBean> CREATOR = new Creator<GenresTagBean>() {
        @Override
        public GenresTagBean createFromParcel(Parcel source) {
            return new GenresTagBean(source);
        }

        @Override
        public GenresTagBean[] newArray(int size) {
            return new GenresTagBean[size];
        }
    };
}
