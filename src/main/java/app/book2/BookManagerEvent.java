/*
 * Mutable public-field object that carries one book's address, name, id, local file path and file
 * type, plus a chapter number. It has two constructors, one for events with a chapter and one
 * without.
 */
package app.book2;

public class BookManagerEvent {
    public String url;                  //书籍网址
    public String bookName;             //书籍名称
    public String bookId;               //书籍id
    public String bookFilePath;         //书籍本地文件路径
    public String type;                 // 书籍文件类型
    public int chapter = 0;                 // 书籍目录


    /**
     * Leaves chapter at its default of 0.
     */
    public BookManagerEvent(String url, String bookName, String bookId, String bookFilePath, String type) {
        this.url = url;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookFilePath = bookFilePath;
        this.type = type;
    }

    public BookManagerEvent(String url, String bookName, String bookId, String bookFilePath, String type, int chapter) {
        this.url = url;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookFilePath = bookFilePath;
        this.type = type;
        this.chapter = chapter;
    }

    @Override
    public String toString() {
        // Strings are single-quoted and chapter is printed bare, e.g. BookManagerEvent{url='u',
        // bookName='n', ..., chapter=0}. A null field prints as 'null'.
        return "BookManagerEvent{" +
                "url='" + url + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookFilePath='" + bookFilePath + '\'' +
                ", type='" + type + '\'' +
                ", chapter=" + chapter +
                '}';
    }
}
