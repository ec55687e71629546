package fenviren.preui.agents;

/**
 * Holds a ClickProcessor; each subclass's checkProcessor decides when to call it.
 */
public abstract class AbstractGuard {

    public ClickProcessor processor;

    abstract public void checkProcessor();
}
