/*
 * Advances the shared turnCounter by one on each process call.
 */
package fenviren.preui.agents;

public class InternalTimeAgent implements ClickProcessor{

    @Override
    public void process() {
      Detonator.INSTANCE.turnCounter.value++;
    }
    
}
