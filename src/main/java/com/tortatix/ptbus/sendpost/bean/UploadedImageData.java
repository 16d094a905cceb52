package com.tortatix.ptbus.sendpost.bean;

/** Stores an uploaded image's ID and on-disk file path. */
public class UploadedImageData {
    private String mImageFilePath;
    private Integer mImageID;

    /**
     * Two instances are equal when both path and ID match, and two nulls count as a match.
     * SendPostActivity.removeImage relies on this to remove a stored record by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UploadedImageData other = (UploadedImageData) obj;
        if (mImageFilePath == null) {
            if (other.mImageFilePath != null) {
                return false;
            }
        } else if (!mImageFilePath.equals(other.mImageFilePath)) {
            return false;
        }
        if (mImageID == null) {
            if (other.mImageID != null) {
                return false;
            }
        } else if (!mImageID.equals(other.mImageID)) {
            return false;
        }
        return true;
    }

    public String getmImageFilePath() {
        return mImageFilePath;
    }

    public Integer getmImageID() {
        return mImageID;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, and a null field adds 0. For example, a null path with
        // ID 5 gives 31*(31*1+0)+5 = 966.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mImageFilePath == null) ? 0 : mImageFilePath.hashCode());
        result = prime * result + ((mImageID == null) ? 0 : mImageID.hashCode());
        return result;
    }

    public void setmImageFilePath(String imagePath) {
        mImageFilePath = imagePath;
    }

    public void setmImageID(Integer imageID) {
        mImageID = imageID;
    }
}
