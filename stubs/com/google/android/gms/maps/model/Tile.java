package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' map tile, which no served package has in this form: a width, a
 * height and the image bytes, written to a parcel in that order.
 */
public final class Tile implements Parcelable {
    public static final Creator CREATOR = new Creator();

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeByteArray(data);
    }

    public static final class Creator implements Parcelable.Creator<Tile> {
        public Tile a(Parcel in) {
            return new Tile(in.readInt(), in.readInt(), in.createByteArray());
        }

        @Override
        public Tile createFromParcel(Parcel in) {
            return a(in);
        }

        @Override
        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    }
}
