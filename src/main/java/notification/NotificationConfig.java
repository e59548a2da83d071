/*
 * Holds the text, title, icon and click action for a notification, as NotificationHelper uses for
 * its foreground notification. The fields can be filled through the constructors or through the
 * setters. Each setter returns the same object, so calls can be chained after create. The text and
 * title getters never return null.
 */
package notification;

import java.io.Serializable;

public class NotificationConfig implements Serializable {
    public String text;
    public String title;
    public ClickAction action;
    public int icon;

    public static NotificationConfig create(){
        return new NotificationConfig();

    }

    public NotificationConfig(){

    }

    public NotificationConfig(String text, String title, int icon) {
        this.text = text;
        this.title = title;
        this.icon = icon;
    }

    public NotificationConfig(String text, String title, int icon, ClickAction action) {
        this.text = text;
        this.title = title;
        this.icon = icon;
        this.action = action;
    }

    public NotificationConfig setText(String text){
        this.text = text;
        return this;
    }

    public NotificationConfig setTitle(String title){
        this.title = title;
        return this;
    }

    public NotificationConfig setAction(ClickAction action){
        this.action = action;
        return this;
    }

    public NotificationConfig setIcon(int icon){
        this.icon = icon;
        return this;
    }


    public int getIcon() {
        return icon;
    }

    public ClickAction getAction() {
        return action;
    }

    public String getText() {
        // A null value reads as the empty string, so the result can go straight to a notification
        // builder.
        return text == null ? "" : text;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
