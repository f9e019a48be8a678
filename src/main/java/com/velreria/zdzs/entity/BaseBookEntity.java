/*
 * Holds one book's fields as plain bean properties. Being Serializable, an instance such as the
 * reader's BookInfoBean subclass can travel as an Intent extra, as ReadActivity.startActivity does
 * with "book".
 */
package com.velreria.zdzs.entity;

import java.io.Serializable;

/**
 * A book as the shelf keeps it; local is true for a book file on this device.
 */
public class BaseBookEntity implements Serializable {
    /**
     * Each field starts null, or false for local, until a setter or deserialisation fills it; no
     * getter substitutes a default.
     */
    private String id;
    private String title;
    private String pic;
    private String daodu;
    private String zhang;
    private String contact;
    private String path;
    private boolean local;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDaodu() {
        return daodu;
    }

    public void setDaodu(String daodu) {
        this.daodu = daodu;
    }

    public String getZhang() {
        return zhang;
    }

    public void setZhang(String zhang) {
        this.zhang = zhang;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
