/*
 * Gson model of one carousel or link entry, each field bound to its JSON key, with a toString for
 * logging.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class CarouselEntity implements DisplayItem {

  @SerializedName("id")
  public String id;


  @SerializedName("vid")
  public int vid;
  @SerializedName("title")
  public String title;
  @SerializedName("linktype")
  public int linktype;
  @SerializedName("url")
  public String url;
  @SerializedName("icon")
  public String icon;
  @SerializedName("cat_one")
  public int catOne;
  @SerializedName("cat_two")
  public int catTwo;

  /**
   * The JSON key url2module maps here, and toString leaves this field out.
   */
  @SerializedName("url2module")
  public String mJumpMultipleGifts;

  @Override public String toString() {
    // Builds the text by string concatenation, so null fields print as null rather than failing.
    return "CarouselEntity{"
        + "id='"
        + id
        + '\''
        + "vid='"
        + vid
        + '\''
        + ", title='"
        + title
        + '\''
        + ", linktype="
        + linktype
        + ", url='"
        + url
        + '\''
        + ", icon='"
        + icon
        + '\''
        + ", catOne='"
        + catOne
        + '\''
        + ", catTwo='"
        + catTwo
        + '\''
        + '}';
  }
}
