/*
 * Drives the bookshelf RecyclerView: an optional banner row, one row per book, then an
 * add-or-empty row and a tab pager row, with the extra rows hidden in edit mode. Selection lives
 * in three places kept in step (each item's isSelect, selectedCount and selectedIds), and every
 * change pushes the new count to ItemActionListener and rebinds all rows. Adapter positions and
 * indexes into items differ by one while a banner shows, so each click path shifts the position
 * before reading items. Edit mode changes are also announced on EventBus2 as ShelfEditEvent.
 */
package app.adapter;

import com.blankj.utilcode.util.SizeUtils;

import event.ShelfEditEvent;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.shelf_fennolio.LibraryFragment;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryData;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryItem;
import com.fennolio.novel.ui.shelf_fennolio.widget.ShelfAddItemView;
import com.fennolio.novel.ui.shelf_fennolio.widget.ShelfItemFirstView;
import com.fennolio.novel.ui.shelf_fennolio.widget.ShelfItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import viewutil.RecyclerViewUtils;
import app.util.AppFlags;
import app.eventbus.EventBus2;
import event.EventMessage;
import holder.EmptyViewHolder;
import holder.HeadViewHolder;

public class LibraryAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public boolean editMode = false;  //是否处于编辑模式
    /**
     * setItems rebuilds this count from the isSelect flags; the other selection methods adjust it
     * step by step.
     */
    public int selectedCount = 0;     //选中的书籍数量

    /**
     * Long press selects the pressed book and reports it through onItemSelected and
     * onSelectionChanged; it does not switch on edit mode itself.
     */
    public View.OnLongClickListener longClickListener = v -> {
        RecyclerView recyclerView = RecyclerViewUtils.findRecyclerView(v);
        RecyclerView.ViewHolder holder = getViewHolder(recyclerView, v);
        int position = holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a current
        // position, so the press is consumed and ignored.
        if (position == -1) {
            return true;
        }
        if (isEditMode()) {
            return true;
        }
        // With a banner, adapter position 0 is the banner row, so adapter position 1 maps to
        // items[0].
        if (this.banner != null) {
            position--;
        }
        // Count only when the book was not already selected, so a second long press on the same
        // book does not raise selectedCount twice.
        if (!this.items.get(position).isSelect) {
            selectedCount++;
        }
        this.items.get(position).isSelect = true;
        this.selectedIds.add(this.items.get(position).libraryId);
        if (this.listener != null) {
            this.listener.onItemSelected(position, this.items.get(position));
            this.listener.onSelectionChanged(selectedCount);
        }
        notifyDataSetChanged();
        // Returning true consumes the long press, so the click listener does not also fire for the
        // same touch.
        return true;
    };

    // 点击监听器
    public View.OnClickListener clickListener = v -> {
        RecyclerView recyclerView = RecyclerViewUtils.findRecyclerView(v);
        RecyclerView.ViewHolder holder = getViewHolder(recyclerView, v);
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        // One listener serves the checkbox, the add row and the book row, and the view id picks
        // the action.
        switch (v.getId()) {
            case R.id.iv_check: {
                // 点击复选框
                toggleSelection(position);
                break;
            }
            case R.id.cl_add_shelf: {
                // The add row posts an EventMessage with code 1 on EventBus2 instead of calling
                // the listener.
                EventBus2.getDefault().post(new EventMessage(1));
                break;
            }
            case R.id.cl_shelf_book: {
                if (isEditMode()) {
                    //如果在编辑模式，切换item选中状态
                    toggleSelection(position);
                } else {
                    //普通模式，若有监听器则执行监听回调
                    if (this.listener != null) {
                        // Same banner shift as the long press, applied only on the path that reads
                        // items.
                        if (this.banner != null) {
                            position--;
                        }
                        LibraryItem itemBean = this.items.get(position);
                        this.listener.onItemClick(holder.itemView, position, itemBean);
                    }
                }
                break;
            }
            default:break;
        }
    };

    public Fragment fragment;//所属宿主fragment
    /**
     * Holds books only; the banner, add or empty row and pager row come from getItemCount, not
     * from this list.
     */
    public List<LibraryItem> items = new ArrayList<>();   // 数据源
    /**
     * A set, so adding the same library id twice keeps one entry.
     */
    public HashSet<Integer> selectedIds = new HashSet<>();//当前选中的书籍id集合
    public ItemActionListener listener;  //   交互监听器
    /**
     * 20dp converted to pixels once when the adapter is built and handed to each book view at
     * creation.
     */
    public int margin = SizeUtils.dp2px(20.0F);

    public HeadViewHolder headHolder;
    public BookTabHolder pagerHolder;

    /**
     * Called through the head holder's clear listener; dropping the banner removes one row, so
     * every book moves up one position and all rows rebind.
     */
    private void clearBanner() {
        banner = null;
        notifyDataSetChanged();
    }

    // 事件回调接口
    public interface ItemActionListener {
        void onItemSelected(int position, LibraryItem item);
        void onItemClick(View v, int position, LibraryItem item);
        void onSelectionChanged(int count);
    }

    public LibraryAdapter(LibraryFragment fragment) {
        inflater = LayoutInflater.from(fragment.getContext());
        this.fragment = fragment;
    }


    /**
     * 设置数据源
     * @param items 书籍列表
     */
    public void setItems(List<LibraryItem> items) {
        // The adapter keeps its own list, so later changes to the caller's list do not show until
        // setItems runs again.
        this.items.clear();
        this.items.addAll(items);
        // Selection state is rebuilt from the isSelect flags of the new items, so books that
        // arrive already selected stay selected.
        selectedCount = 0;
        selectedIds.clear();
        for (int i = 0, size = this.items.size(); i < size; i++) {
            if (this.items.get(i).isSelect) {
                selectedCount++;
                selectedIds.add(this.items.get(i).libraryId);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置监听器
     * @param listener  交互回调
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 获取编辑模式状态
     * @return  是否处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Null until the pager row has been created in onCreateViewHolder, or while its holder has no
     * inner RecyclerView.
     */
    public RecyclerView getRecyclerView() {
        if (pagerHolder != null && pagerHolder.getRecyclerView() != null) {
            return pagerHolder.getRecyclerView();
        }
        return null;
    }

    /**
     *
     * 获取选中的item个数
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * 获取书籍列表的数量
     */
    public int getItemsSize() {
        return items.size();
    }

    /**
     * 设置所有item是否选中
     * @param isAll 是否全选
     */
    public void selectAll(boolean isAll) {
        for (int i = 0, length = items.size(); i < length; i++) {
            this.items.get(i).isSelect = isAll;
            if (!isAll) {
                selectedIds.remove(items.get(i).libraryId);
            } else {
                selectedIds.add(items.get(i).libraryId);
            }
        }
        // Set directly rather than counted, since every item now has the same state.
        selectedCount = isAll ? items.size() : 0;
        if (listener != null) {
            listener.onSelectionChanged(selectedCount);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的书籍的id列表
     */
    public HashSet getSelectedIds() {
        // Returns the adapter's own set, so later selection changes show through it.
        return selectedIds;
    }

    /**
     * 设置是否为编辑模式
     * @param editMode 编辑状态
     */
    public void setEditMode(boolean editMode) {
        // Item count depends on editMode (the banner, add and pager rows disappear in edit mode),
        // so a full notifyDataSetChanged is needed rather than per-item updates.
        this.editMode = editMode;
        for (int i = 0, length = items.size(); i < length; i++) {
            items.get(i).isEditMode = editMode;
        }
        notifyDataSetChanged();
        EventBus2.getDefault().post(new ShelfEditEvent(editMode));
    }

    /**
     * 移除所有已选中的item
     */
    public void removeSelected() {
        // Leaves edit mode directly and clears each item's isEditMode, then posts the same
        // ShelfEditEvent that setEditMode(false) would.
        editMode = false;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isEditMode = false;
            if (items.get(i).isSelect) {
                selectedIds.remove(items.get(i).libraryId);
                items.remove(i);
                selectedCount--;
                // Step back after a removal so the element that slid into slot i is checked: with
                // [A selected, B selected], A is removed at 0, i goes to -1, then the loop checks
                // B at 0.
                i--;
            }
        }
        if ( listener != null) {
            listener.onSelectionChanged(selectedCount);
        }
        notifyDataSetChanged();
        EventBus2.getDefault().post(new ShelfEditEvent(false));
    }

    /**
     * 判断是否已经全部选中
     */
    public boolean isAllSelected() {
        // With no books and nothing selected this is true.
        return selectedCount == items.size();
    }

    public LibraryData.BannerBean banner;

    /**
     * 数据绑定
     */
    public void bindData(LibraryData data) {
        LibraryData.BannerBean banner1 = data.getBanner();
        // A banner is taken only when AppFlags.isFlagOne() is false, its id is at least 0 and its
        // cmd is non-empty; otherwise the field keeps whatever it held before.
        if (!AppFlags.isFlagOne() && banner1 != null && banner1.getId() > -1 && !TextUtils.isEmpty(banner1.getCmd())) {
            banner = banner1;
        }
        setItems(data.getItems());
    }

    /**
     * 切换选择状态
     * @param position  位置索引
     */
    public final void toggleSelection(int position) {
        // position is an index into items, not an adapter position, so callers must remove the
        // banner offset first.
        LibraryItem item = items.get(position);
        item.isSelect = !item.isSelect;
        if (item.isSelect) {
            selectedCount++;
            selectedIds.add(item.libraryId);
        } else {
            selectedCount--;
            selectedIds.remove(item.libraryId);
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedCount);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取ViewHolder
     * @param recyclerView recyclerView 实列
     * @param itemView itemView 的根view
     * @return ViewHolder
     */
    public RecyclerView.ViewHolder getViewHolder(RecyclerView recyclerView, View itemView) {
        return recyclerView == null ? null : recyclerView.findContainingViewHolder(itemView);
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FirstBookViewHolder extends RecyclerView.ViewHolder {

        public FirstBookViewHolder(@NonNull ShelfItemFirstView itemView) {
            super(itemView);
        }
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        public BookViewHolder(@NonNull ShelfItemView itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a book, 5 the banner, 1 the add row after books, 4 the empty row when there
        // are none, 3 the pager row; in edit mode every row is 0. With a banner and 3 books: 0
        // banner, 1 to 3 books, 4 add, 5 pager.
        int type = 0 ;
        if (!editMode) {
            if (position == 0 && banner != null) {
                type = 5;
            } else if (position == getItemCount() - 2) {
                if (items.size() == 0) {
                    type = 4;
                } else {
                    type = 1;
                }
            } else if (position == getItemCount() - 1) {
                type = 3;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Edit mode shows books only; otherwise two rows follow them and the banner adds one, so 3
        // books plus a banner give 6 rows and no books without a banner give 2.
        return editMode ? items.size() : items.size() + 2 + ((banner != null) ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        new StringBuilder().append("onBindViewHolder: position = ").append(position).append(" type = ").append(type);
        // Outside edit mode a banner takes position 0, so the position is shifted down by one
        // before it is used as an index into items.
        if (editMode || banner == null) {
        } else {
            position--;
        }
        // Only book rows and the banner read data here; the add, empty and pager rows are fully
        // set up when created.
        if (type == 0) {
            ShelfItemView bookShelf = ((ShelfItemView) holder.itemView);
            bookShelf.bindData(items.get(position));
        } else if (type == 2) {
            ShelfItemFirstView bookShelf = ((ShelfItemFirstView) holder.itemView);
            bookShelf.bindData(items.get(position));
        }  else if (type == 5) {
            ((HeadViewHolder) holder).bindBanner(banner);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ShelfItemView recycleBook = (ShelfItemView) inflater.inflate(R.layout.novel_now_item_book_shelf, parent, false);
            recycleBook.setOnClickListener(clickListener);
            recycleBook.setOnLongClickListener(longClickListener);
            // The edit flag is applied when the view is created; setEditMode reaches existing rows
            // through each item's isEditMode on rebind.
            recycleBook.setIsEditMode(editMode);
            recycleBook.setMargin(margin);
            return new BookViewHolder(recycleBook);
        } else if (viewType == 2) {
            ShelfItemFirstView recycleBook = (ShelfItemFirstView) inflater.inflate(R.layout.novel_now_item_book_shelf_first, parent, false);
            recycleBook.setOnClickListener(clickListener);
            return new FirstBookViewHolder(recycleBook);
        } else if (viewType == 4) {
            return new EmptyViewHolder(inflater.inflate(R.layout.novel_now_item_library_empty, parent, false));
        } else if (viewType == 3) {
            // Kept so getRecyclerView can reach the pager's inner list.
            pagerHolder = new BookTabHolder(inflater.inflate(R.layout.novel_now_fragment_vp_holder, parent, false), fragment );
            return pagerHolder;

        } else if (viewType == 5) {
            LibraryAdapter adapter = this;
            headHolder = new HeadViewHolder(inflater.inflate(R.layout.novel_now_item_view_library_head, parent, false));
            // The holder gets a callback into this adapter so its clear action can drop the banner
            // row.
            headHolder.setClearListener(() -> adapter.clearBanner());
            return headHolder;
        }
        // Any other type, including type 1, becomes the add row with its icon loaded from a local
        // image name.
        ShelfAddItemView shelfAdd = (ShelfAddItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_book_shelf_add, parent, false);
        ImageLoaderKt.loadLocalImage(shelfAdd.findViewById(R.id.iv_add),"novel_now_app_icon_shelf_add");
        shelfAdd.setOnClickListener(clickListener);
        return new AddViewHolder(shelfAdd);
    }

}
