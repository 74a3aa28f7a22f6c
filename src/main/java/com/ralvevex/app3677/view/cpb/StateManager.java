package com.ralvevex.app3677.view.cpb;

/**
 * Holds a snapshot of a CircularProgressButton's enabled flag and progress, taken at construction;
 * saveProgress refreshes only the progress. checkState compares the button's current values
 * against that snapshot, testing progress first and looking at the enabled flag only when progress
 * is unchanged.
 */
class StateManager {

    private boolean mIsEnabled;
    private int mProgress;

    public StateManager(CircularProgressButton button) {
        mIsEnabled = button.isEnabled();
        mProgress = button.getProgress();
    }

    public void saveProgress(CircularProgressButton button) {
        mProgress = button.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    public void checkState(CircularProgressButton button) {
        if (button.getProgress() != getProgress()) {
            button.setProgress(button.getProgress());
        } else if (button.isEnabled() != isEnabled()) {
            button.setEnabled(button.isEnabled());
        }
    }
}
