/*
 * Fixed set of five trip mode constants, with no fields or methods.
 */
package app.driver2;

public enum TripMode {
   GUIAR,
   VIAJE_ACTIVO,
   PROPUESTA,
   SIN_MAPA,
   SIN_GPS;
}
