/*
 * Four send states; declaration order fixes each constant's ordinal.
 */
package app.driver2;

public enum SendState { NADA, ENVIADO, FALLO, PARA }
