/*
 * Actions for a product purchase screen: deleting, choosing a type or item by position, and
 * sending feedback.
 */
package app.mine;

import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;

import app.mvp.Presenter;

public interface ProductPurchaseView extends Presenter {
    void onDeleteItem(int position);
    void onSelectType(int position);
    void onItemSelected(ProductData.ItemsBean item , int position);
    void onFeedbackSent(int selectFeedbackType , String content);
}
