/*
 * Multi-type list adapter for the discover page. setColumns turns each column into a
 * DiscoverColumnMultiItem whose type is the column's layout type. On bind, convertItem picks the
 * matching custom view from the inflated layout and hands it the column details. The type codes
 * registered in the constructor must stay in step with the cases in convertItem.
 */
package app.discover;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnMultiItem;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexClassifyTagView;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexDefaultView;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexSectionHotView;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexSectionSpecialView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverColumnAdapter extends BaseMultiItemQuickAdapter {

    public DiscoverColumnAdapter() {

        // Starts with no data; rows arrive later through setColumns.
        super(null);
        // Only codes 1, 3, 4 and 5 are registered; each must match a case in convertItem.
        addItemType(1,
                R.layout.novel_now_item_discover_section_hot_multi);
        addItemType(3,
                R.layout.novel_now_item_discover_section_special_multi);

        addItemType(4,
                R.layout.novel_now_item_discover_index_multi);

        addItemType(5,
                R.layout.novel_now_item_discover_classify_tag_multi);

    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item must be a DiscoverColumnMultiItem, as setColumns builds them.
        convertItem(helper, (DiscoverColumnMultiItem) item);
    }

    public void convertItem(BaseViewHolder helper, DiscoverColumnMultiItem item) {

        // A type with no case here leaves the row's view without data.
        switch (item.getItemType()) {

            case 1:
                DiscoverIndexSectionHotView sectionHotView = helper.getView(R.id.discover_section_hot_multi);
                sectionHotView.setData(item.getColumnDetails());
                break;
            case 3:
                DiscoverIndexSectionSpecialView sectionSpecialView = helper.getView(R.id.discover_section_special_multi);
                sectionSpecialView.setData(item.getColumnDetails());
                break;
            case 4:
                DiscoverIndexDefaultView defaultView = helper.getView(R.id.discover_index_default_multi);
                defaultView.setData(item.getColumnDetails());
                break;
            case 5:
                DiscoverIndexClassifyTagView classifyTagView = helper.getView(R.id.discover_classify_tag_multi);
                classifyTagView.setData(item.getColumnDetails());
                break;

        }

    }

    /**
     * 将栏目列表转换为多类型条目并设置到适配器
     */
    public void setColumns(List list) {

        // The 3 is only an initial capacity; the list grows for longer inputs.
        List multiItemList = new ArrayList(3);

        // Unchecked cast: elements that are not Column fail with ClassCastException here. An empty
        // list clears the adapter.
        for (DiscoverColumnBean.Column item : (List<DiscoverColumnBean.Column>) list) {

            int layoutType = item.getLayoutType();

            // A fresh details object per column copies five fields, so each row holds its own data
            // rather than the Column.
            DiscoverColumnBean.ColumnDetails columnDetails = new DiscoverColumnBean.ColumnDetails();

            columnDetails.setName(item.getName());
            columnDetails.setPlaceCode(item.getPlaceCode());
            columnDetails.setColumnType(item.getColumnType());
            columnDetails.setLayoutType(item.getLayoutType());
            columnDetails.setHomepageCode(item.getHomepageCode());

            // The column's layout type becomes the row type. For example, a column with layout
            // type 4 is drawn by the default index view.
            multiItemList.add(new DiscoverColumnMultiItem(layoutType,
                    1, columnDetails));
        }

        // Replaces any rows shown before.
        setList(multiItemList);
    }


}
