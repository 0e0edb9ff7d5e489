/*
 * Plain holder for one video entry, filled through its setters and read through its getters; every
 * field stays null until it is set, and nothing here checks or changes the values.
 */
package photo.video.shivvideostatusapp.util;

/**
 * One video of a server reply: its display title, thumbnail link and video link.
 */
public class VideoItem {
    private String title;
    private String thumbnail;
    private String videoName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
