/*
 * Gson model with two lists of article entries, read from newRelation and relationList and exposed
 * through plain getters and setters.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class ContactListEntity implements DisplayItem {

  @SerializedName("newRelation")
  private List<ArticleBaseEntity> newRelation;

  @SerializedName("relationList")
  private List<ArticleBaseEntity> relationList;

  /**
   * Returns the stored list itself, or null when the key was absent.
   */
  public List<ArticleBaseEntity> getNewRelation() {
    return newRelation;
  }

  public void setNewRelation(List<ArticleBaseEntity> newRelation) {
    this.newRelation = newRelation;
  }

  /**
   * Same as getNewRelation: no copy, and null when relationList was absent.
   */
  public List<ArticleBaseEntity> getRelationList() {
    return relationList;
  }

  public void setRelationList(List<ArticleBaseEntity> relationList) {
    this.relationList = relationList;
  }
}
