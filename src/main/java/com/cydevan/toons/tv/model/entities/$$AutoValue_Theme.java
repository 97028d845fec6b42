/*
 * Holds a visual theme: its id and name, four colour strings (background, gradient start, gradient
 * end and navigation bar) and four thumbnail lists (logos, backgrounds, landscape backgrounds and
 * play-all buttons). It implements Theme's getters, toString, equals and hashCode over these ten
 * values. None are checked at construction, so any may be null, and equals and hashCode guard
 * every field against null. The colours are kept as strings with no parsing or format check.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

import java.util.List;

abstract class $$AutoValue_Theme extends Theme {

  private final String id;
  private final String name;
  private final String backgroundColor;
  private final String backgroundGradientStart;
  private final String backgroundGradientEnd;
  private final String navigationBarColor;
  private final List<Thumbnail> logos;
  private final List<Thumbnail> backgrounds;
  private final List<Thumbnail> landscapeBackgrounds;
  private final List<Thumbnail> playAllButtons;

  $$AutoValue_Theme(
          String id,
          String name,
          String backgroundColor,
          String backgroundGradientStart,
          String backgroundGradientEnd,
          String navigationBarColor,
          List<Thumbnail> logos,
          List<Thumbnail> backgrounds,
          List<Thumbnail> landscapeBackgrounds,
          List<Thumbnail> playAllButtons) {
    // Arguments are stored in parameter order. The four colour strings sit next to each other with
    // the same type, so swapping two of them at a call site compiles without error and silently
    // changes the colours.
    this.id = id;
    this.name = name;
    this.backgroundColor = backgroundColor;
    this.backgroundGradientStart = backgroundGradientStart;
    this.backgroundGradientEnd = backgroundGradientEnd;
    this.navigationBarColor = navigationBarColor;
    // The lists are stored by reference. If the caller keeps changing a list, the changes show
    // through the getters and alter the results of equals and hashCode.
    this.logos = logos;
    this.backgrounds = backgrounds;
    this.landscapeBackgrounds = landscapeBackgrounds;
    this.playAllButtons = playAllButtons;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "name")
  @Override
  public String getName() {
    return name;
  }

  @Json(name = "backgroundColor")
  @Override
  public String getBackgroundColor() {
    return backgroundColor;
  }

  @Json(name = "backgroundGradientStart")
  @Override
  public String getBackgroundGradientStart() {
    return backgroundGradientStart;
  }

  @Json(name = "backgroundGradientEnd")
  @Override
  public String getBackgroundGradientEnd() {
    return backgroundGradientEnd;
  }

  @Json(name = "navigationBarColor")
  @Override
  public String getNavigationBarColor() {
    return navigationBarColor;
  }

  @Json(name = "logos")
  @Override
  public List<Thumbnail> getLogos() {
    return logos;
  }

  @Json(name = "backgrounds")
  @Override
  public List<Thumbnail> getBackgrounds() {
    return backgrounds;
  }

  @Json(name = "landscapeBackgrounds")
  @Override
  public List<Thumbnail> getLandscapeBackgrounds() {
    return landscapeBackgrounds;
  }

  @Json(name = "playAllButtons")
  @Override
  public List<Thumbnail> getPlayAllButtons() {
    return playAllButtons;
  }

  @Override
  public String toString() {
    // Prints all ten values, showing null as "null" and each thumbnail list through its List
    // toString.
    return "Theme{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "backgroundColor=" + backgroundColor + ", "
        + "backgroundGradientStart=" + backgroundGradientStart + ", "
        + "backgroundGradientEnd=" + backgroundGradientEnd + ", "
        + "navigationBarColor=" + navigationBarColor + ", "
        + "logos=" + logos + ", "
        + "backgrounds=" + backgrounds + ", "
        + "landscapeBackgrounds=" + landscapeBackgrounds + ", "
        + "playAllButtons=" + playAllButtons
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Theme) {
      Theme that = (Theme) o;
      // Compares the ten values in declaration order and stops at the first mismatch. Two themes
      // with the same values are equal even if they are different Theme subclasses.
      return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
          && ((this.name == null) ? (that.getName() == null) : this.name.equals(that.getName()))
          && ((this.backgroundColor == null) ? (that.getBackgroundColor() == null) : this.backgroundColor.equals(that.getBackgroundColor()))
          && ((this.backgroundGradientStart == null) ? (that.getBackgroundGradientStart() == null) : this.backgroundGradientStart.equals(that.getBackgroundGradientStart()))
          && ((this.backgroundGradientEnd == null) ? (that.getBackgroundGradientEnd() == null) : this.backgroundGradientEnd.equals(that.getBackgroundGradientEnd()))
          && ((this.navigationBarColor == null) ? (that.getNavigationBarColor() == null) : this.navigationBarColor.equals(that.getNavigationBarColor()))
          && ((this.logos == null) ? (that.getLogos() == null) : this.logos.equals(that.getLogos()))
          && ((this.backgrounds == null) ? (that.getBackgrounds() == null) : this.backgrounds.equals(that.getBackgrounds()))
          && ((this.landscapeBackgrounds == null) ? (that.getLandscapeBackgrounds() == null) : this.landscapeBackgrounds.equals(that.getLandscapeBackgrounds()))
          && ((this.playAllButtons == null) ? (that.getPlayAllButtons() == null) : this.playAllButtons.equals(that.getPlayAllButtons()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Runs ten rounds of multiply by 1000003 and XOR, one per field in declaration order.
    // Reordering the rounds changes every hash but not equality; equals and hashCode must keep
    // using the same ten fields.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (backgroundColor == null) ? 0 : backgroundColor.hashCode();
    h *= 1000003;
    h ^= (backgroundGradientStart == null) ? 0 : backgroundGradientStart.hashCode();
    h *= 1000003;
    h ^= (backgroundGradientEnd == null) ? 0 : backgroundGradientEnd.hashCode();
    h *= 1000003;
    h ^= (navigationBarColor == null) ? 0 : navigationBarColor.hashCode();
    h *= 1000003;
    h ^= (logos == null) ? 0 : logos.hashCode();
    h *= 1000003;
    h ^= (backgrounds == null) ? 0 : backgrounds.hashCode();
    h *= 1000003;
    h ^= (landscapeBackgrounds == null) ? 0 : landscapeBackgrounds.hashCode();
    h *= 1000003;
    h ^= (playAllButtons == null) ? 0 : playAllButtons.hashCode();
    return h;
  }

}
