// Stand-in for Umeng share's UMWeb: a shared link with its title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    private final String link;
    private String title, description;
    private UMImage thumb;

    public UMWeb(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return title + " " + link + " " + description + " " + thumb;
    }
}
