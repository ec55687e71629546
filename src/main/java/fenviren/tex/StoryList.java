package fenviren.tex;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

/**
 * Stories found by their table-3 ID. "story" rows add to lastStoryList.
 */
public class StoryList extends ArrayList<Story> {

    /**
     * One list for the whole program. lastStoryList names the one that story rows add to.
     */
    public static StoryList globalStoryList = new StoryList();
    public static StoryList lastStoryList;
    public static Story lastStory;

    /** The new story's branch list becomes the target of the following branch rows. */
    public void addStory(int id) {
        lastStory = new Story();
        lastStory.ID = id;
        add(lastStory);
        // Branch rows after a story row go to this story.
        BranchList.lastBranchList = lastStory.branches;
    }

    public Story returnStory(int id) {
        for (Story s : this) {
            if (s.ID == id) {
                return s;
            }
        }
        Log.error("No story with ID " + id);
        // An unknown ID gives null, with only a log entry.
        return null;
    }
}
