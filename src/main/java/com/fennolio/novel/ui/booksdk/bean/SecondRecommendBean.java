/*
 * Holds one recommended book's fields for a node-based, multi-type list adapter. Plain getters and
 * setters carry the data, and getChildNode and getItemType tell the adapter that each instance is
 * a node with no children and a fixed view type. Apart from those two constant answers, no method
 * does more than store or return a value.
 */
package com.fennolio.novel.ui.booksdk.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

public class SecondRecommendBean extends BaseNode implements MultiItemEntity {

    private int bookId;
    private String bookName;
    private int chapter;
    private String intro;
    /**
     * Exposed as the bean property recommend through isRecommend and setRecommend, because the
     * field itself already carries the is prefix.
     */
    private boolean isRecommend;
    private boolean onLibrary;
    private String nowReadCount;
    private double percent;
    private int progress;
    private String score;
    private int state;
    private String stateName;
    /**
     * setTypes stores the caller's list without copying it, so later changes to that list show
     * through getTypes, and null stays null.
     */
    private List<String> types;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public String getIntro() {
        return intro;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public double getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public String getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public List<String> getTypes() {
        return types;
    }

    public boolean isOnLibrary() {
        return onLibrary;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNowReadCount(String nowReadCount) {
        this.nowReadCount = nowReadCount;
    }

    public void setOnLibrary(boolean onLibrary) {
        this.onLibrary = onLibrary;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * Returning null means this node reports no child nodes, so the adapter has nothing to expand
     * beneath it.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Every instance reports the same view type, 1, which the multi-type adapter uses to choose
     * how to render it.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
