/*
 * Contract for collage views: callers hand over a MenuController and the list of server
 * attachments to display.
 */
package com.ralvevex.app3677.view.collage;

import com.ralvevex.app3677.activity.menu.MenuController;
import com.ralvevex.app3677.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {

    void setMenuController(MenuController menuController);

    void setAttachments(List<ServerAttachment> serverAttachments);

}
