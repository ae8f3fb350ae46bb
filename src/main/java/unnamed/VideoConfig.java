/*
 * A process-wide name that stays null until some code assigns it.
 */
package unnamed;

/**
 * The asset name of the live background video currently chosen.
 */
public class VideoConfig {
    public static String videoFileName;
}
