/*
 * A plain stand-in for the ad network SDK's VservManager class, which is not part of this project.
 * It shows no ad: the start ad is over at once and the end ad only ends the MIDlet.
 */
package CI;

import java.util.Hashtable;

public class VservManager {

    /**
     * Set once the start ad is over; from then on startApp goes straight to the calculator.
     */
    static boolean startMainApp = false;

    private final CompoundInterest midlet;

    public VservManager(CompoundInterest midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /**
     * The start ad is over at once; runs the app as the SDK does after its ad.
     */
    public void showAtStart() {
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    /**
     * The end ad is the only exit path: ends the MIDlet.
     */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
