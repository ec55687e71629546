/*
 * Immutable token holding its kind name, its text and its line number.
 */
package fenviren.cinematics;

class CinematicToken {

	public final String type;
	public final String token;
	public final long lineNo;
	
	public CinematicToken(String type, String token, long lineNo) {
		this.type = type;
		this.token = token;
		this.lineNo = lineNo;
	}
	
}
