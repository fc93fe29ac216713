/*
 * Holds a root row's cover, recommend flag and child rows, and hands the children to the node
 * adapter as its expandable child nodes through getChildNode.
 */
package com.fennolio.novel.ui.booksdk.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import java.util.List;

/**
 * Root (cover) node of the home recommend list; its child is the book's detail node.
 */
public class RootRecommendBean extends BaseExpandNode implements MultiItemEntity {
    private int bookId;
    private String cover;
    private boolean recommend;
    /**
     * Stored as MultiItemEntity rows and null until setSecondRecommendBeanData is called.
     */
    private List<MultiItemEntity> secondRecommendBeanData;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSecondRecommendBeanData(List<MultiItemEntity> secondRecommendBeanData) {
        this.secondRecommendBeanData = secondRecommendBeanData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<BaseNode> getChildNode() {
        // The cast through List<?> returns the stored list itself as List<BaseNode> with no copy
        // or check, so an element that is not a BaseNode fails with ClassCastException only when
        // used as one.
        return (List<BaseNode>) (List<?>) secondRecommendBeanData;
    }

    /**
     * View type 0, the root row of RecommendNodeAdapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
