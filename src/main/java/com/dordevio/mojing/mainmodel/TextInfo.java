/*
 * Holder for a piece of text with a selection flag, an index that starts at 0 and an int color.
 * The fields are public, so the getters and setters are only one of two ways to reach the same
 * values.
 */
package com.dordevio.mojing.mainmodel;

public class TextInfo {

    public String mText;
    public boolean mIsSelected;
    public int mIndex = 0;
    public int mColor;

    public int getmColor() {
        return mColor;
    }

    public int getmIndex() {
        return mIndex;
    }

    public String getmText() {
        return mText;
    }

    public boolean ismIsSelected() {
        return mIsSelected;
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }


}
