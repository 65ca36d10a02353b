/*
 * Three orientation values, with NINGUNA as the first constant.
 */
package app.driver2;

public enum Orientation {
    NINGUNA,
    HORIZONTAL,
    VERTICAL
}
