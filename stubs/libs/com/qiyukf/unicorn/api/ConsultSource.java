/*
 * Stand-in for Qiyu customer service's consult source (com.qiyukf.unicorn.api.ConsultSource): where
 * the customer came from, passed along when the service screen is opened.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
