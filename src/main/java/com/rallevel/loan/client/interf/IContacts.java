/*
 * Groups two contact-list actions that take no arguments and return nothing, for one implementer
 * to provide.
 */
package com.rallevel.loan.client.interf;

public interface IContacts {
    /**
     * 启动通讯录页面
     */
    void pickContacts();

    /**
     * 通讯录上传
     */
    void updateContacts();
}
