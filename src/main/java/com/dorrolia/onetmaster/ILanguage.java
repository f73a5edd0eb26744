package com.dorrolia.onetmaster;

/**
 * The texts of one language in a promo dialog: title, body text, left and right button labels.
 */
public class ILanguage {
    /**
     * The "en" entry's title is also the store search query.
     */
    public String title;
    public String desc;
    public String lbtn;
    public String rbtn;

    public ILanguage(String title, String desc, String lbtn, String rbtn) {
        this.title = title;
        this.desc = desc;
        this.lbtn = lbtn;
        this.rbtn = rbtn;
    }
}
