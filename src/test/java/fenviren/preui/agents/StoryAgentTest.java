/*
 * Checks that a story agent calls System.exit(0) when a marker is clicked while the story switch
 * is 0 and the branch switch holds the detonator's zero branch.
 */
package fenviren.preui.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.security.Permission;

import org.junit.Test;

import fenviren.preui.objects.general.Initializer;

public class StoryAgentTest {

    /** A click that brings the zero branch while the story switch is 0 ends the program. */
    @Test
    public void zeroBranchWithStorySwitchZeroEndsTheProgram() {
        Initializer.logName = new File(System.getProperty("java.io.tmpdir"), "story-agent-test.log").getPath();
        Initializer.start();
        StoryAgent agent = new StoryAgent(null);
        Detonator.INSTANCE.switchStoryDetonator = 0;
        Detonator.INSTANCE.switchBranchDetonator = Detonator.INSTANCE.zeroBranch;
        // Every permission is granted except exit, which is turned into a SecurityException
        // carrying the status; the test catches it and reads that status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            agent.processClickedMarker(null, null);
            fail("the program goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed even when the assertion fails, so later tests can still exit.
            System.setSecurityManager(null);
        }
    }
}
