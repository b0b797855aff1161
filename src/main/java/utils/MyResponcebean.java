/*
 * A one-field holder whose text stays null until it is set.
 */
package utils;

/**
 * The body of a web service answer, as text.
 */
public class MyResponcebean {
    String htmlcontent;

    public String getHtmlcontent() {
        return htmlcontent;
    }

    public void setHtmlcontent(String htmlcontent) {
        this.htmlcontent = htmlcontent;
    }
}
