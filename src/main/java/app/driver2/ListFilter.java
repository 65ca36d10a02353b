/*
 * Three list filter modes; ordinal values follow declaration order.
 */
package app.driver2;

public enum ListFilter {
    ULTIMOS,
    BUSCADOR,
    CERCA;
}
