package run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): runs the app from its launcher against the backend stand-in on a
 * phone-sized screen (360 x 780 dp), prints each screen (and those it passed on the way), and plays the steps given in -Dsteps="tap:id,type:id=text,wait:ms,..." in order
 * (a comma inside a step is written \,).
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h780dp")
public class StartApp {

    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        OutsideSteps.start(driver);
        System.out.println("backend stand-in: " + System.getProperty("base_http_url"));
        driver.launch();
        System.out.print(driver.described());
        String steps = System.getProperty("steps", "");
        for (String step : steps.split("(?<!\\\\),")) {
            step = step.replace("\\,", ",");
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("-> " + step.trim());
            driver.run(step);
            System.out.print(driver.described());
        }
    }
}
