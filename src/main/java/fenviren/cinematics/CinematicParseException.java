/*
 * Checked exception for script text that cannot be lexed or validated, with the usual message and
 * cause constructors.
 */
package fenviren.cinematics;

public class CinematicParseException extends Exception {

	public CinematicParseException(Throwable cause) {
        super(cause);
    }

	public CinematicParseException(String message, Throwable cause) {
        super(message, cause);
    }

	public CinematicParseException(String message) {
        super(message);
    }

	public CinematicParseException() {
        super();
    }

}
