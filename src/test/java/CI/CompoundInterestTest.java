/*
 * Launches the MIDlet in MicroEmulator's headless host and checks its screens as a user would
 * reach them. Before each test, the shared static flags are cleared and the app is started fresh.
 * Each test then types into the four input fields and fires commands through commandAction. After
 * each command it waits for the host's event thread before reading the current screen.
 */
package CI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet as started by MicroEmulator's headless host, the way a user would.
 */
public class CompoundInterestTest {

    private CompoundInterest midlet;

    @Before
    public void launch() {
        // The static flags live for the whole JVM; clear them so that each test starts as the
        // first start of the app does, through the start ad.
        VservManager.startMainApp = false;
        CompoundInterest.isStartInstanceRunning = false;
        // Loading through the system class loader means the MIDlet sees the same static flags that
        // were just cleared.
        Headless.main(new String[]{"--usesystemclassloader", "CI.CompoundInterest"});
        midlet = (CompoundInterest) MIDletBridge.getCurrentMIDlet();
        settle();
    }

    /**
     * The host shows a new screen on its event thread; waits until what is queued there is done.
     */
    private void settle() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the countdown only after the events already queued, so await returns
        // once the new screen is shown.
        midlet.getDisplay().callSerially(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            // Fail the test rather than go on reading a screen that may not be set yet.
            throw new AssertionError(e);
        }
    }

    private void type(String principal, String rate, String years, String times) {
        midlet.getPrincipalField().setString(principal);
        midlet.getRateField().setString(rate);
        midlet.getYearsField().setString(years);
        midlet.getTimesCompoundedField().setString(times);
    }

    private void press(Command command) {
        midlet.commandAction(command, midlet.getDisplay().getCurrent());
        settle();
    }

    @Test
    public void launchShowsTheInputFormAfterTheStartAd() {
        assertTrue(VservManager.startMainApp);
        Form form = (Form) midlet.getDisplay().getCurrent();
        assertSame(midlet.getForm(), form);
        assertEquals("Compound Interest", form.getTitle());
        assertEquals(4, form.size());
    }

    @Test
    public void okShowsTheAccumulatedAmount() {
        type("1000", "8", "10", "4");
        press(midlet.getOkCommand());
        Form result = (Form) midlet.getDisplay().getCurrent();
        assertEquals("Result:", result.getTitle());
        // The expected value is 1000·(1+0.08/4)^(10·4) = 1000·1.02^40 ≈ 2208.04, which is
        // quarterly compounding.
        assertEquals("2208.038", midlet.getStringItem().getText());

        press(midlet.getBackCommand());
        midlet.getRateField().setString("6.5");
        press(midlet.getOkCommand());
        // With 6.5%, the result is 1000·1.01625^40 ≈ 1905.56. It is compared as a float within
        // 0.01 because the printed digits may vary.
        assertEquals(1905.56, Float.parseFloat(midlet.getStringItem().getText()), 0.01);
    }

    @Test
    public void backReturnsToTheTypedValues() {
        type("1000", "8", "10", "4");
        press(midlet.getOkCommand());
        press(midlet.getBackCommand());
        assertSame(midlet.getForm(), midlet.getDisplay().getCurrent());
        assertEquals("1000", midlet.getPrincipalField().getString());
        assertEquals("8", midlet.getRateField().getString());
        assertEquals("10", midlet.getYearsField().getString());
        assertEquals("4", midlet.getTimesCompoundedField().getString());
    }

    @Test
    public void okWithAnEmptyFieldLeavesTheInputFormShowing() {
        type("1000", "8", "10", "4");
        press(midlet.getOkCommand());
        press(midlet.getBackCommand());
        midlet.getPrincipalField().setString("");
        // The exception escapes from commandAction, so the settle inside press never runs.
        assertThrows(NumberFormatException.class, () -> press(midlet.getOkCommand()));
        // The settle call is needed here to let queued screen changes finish before checking the
        // screen.
        settle();
        assertSame(midlet.getForm(), midlet.getDisplay().getCurrent());
    }

    @Test
    public void pauseAndResumeKeepTheScreenShowing() throws Exception {
        type("1000", "8", "10", "4");
        press(midlet.getOkCommand());
        // Pausing and restarting through the host's lifecycle calls must keep the result screen
        // and the typed values.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        settle();
        assertSame(midlet.getResultForm(), midlet.getDisplay().getCurrent());
        assertEquals("2208.038", midlet.getStringItem().getText());
        assertEquals("1000", midlet.getPrincipalField().getString());
    }

    @Test
    public void exitEndsTheMidletThroughTheEndAd() {
        midlet.commandAction(midlet.getExitCommand(), midlet.getForm());
        // After the MIDlet is destroyed, the bridge no longer reports it as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
