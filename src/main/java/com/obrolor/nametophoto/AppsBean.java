/*
 * Serializable holder pairing an app link string with an app image string, each read and set
 * through a plain getter and setter.
 */
package com.obrolor.nametophoto;

import java.io.Serializable;

public class AppsBean implements Serializable {
    String AppLink;

    public String getAppLink() {
        return AppLink;
    }

    public void setAppLink(String appLink) {
        AppLink = appLink;
    }

    String AppImage;

    public String getAppImage() {
        return AppImage;
    }

    public void setAppImage(String appImage) {
        AppImage = appImage;
    }
}
