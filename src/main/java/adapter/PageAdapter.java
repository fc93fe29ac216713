package adapter;

import com.blankj.utilcode.util.Utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.readtask.BookBackgroundManager;
import reader.ReaderConfig;
import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean.BackgroundColor;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean.BackgroundImage;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.PassCard;
import com.fennolio.novel.ui.booksdk.model.TextPage;
import com.fennolio.novel.ui.booksdk.widget.BookCopyrightView;
import com.fennolio.novel.ui.booksdk.widget.BookPageFooter;
import com.fennolio.novel.ui.booksdk.widget.BookTextView;
import com.fennolio.novel.ui.booksdk.widget.ChapterUnlockView;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends RecyclerView.Adapter {

  /**
   * Raw list holding TextPage objects, which getPage, bindPage and getItemViewType cast to. It is
   * never reassigned, so setBookData refills this same instance.
   */
  private List pages = new ArrayList<>();
  private BookDetailsBean bookDetails;
  private PassCard passCard;
  private ChapterUnlockView.UnlockListener unlockListener;
  /**
   * Boxed flag, true until setBonusUnlock is called, handed to every unlock view on bind.
   */
  private Boolean bonusUnlock = true;

  /**
   * Range-checked lookup that returns null instead of throwing, e.g. pos -1 or pos equal to size.
   */
  public TextPage getPage(int pos) {
    if (pos < pages.size() && pos >= 0) {
      return (TextPage) pages.get(pos);
    }
    return null;
  }

  /**
   * A full rebind is needed because every unlock holder reads this field only inside bind.
   */
  public void setBonusUnlock(Boolean bonus) {
    this.bonusUnlock = bonus;
    notifyDataSetChanged();
  }

  public void setUnlockListener(ChapterUnlockView.UnlockListener listener) {
    this.unlockListener = listener;
  }

  /**
   * Unlike getPage there is no range check here, so a bad pos throws from pages.get.
   */
  public void bindPage(BookBackgroundAdapter holder, int pos) {
    TextPage page = (TextPage) pages.get(pos);
    holder.bind(page, pos);
  }

  /**
   * Returns the adapter's own list, not a copy, so edits made through it skip any notify call.
   */
  public List getPages() {
    return pages;
  }

  @Override
  public int getItemCount() {
    return pages != null ? pages.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // Clamps the position into range: a negative value becomes 0, and with 5 pages position 7
    // becomes 4. With an empty list pages.get(0) still throws IndexOutOfBoundsException.
    if (position < 0) position = 0;
    if (position >= pages.size() && pages.size() > 0) {
      position = pages.size() - 1;
    }
    TextPage page = (TextPage) pages.get(position);
    return page.getType();
  }

  /**
   * Clears before adding, so passing the list from getPages empties it first and leaves no pages;
   * a null pages argument fails in addAll.
   */
  public void setBookData(BookDetailsBean bookDetails, List pages) {
    this.bookDetails = bookDetails;
    this.pages.clear();
    this.pages.addAll(pages);
    notifyDataSetChanged();
  }

  /**
   * Only unlock holders read the pass card, but all items are rebound.
   */
  public void setPassCard(PassCard passCard) {
    this.passCard = passCard;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    // The cast holds because onCreateViewHolder only creates subclasses of BookBackgroundAdapter.
    bindPage((BookBackgroundAdapter) holder, pos);
  }

  @Override
  public BookBackgroundAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.novel_now_item_book_page, parent, false);
      return new TextPageViewHolder(view);
    } else if (viewType == 2) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.novel_now_item_book_copyright, parent, false);
      return new CopyrightViewHolder(view);
    } else {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.novel_now_item_chapter_unlock, parent, false);
      return new UnlockViewHolder(view);
    }
  }

  /**
   * Goes through getItemViewType's clamping, so an out-of-range position reports the first or last
   * page's type.
   */
  public boolean isUnlockPage(int position) {
    return getItemViewType(position) == 1;
  }

  /**
   * Base holder for all three page kinds. bind fills the view for one page, and handleTouch
   * reports whether that page's own controls claim an event.
   */
  public abstract static class BookBackgroundAdapter extends RecyclerView.ViewHolder {

    public BookBackgroundAdapter(View itemView) {
      super(itemView);
    }

    public abstract void bind(TextPage page, int pos);

    //事件分发
    public abstract boolean handleTouch(MotionEvent event);
  }

  //内容页
  class TextPageViewHolder extends BookBackgroundAdapter {
    private LinearLayout pageHeader;
    private TextView headerTitle;
    private BookTextView contentView;
    private BookPageFooter pageFooter;
    private ImageView backgroundView;

    public TextPageViewHolder(View itemView) {
      super(itemView);
      pageHeader = itemView.findViewById(R.id.page_header);
      headerTitle = itemView.findViewById(R.id.tv_page_header_title);
      pageFooter = itemView.findViewById(R.id.page_footer);
      contentView = itemView.findViewById(R.id.tv_content);
      backgroundView = itemView.findViewById(R.id.iv_background);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
      return false;
    }

    @Override
    public void bind(TextPage page, int pos) {
      // Read mode 1 shows the header and footer and draws the background image. Any other value
      // hides both and leaves image backgrounds transparent.
      int readMode = ReaderConfig.getInstance().getReadMode();
      contentView.setTextContent(page);
      pageHeader.setVisibility(readMode == 1 ? View.VISIBLE : View.GONE);
      pageFooter.setVisibility(readMode == 1 ? View.VISIBLE : View.GONE);
      headerTitle.setText(page.getTitle());
      String progress = page.getProgress();
      // An empty or null progress leaves the footer's previous text in place, which a recycled
      // holder may still show.
      if (!TextUtils.isEmpty(progress)) {
        pageFooter.setProgress(progress);
      }
      pageFooter.applyTheme();
      BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();
      // Holders are recycled, so any pending Glide load is cancelled and the image and background
      // are reset. Without this, the last page's image or color could stay visible or a late load
      // could land on this page.
      Glide.with(backgroundView).clear(backgroundView);
      backgroundView.setImageResource(0);
      backgroundView.setBackgroundColor(0);
      int textColor;
      if (BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE == bean.getBackgroundType()) {
        BackgroundImage bgImg = bean.getBackgroundImage();
        if (readMode == 1) {
          Glide.with(backgroundView)
              .load(bgImg.getBgImg())
              .into(backgroundView);
        } else {
          backgroundView.setBackgroundResource(R.color.novel_now_transparent);
        }
        // Color.parseColor throws IllegalArgumentException if the stored text color is malformed;
        // the same holds for the hex strings below.
        textColor = Color.parseColor(bgImg.getBgTextColor());
      } else {
        BackgroundColor bgColor = bean.getBackgroundColor();
        String bgHex = BookBackgroundManager.getInstance().getColorHex(bgColor);
        backgroundView.setBackgroundColor(Color.parseColor(bgHex));
        // With dark mode 0 the title uses the app's reading color resource. Otherwise the night
        // color from BookBackgroundManager becomes the title's text color.
        if (bgColor.getBgDarkMode() == 0) {
          textColor = ContextCompat.getColor(Utils.getApp(), R.color.novel_now_book_read_color);
        } else {
          String nightBgHex = BookBackgroundManager.getInstance().getNightColorHex(bgColor);
          textColor = Color.parseColor(nightBgHex);
        }
      }
      headerTitle.setTextColor(textColor);
      // The title keeps the theme color but is drawn at 40% opacity.
      headerTitle.setAlpha(0.4f);
    }
  }

  //版权页
  class CopyrightViewHolder extends BookBackgroundAdapter {
    private LinearLayout pageHeader;
    private BookCopyrightView copyrightView;
    private BookPageFooter pageFooter;
    private ImageView backgroundView;
    private TextView headerTitle;
    private String bookName;
    private String authorName;
    private String copyrightName;

    public CopyrightViewHolder(View itemView) {
      super(itemView);
      pageHeader = itemView.findViewById(R.id.page_header);
      pageFooter = itemView.findViewById(R.id.page_footer);
      copyrightView = itemView.findViewById(R.id.copyright_view);
      backgroundView = itemView.findViewById(R.id.iv_background);
      headerTitle = itemView.findViewById(R.id.tv_page_header_title);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
      return copyrightView.isTouchInside(event);
    }

    @Override
    public void bind(TextPage page, int pos) {
      // With null details the fields keep whatever the holder last bound, or null on a new holder,
      // and setBookInfo receives those.
      if (bookDetails != null) {
        bookName = bookDetails.getBookName();
        authorName = bookDetails.getAuthorName();
        copyrightName = bookDetails.getCopyrightName();
      }
      int readMode = ReaderConfig.getInstance().getReadMode();
      pageHeader.setVisibility(readMode == 1 ? View.VISIBLE : View.GONE);
      pageFooter.setVisibility(readMode == 1 ? View.VISIBLE : View.GONE);

      headerTitle.setText(page.getTitle());
      String progress = page.getProgress();
      if (!TextUtils.isEmpty(progress)) {
        pageFooter.setProgress(progress);
      }
      pageFooter.applyTheme();
      copyrightView.setBookInfo(bookName, authorName, copyrightName);
      BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();
      Glide.with(backgroundView).clear(backgroundView);
      backgroundView.setImageResource(0);
      backgroundView.setBackgroundColor(0);
      int textColor;
      if (BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE == bean.getBackgroundType()) {
        BackgroundImage bgImg = bean.getBackgroundImage();
        if (readMode == 1) {
          Glide.with(backgroundView)
              .load(bgImg.getBgImg())
              .into(backgroundView);
        } else {
          backgroundView.setBackgroundResource(R.color.novel_now_transparent);
        }
        textColor = Color.parseColor(bgImg.getBgTextColor());
      } else {
        BackgroundColor bgColor = bean.getBackgroundColor();
        String bgHex = BookBackgroundManager.getInstance().getColorHex(bgColor);
        backgroundView.setBackgroundColor(Color.parseColor(bgHex));
        if (bgColor.getBgDarkMode() == 0) {
          textColor = ContextCompat.getColor(Utils.getApp(), R.color.novel_now_book_read_color);
        } else {
          String nightBgHex = BookBackgroundManager.getInstance().getNightColorHex(bgColor);
          textColor = Color.parseColor(nightBgHex);
        }
      }
      headerTitle.setTextColor(textColor);
      headerTitle.setAlpha(0.4f);
    }
  }

  //章节解锁
  class UnlockViewHolder extends BookBackgroundAdapter {

    private LinearLayout pageHeader;
    private TextView headerTitle;
    private ChapterUnlockView unlockView;
    private ImageView backgroundView;
    private boolean coinUnlocked = false;
    private int countAdUnlocked = 0;
    private int adTimesPerDay = 0;

    public UnlockViewHolder(View itemView) {
      super(itemView);
      pageHeader = itemView.findViewById(R.id.page_header);
      headerTitle = itemView.findViewById(R.id.tv_page_header_title);
      unlockView = itemView.findViewById(R.id.chapter_unlock_view);
      backgroundView = itemView.findViewById(R.id.iv_background);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
      // Only touches on the unlock view's child controls are claimed, so swipes elsewhere on the
      // page can still turn it.
      return unlockView.isTouchInChildren(event);
    }

    @Override
    public void bind(TextPage page, int pos) {
      if (bookDetails != null) {
        coinUnlocked = bookDetails.isCoinUnlocked();
        adTimesPerDay = bookDetails.getAdTimesPerday();
        countAdUnlocked = bookDetails.getCountAdUnlocked();
      }
      // Pass card, bonus flag and listener are pushed on every bind, before bindPage, so changes
      // made through the adapter's setters reach the view on the next rebind.
      unlockView.updatePassCard(passCard);
      unlockView.setUseBonusUnlock(bonusUnlock);
      unlockView.setChapterUnLockAction(unlockListener);
      unlockView.bindPage(page, coinUnlocked, countAdUnlocked, adTimesPerDay);
      int readMode = ReaderConfig.getInstance().getReadMode();
      // The unlock layout has no footer, so only the header follows the read mode.
      pageHeader.setVisibility(readMode == 1 ? View.VISIBLE : View.GONE);
      headerTitle.setText(page.getTitle());
      BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();
      Glide.with(backgroundView).clear(backgroundView);
      backgroundView.setImageResource(0);
      backgroundView.setBackgroundColor(0);
      int textColor;
      if (BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE == bean.getBackgroundType()) {
        BackgroundImage bgImg = bean.getBackgroundImage();
        if (readMode == 1) {
          Glide.with(backgroundView)
              .load(bgImg.getBgImg())
              .into(backgroundView);
        } else {
          backgroundView.setBackgroundResource(R.color.novel_now_transparent);
        }
        textColor = Color.parseColor(bgImg.getBgTextColor());
      } else {
        BackgroundColor bgColor = bean.getBackgroundColor();
        String bgHex = BookBackgroundManager.getInstance().getColorHex(bgColor);
        backgroundView.setBackgroundColor(Color.parseColor(bgHex));
        if (bgColor.getBgDarkMode() == 0) {
          textColor = ContextCompat.getColor(Utils.getApp(), R.color.novel_now_book_read_color);
        } else {
          String nightBgHex = BookBackgroundManager.getInstance().getNightColorHex(bgColor);
          textColor = Color.parseColor(nightBgHex);
        }
      }
      headerTitle.setTextColor(textColor);
      headerTitle.setAlpha(0.4f);
    }
  }
}
