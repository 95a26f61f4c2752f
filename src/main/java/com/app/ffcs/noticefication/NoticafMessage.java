/*
 * Serializable holder for one push message: a title, a content text and the full raw payload kept
 * as notificationExtras, with plain getters and setters and a toString for logging.
 */
package com.app.ffcs.noticefication;

import java.io.Serializable;

public class NoticafMessage implements Serializable {

    /**
     * All three fields start null and are public, so callers may read them directly instead of
     * through the getters.
     */
    public String Title = null;

    public String Content = null;


    public String notificationExtras = null;


    public NoticafMessage() {
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getNotificationExtras() {
        return notificationExtras;
    }

    public void setNotificationExtras(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }




    @Override
    public String toString() {
        return "NoticafMessage{" +
                "Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", notificationExtras='" + notificationExtras + '\'' +
                '}';
    }
}
