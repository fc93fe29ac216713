package com.fennolio.novel.ui.booksdk.bean;

import com.fennolio.novel.base.bean.ViewBean;

/**
 * A daily reading task: type, reading time needed (seconds), done flag and the award it grants.
 */
public class ReadTaskBean implements ViewBean {
    private int taskType;
    private int readType;
    private int needTime;
    private boolean done;
    private int awardType;
    private int awardAmount;

    public int getTaskType() {
        return taskType;
    }

    public int getReadType() {
        return readType;
    }

    public int getNeedTime() {
        return needTime;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * The award amount when this task grants the given award type, otherwise 0.
     */
    public int getAwardAmount(int awardType) {
        return this.awardType == awardType ? awardAmount : 0;
    }

    /**
     * Award kinds and their server codes.
     */
    public enum AwardType {
        BONUS(2);

        private final int awardType;

        AwardType(int awardType) {
            this.awardType = awardType;
        }

        public int getAwardType() {
            return awardType;
        }
    }
}
