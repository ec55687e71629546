/*
 * Turns an indented cinematic script into typed tokens, one content line at a time. hasNext and
 * getNextToken lex a new line only when the buffer is empty, so all tokens of one line are handed
 * out before the next line is read. Each line yields one tab token per leading four-space group.
 * Its whitespace-separated words then become identifiers, numbers, seconds or dotted access
 * chains, and an end_of_line token closes the line.
 */
package fenviren.cinematics;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CinematicLexer {

	private final Scanner scanner;
	private final Deque<CinematicToken> lexed;
	private long lineNo;
	
	private static final Pattern LINE_PATTERN = Pattern.compile("((\\s\\s\\s\\s)*)(.*)");

	public CinematicLexer(Scanner scanner) {
		this.scanner = scanner;
		this.lineNo = 0;
		this.lexed = new LinkedList<>();
	}

	public boolean hasNext() throws CinematicParseException {
		if(!lexed.isEmpty())
			return true;
		return lexNextLine();
	}

	public CinematicToken getNextToken() throws CinematicParseException {
		if(lexed.isEmpty() && !lexNextLine())
			return null;
		// push inserts at the front, so taking from the back returns tokens in the order they were
		// lexed.
		return lexed.removeLast();
	}

	private boolean lexNextLine() throws CinematicParseException {

		// check if we got another line
		if(!scanner.hasNext())
			return false;

		String line;
		// Blank lines are skipped before counting, so lineNo numbers only lines with content.
		for(line = scanner.nextLine(); line.trim().isEmpty(); line = scanner.nextLine());

		lineNo++;

		// count nesting (4 spaces per nesting)
		Matcher m = LINE_PATTERN.matcher(line);

		if (m.matches()) {

			// push tabs
			String tabs = m.group(1);
			for(int i = 0; i < tabs.length() / 4; i++)
				lexed.push(new CinematicToken("tab", "\t", lineNo));

			// push rest of tokens
			String restOfLine = m.group(3);

			// Splitting on single whitespace turns doubled spaces, or one to three leftover indent
			// spaces, into empty tokens that match no pattern and make the line malformed.
			String[] tokens = restOfLine.split("\\s");
			for(int i = 0; i < tokens.length; i++) {
				String token = tokens[i];
				if(token.matches("[a-zA-Z]\\w*"))
					lexed.push(new CinematicToken("identifier", token, lineNo));
				else if(token.matches("[\\d\\.]+"))
					lexed.push(new CinematicToken("number", token, lineNo));
				else if(token.matches("[\\d\\.]+s"))
					lexed.push(new CinematicToken("seconds", token, lineNo));
				else if(token.matches("\\w+(\\.\\w+)*")) {
					// For example, cam.zoom becomes identifier cam, object_access, then identifier
					// zoom.
					String[]identifiers = token.split("\\.");
					lexed.push(new CinematicToken("identifier", identifiers[0], lineNo));
					for(int j = 1; j < identifiers.length; j++) {
						String identifier = identifiers[j];
						lexed.push(new CinematicToken("object_access", ".", lineNo));
						lexed.push(new CinematicToken("identifier", identifier, lineNo));
					}
				}
				else
					throw new CinematicParseException("line " + lineNo + " is malformed");
			}

			lexed.push(new CinematicToken("end_of_line", "\n", lineNo));
		}

		return true;
	}

}
