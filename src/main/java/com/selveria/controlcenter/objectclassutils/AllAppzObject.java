package com.selveria.controlcenter.objectclassutils;

/**
 * One app choice: whether it is checked in the picker, its label, its package name and an index.
 * SharedpeferenceControle stores it as JSON, so the field names are the stored keys.
 */
public class AllAppzObject {

    private boolean mCheck;
    private String mAppName;
    private String mPacketName;
    private int mIndex;

    public AllAppzObject(boolean check, String appName, String packetName, int index) {
        mCheck = check;
        mAppName = appName;
        mPacketName = packetName;
        mIndex = index;
    }

    public boolean ismCheck() {
        return mCheck;
    }

    public void setmCheck(boolean check) {
        mCheck = check;
    }

    public String getmAppName() {
        return mAppName;
    }

    public String getmPacketName() {
        return mPacketName;
    }
}
