/*
 * The three kinds of catalog app; AppCatalog gives each its own icon.
 */
package moreapps;

public enum AppCategory {
    GeneralApp,
    GameApp,
    DevApp
}
