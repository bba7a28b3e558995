package app.offline.ui;

public class AppConstants {
    /**
     * Counts story-list openings from 1 since the interstitial last showed. ActivityStoryList
     * raises and resets it, so it is not final.
     */
    public static int storyListOpenCount = 1;
}
