/*
 * Turns one help entry into a display group with the launcher icon and its content as the only
 * child, in an immutable singleton list.
 */
package com.lanbelia.sana.model;

import com.lanbelia.sana.R;
import java.util.Collections;

/**
 * 帮助
 */
public class HelpBean {

    private String title;
    private String content;

    public HelpGroupBean changeTo() {
        return new HelpGroupBean(R.mipmap.ic_launcher, title, Collections.singletonList(content));
    }
}
