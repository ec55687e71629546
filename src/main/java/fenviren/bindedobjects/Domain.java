/*
 * Loads domains from domains.dat into the static domains list. A "domain" row appends an entry,
 * binds its ID and makes it lastDomain, and the name and desc rows that follow fill in that entry.
 * Unlike the desc row, the name row keeps only the next token. Lookups index the list by the bound
 * ID.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

/**
 * A 'domaine' of activity
 */
public class Domain extends LesserBindedValue {

	public static ArrayList<Domain> domains = new ArrayList<Domain>();
	public static Domain lastDomain;

	public Domain() {

	}

	static public void loadDomains() {
		if (StringAnalyst.isFileExist("domains.dat")) {
			StringAnalyst reader = new StringAnalyst();
			reader.openFile("domains.dat");
			while (!reader.eof) {
				reader.readRow();

				analyzeStringForDomains(reader);

			}
			reader.closeFile();
		}

	}

	static public void analyzeStringForDomains(StringAnalyst analyst) {
		analyzeStringForDomains("-NO-", analyst);
	}

	static public void analyzeStringForDomains(String getString, StringAnalyst analyst) {
		// A string other than the "-NO-" sentinel replaces the analyst's row before parsing.
		if (!"-NO-".equals(getString)) {
			analyst.fullStr = getString;
		}
		analyst.getNextString();
		String nowStr = analyst.lastStr;
		boolean withResult = false;

		if (nowStr.equals("domain")) {
			domains.add(new Domain());
			lastDomain = domains.get(domains.size() - 1);

			lastDomain.ID = analyst.getBinding(Binding.domainBinding);

			withResult = true;

		}
		if (nowStr.equals("name")) {
			lastDomain.LName.value = analyst.getNextString();
			withResult = true;

		}
		if (nowStr.equals("desc")) {
			lastDomain.desc = analyst.restOfRow();
			withResult = true;

		}

		// Tokens of two characters or fewer and "//" rows pass without an error.
		if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
			Log.error("Unknown string: " + nowStr);
		}
	}

	@Override
	public String name() {
		return LName.value;
	}

	@Override
	public int bindTypeCode() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public static Domain getDomainByCode(String byCode) {
		// Lowercases the code first; an unknown code gives index -1, which throws.
		return domains.get(Binding.readBinding(Binding.domainBinding, byCode.toLowerCase()));
	}

	public static Domain getDomainByID(int byID) {
		return domains.get(byID);
	}

}
