/*
 * Mutable holder for one book's web address, name, id, local file path, file type, chapter and
 * chapter count. All fields are public, and the single constructor sets every one of them.
 */
package app.book2;

public class BookInfo {
    public String url;                  //书籍网址
    public String bookName;             //书籍名称
    public String bookId;               //书籍id
    public String bookFilePath;         //书籍本地文件路径
    public String type;                 // 书籍文件类型
    public int chapter = 0;                 // 书籍目录
    public int chapterCount = 0;
    public BookInfo(String url, String bookName, String bookId, String bookFilePath, String type, int chapter, int chapterCount) {
        this.url = url;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookFilePath = bookFilePath;
        this.type = type;
        this.chapter = chapter;
        this.chapterCount = chapterCount;
    }
}
