/*
 * Holds the state a cinematic script parse builds up. That state is scenes by identifier, a
 * timeline, the names of required graphics and audio, and maps of loaded images and sounds.
 * ParseContext gathers the tokens of one script line into named slots, and its validate method
 * checks their types.
 */
package fenviren.cinematics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Sound;

import fenviren.preui.objects.general.TransientImage;

class CinematicParser {

	private final Map<String, Scene> scenes = new HashMap<>();
	private final Timeline timeline;
	
	private final Collection<String> requiredGraphics = new ArrayList<>();
	private final Collection<String> requiredAudio = new ArrayList<>();
	private final Map<String, TransientImage> graphics = new HashMap<>();
	private final Map<String, Sound> audio = new HashMap<>();
	
	public CinematicParser() {
		timeline = new Timeline();
	}
	
	/**
	 * Collects the tokens of one script line. A slot left null is not checked, so one context
	 * serves statements with different argument sets.
	 */
	private static class ParseContext {
		public CinematicToken id;
		/**
		 * Meant to hold the token after the last argument; any type other than end_of_line means
		 * the argument count was wrong.
		 */
		public CinematicToken eol;
		public CinematicToken startTime;
		public CinematicToken endTime;
		public CinematicToken startVal;
		public CinematicToken endVal;
		
		public final long lineNo;
		
		public ParseContext(long lineNo) {
			this.lineNo = lineNo; 
		}
		
		/**
		 * Throws on the first filled slot whose type differs, in field order. Messages use the
		 * context's lineNo, not the token's.
		 */
		public void validate() throws CinematicParseException {
			if(id != null && !isIdentifier(id))
				throw new CinematicParseException("malformed id on line " + lineNo);
			if(eol != null && !isEOL(eol))
				throw new CinematicParseException("wrong number of arguments on " + lineNo);
			if(startTime != null && !isSeconds(startTime))
				throw new CinematicParseException("times not in seconds on " + lineNo);
			if(endTime != null && !isSeconds(endTime))
				throw new CinematicParseException("times not in seconds on " + lineNo);
			if(startVal != null && !isNumber(startVal))
				throw new CinematicParseException("need number values on " + lineNo);
			if(endVal != null && !isNumber(endVal))
				throw new CinematicParseException("need number values on " + lineNo);
		}

		private static boolean isEOL(CinematicToken token) {
			return "end_of_line".equals(token.type);
		}
		
		private static boolean isSeconds(CinematicToken token) {
			return "seconds".equals(token.type);
		}

		private static boolean isIdentifier(CinematicToken token) {
			return "identifier".equals(token.type);
		}
		
		private static boolean isNumber(CinematicToken token) {
			return "number".equals(token.type);
		}
		
	}
	
	public void parse() throws IOException, CinematicParseException {
	}


	/**
	 * Returns the live map, not a copy, so callers see and can change the parser's scenes.
	 */
	public Map<String, Scene> getScenes() {
		return scenes;
	}
	
}
