/*
 * Carries the result of one upload: a success flag and error message, the url and upload path, the
 * original name and extension, the size, an image flag, width and height, and rotate and
 * horizontal values. It is a plain holder with a getter and setter per field and no logic.
 */
package com.obvario.ecstore.platform.usercenter.bean;

public class GetUrlPicBean {

    /**
     * success and errMsg are stored independently; the class does not require an error message
     * when success is false.
     */
    private boolean success;
    private String url;
    private String uploadPath;
    private String originName;
    private String ext;
    /**
     * bytes, imageWidth and imageHeight are Strings, so numeric use needs parsing, and
     * Integer.parseInt throws NumberFormatException on non-numeric text or null.
     */
    private String bytes;
    private String errMsg;
    private boolean image;
    private String imageWidth;
    private String imageHeight;
    /**
     * rotate is a primitive int, so it reads 0 when never set, while horizontal is a String that
     * stays null.
     */
    private int rotate;
    private String horizontal;

    public void setSuccess(boolean success) {
        this.success = success;
    }
    public boolean getSuccess() {
        return success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
    public String getUploadPath() {
        return uploadPath;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }
    public String getOriginName() {
        return originName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
    public String getExt() {
        return ext;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }
    public String getBytes() {
        return bytes;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    public String getErrMsg() {
        return errMsg;
    }

    public void setImage(boolean image) {
        this.image = image;
    }
    public boolean getImage() {
        return image;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }
    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }
    public String getImageHeight() {
        return imageHeight;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
    public int getRotate() {
        return rotate;
    }

    public void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }
    public String getHorizontal() {
        return horizontal;
    }

}
