/*
 * Holds one selected contact and a contact list; both can only be written, through setters, and
 * start null.
 */
package com.rallevel.loan.client.bean;

import java.util.List;

public class JsContactsBean {

    private ContactsBean selected;
    private List<ContactsBean> list;

    public void setSelected(ContactsBean selected) {
        this.selected = selected;
    }

    public void setList(List<ContactsBean> list) {
        this.list = list;
    }
}
