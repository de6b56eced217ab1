/*
 * PictureDetail.imgInfosH holds these, one per picture.
 */
package com.norvania.mobile91.bean;

import java.io.Serializable;

/**
 * One picture of a gallery and its caption.
 */
public class ImageInfo implements Serializable {
    public String imgUrl;
    public String imgIntro;
}
