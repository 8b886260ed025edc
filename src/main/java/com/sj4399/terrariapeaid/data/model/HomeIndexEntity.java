/*
 * Gson model of the home index: carousel and logo lists of carousel entries plus a game list, with
 * getters, setters and a toString.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class HomeIndexEntity implements DisplayItem {

  @SerializedName("carousel")
  private List<CarouselEntity> carousel;
  @SerializedName("game")
  private List<TaPeGameEntity> game;
  /**
   * Uses the same CarouselEntity type as carousel.
   */
  @SerializedName("logo")
  private List<CarouselEntity> logo;

  public List<CarouselEntity> getCarousel() {
    return carousel;
  }

  public void setCarousel(List<CarouselEntity> carousel) {
    this.carousel = carousel;
  }

  public List<TaPeGameEntity> getGame() {
    return game;
  }

  public void setGame(List<TaPeGameEntity> game) {
    this.game = game;
  }

  public List<CarouselEntity> getLogo() {
    return logo;
  }

  public void setLogo(List<CarouselEntity> logo) {
    this.logo = logo;
  }

  /**
   * Each list prints through its own toString, which calls CarouselEntity.toString per entry; a
   * null list prints as null.
   */
  @Override public String toString() {
    return "HomeIndexEntity{"
        + "carousel="
        + carousel
        + "game="
        + game
        + "logo="
        + logo
        + '}';
  }
}
