/*
 * Three status values; declaration order fixes ordinal(), ERROR being 0.
 */
package app.driver2;

public enum PlacesStatus {

    ERROR,
    OFICINA_LISTA,
    ACTIVO
}
