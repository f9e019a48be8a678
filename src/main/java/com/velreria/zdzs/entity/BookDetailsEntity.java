package com.velreria.zdzs.entity;

/**
 * A book's details; BookInfoBean is the book that the reader opens.
 */
public class BookDetailsEntity {

    public static class ResultBean {

        public static class BookInfoBean extends BaseBookEntity {
        }
    }
}
