/*
 * Guard that calls its processor on every check; processor must be set first.
 */
package fenviren.preui.agents;

public class FrameGuard extends AbstractGuard {

    public FrameGuard() {
    }
    
    @Override
    public void checkProcessor() {
    processor.process();
    }

        
}
