package fenviren.preui.agents;

/**
 * A ClickProcessor that also reports an integer ID.
 */
public interface AbstractActivator extends ClickProcessor {
    public int getID();
}
