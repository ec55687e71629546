/*
 * Declares an empty public class in the cinematics package.
 */
package fenviren.cinematics;

public class CinematicAST {

}
