package com.velreria.zdzs.entity;

/**
 * The bookshelf notice: the newest system message, and the bookshelf's message (rd 1 when there
 * is one to show, its id rid and its picture pic).
 */
public class SystemNotifyEntity extends BaseEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private SystemmessageBean systemmessage;
        private BookshelfBean bookshelf;

        public SystemmessageBean getSystemmessage() {
            return systemmessage;
        }

        public BookshelfBean getBookshelf() {
            return bookshelf;
        }
    }

    public static class SystemmessageBean {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class BookshelfBean {
        private int rd;
        private String rid;
        private String pic;

        public int getRd() {
            return rd;
        }

        public String getRid() {
            return rid;
        }

        public String getPic() {
            return pic;
        }
    }
}
