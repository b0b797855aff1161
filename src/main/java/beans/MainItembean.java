/*
 * A plain data holder with one getter and setter per string. Nothing is checked, so any field
 * stays null until it is set, as in the test bean that gets only a full-image URL.
 */
package beans;

import java.io.Serializable;

/**
 * One photo of a name from the web service: its id and the URLs of its full and thumbnail images.
 * Serializable, so it travels as the "bean" extra.
 */
public class MainItembean implements Serializable {
    String ImgId;
    String NameBigImage;
    String NameThumbImage;

    public String getImgId() {
        return ImgId;
    }

    public void setImgId(String imgId) {
        ImgId = imgId;
    }

    public String getNameBigImage() {
        return NameBigImage;
    }

    public void setNameBigImage(String nameBigImage) {
        NameBigImage = nameBigImage;
    }

    public String getNameThumbImage() {
        return NameThumbImage;
    }

    public void setNameThumbImage(String nameThumbImage) {
        NameThumbImage = nameThumbImage;
    }
}
