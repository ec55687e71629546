/*
 * Declares operations for a text area made of TextMarker lines: adding options, clearing, and
 * showing or hiding lines.
 */
package fenviren.preui.objects.gui;

public interface TextOutput
{

	public void restartFilling();
	
	public void complete();
	
	public TextMarker addOption(String text);
	
	public void clear();
	
	public abstract void showLastLine();


	public abstract TextMarker getLastLine();

	public abstract void hideAllButFirst();
	

}
