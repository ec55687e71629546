package fenviren.preui.agents;

/**
 * Single-method callback that agents implement and guards invoke.
 */
public interface ClickProcessor {

    public void process();

}
