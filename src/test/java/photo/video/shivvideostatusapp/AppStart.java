/*
 * Prints the main screen instead of asserting anything. launch skips useContentServer, so it reads
 * from whatever AppHelper.baseUrl already holds, and titles waits up to ten seconds for the Latest
 * rows before they are printed.
 */
package photo.video.shivvideostatusapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, against the content server at AppHelper.baseUrl and
 * prints what the main screen shows. Not one of the tests: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ActivityMain main = AppRun.launch();
        System.out.println("Title: " + main.title.getText());
        for (String title : AppRun.titles(main.findViewById(R.id.listLatest))) {
            System.out.println("Latest: " + title);
        }
    }
}
