/*
 * A speech voice that can travel in Android intents and bundles as a Parcelable. writeToParcel and
 * CREATOR must keep one field order. getDefaultSpeaker builds a new object with fixed values on
 * each call.
 */
package com.solneto.xbqcore.net.textvoice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A voice of the server's speech engine: its api name, shown name, icon and scene.
 */
public class SpeakerVO implements Parcelable {
    private String apiName;
    private String name;
    private String icon;
    private String scene;

    public SpeakerVO(String apiName, String name, String icon, String scene) {
        this.apiName = apiName;
        this.name = name;
        this.icon = icon;
        this.scene = scene;
    }

    public static SpeakerVO getDefaultSpeaker() {
        return new SpeakerVO("cmn+f3", "晓晓", "woman_common", "通用");
    }

    public String getApiName() { return apiName; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getScene() { return scene; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings in constructor order. createFromParcel reads them back in the
        // same order, so a new field must go at the same place in both.
        dest.writeString(apiName);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(scene);
    }

    public static final Creator<SpeakerVO> CREATOR = new Creator<SpeakerVO>() {
        @Override
        public SpeakerVO createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads come back as apiName, name,
            // icon, scene, matching the write order.
            return new SpeakerVO(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public SpeakerVO[] newArray(int size) {
            return new SpeakerVO[size];
        }
    };
}
