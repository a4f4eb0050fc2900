package CI;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * <code>CompoundInterest</code> application's MIDlet part.
 */
public class CompoundInterest extends MIDlet implements CommandListener {

    private boolean midletPaused = false;
    /**
     * <code>Form</code> component.
     */
    private Form form, resultForm;
    /**
     * <code>TextField</code> component.
     */
    private TextField principalField, rateField, yearsField, timesCompoundedField;
    /**
     * <code>StringItem</code> component.
     */
    private StringItem stringItem;
    /**
     * <code>Command</code> component.
     */
    private Command okCommand, exitCommand, backCommand;
    /**
     * Custom variable for transfering data to VservManager class.
     */
    static Hashtable configHashTable;
    /**
     * Custom variable for running only one instance at a time of startApp().
     */
    static boolean isStartInstanceRunning = false;

    /**
     * Initializes the application; currently does nothing.
     */
    private void initialize() {

    }

    /**
     * Shows the first form.
     */
    public void startMIDlet() {
        switchDisplayable(null, getForm());
    }

    /**
     * Called when returning (resuming) to the application; currently does nothing.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switches the display to the given displayable, showing the alert first if one is given.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        // Display.setCurrent with an Alert needs a non-null next displayable, so the two-argument
        // form is used only when an alert is given.
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Handles the commands of both forms.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == form) {
            if (command == exitCommand) {
                // A fresh table each time, so keys from the start-ad table (such as the
                // staticAd_start.txt template) do not carry over into the end ad.
                configHashTable = new Hashtable();
                configHashTable.put("staticAdOnlyOnFailure", "false");
                configHashTable.put("zoneId", "YOUR_ZONE_ID");
                configHashTable.put("viewMandatory", "true");
                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                configHashTable.put("staticAdPosition", "0");
                configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                configHashTable.put("showAds", "true");
                new VservManager(this, configHashTable).showAtEnd();
                // Returning here keeps the Exit command from ending the MIDlet directly; the end
                // ad shown by VservManager is the only exit path from this form.
                return; //To prevent exit to take place

            } else if (command == okCommand) {
                // The result form is shown only once the result is ready, so if a field is empty
                // or holds text Integer.parseInt or Float.parseFloat rejects, the exception leaves
                // the input form showing.
                int p = Integer.parseInt(principalField.getString());
                // The rate is typed as a percentage and turned into a fraction, e.g. 8 becomes
                // 0.08.
                float r = Float.parseFloat(rateField.getString()) / 100;
                int t = Integer.parseInt(yearsField.getString());
                // A zero here makes r / n a float division by zero, so a becomes Infinity or NaN
                // rather than throwing.
                int n = Integer.parseInt(timesCompoundedField.getString());
                // Growth factor per compounding period, e.g. r = 0.08 and n = 4 give a = 1.02.
                float a = 1 + r / n;
                System.out.println("\n A value is : " + a);
                // Total number of compounding periods; with n = 4 and t = 10 this is 40. A large n
                // * t can overflow int and go negative, and then pow returns 1.
                int y = n * t;
                System.out.println("\n Y value is : " + y);
                float pow_value = pow(a, y);
                System.out.println("\n Pow value is : " + pow_value);
                // Amount after y periods, A = P(1 + r/n)^(nt); e.g. p = 1000, a = 1.02, y = 40
                // gives about 2208.04. The result is in float precision and is shown without
                // rounding.
                float res = p * pow(a, y);
                switchDisplayable(null, getResultForm());
                stringItem.setText(String.valueOf(res));
            }
        } else if (displayable == resultForm) {
            if (command == backCommand) {
                switchDisplayable(null, getForm());
            }
        }
    }

    /**
     * Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        // Each getter builds its component once and returns the same instance afterwards, so the
        // entered values survive moving between the two forms.
        if (form == null) {
            form = new Form("Compound Interest", new Item[]{getPrincipalField(), getRateField(), getYearsField(), getTimesCompoundedField()});
            form.addCommand(getOkCommand());
            form.addCommand(getExitCommand());
            form.setCommandListener(this);
        }
        return form;
    }

    /**
     * Returns an initiliazed instance of principalField component.
     * @return the initialized component instance
     */
    public TextField getPrincipalField() {
        if (principalField == null) {
            // NUMERIC lets the user type a minus sign but no decimal point, so the principal
            // parses as an int and may be negative.
            principalField = new TextField("Enter the principal amount :", null, 32, TextField.NUMERIC);
        }
        return principalField;
    }

    /**
     * Returns an initiliazed instance of rateField component.
     * @return the initialized component instance
     */
    public TextField getRateField() {
        if (rateField == null) {
            // DECIMAL lets the user type a fraction, which is why this field alone is parsed with
            // Float.parseFloat.
            rateField = new TextField("Enter the annual rate of interest (percentage):", null, 32, TextField.DECIMAL);
        }
        return rateField;
    }

    /**
     * Returns an initiliazed instance of yearsField component.
     * @return the initialized component instance
     */
    public TextField getYearsField() {
        if (yearsField == null) {
            yearsField = new TextField("Enter the number of years the amount has been deposited :", null, 32, TextField.NUMERIC);
        }
        return yearsField;
    }

    /**
     * Returns an initiliazed instance of timesCompoundedField component.
     * @return the initialized component instance
     */
    public TextField getTimesCompoundedField() {
        if (timesCompoundedField == null) {
            timesCompoundedField = new TextField("Enter the number of times interest is compounded :", null, 32, TextField.NUMERIC);
        }
        return timesCompoundedField;
    }

    /**
     * Returns an initiliazed instance of resultForm component.
     * @return the initialized component instance
     */
    public Form getResultForm() {
        if (resultForm == null) {
            resultForm = new Form("Result:", new Item[]{getStringItem()});
            resultForm.addCommand(getBackCommand());
            resultForm.setCommandListener(this);
        }
        return resultForm;
    }

    /**
     * Returns an initiliazed instance of stringItem component.
     * @return the initialized component instance
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("The amount of money accumulated is :", null);
        }
        return stringItem;
    }

    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        return backCommand;
    }

    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet and then shows the VservManager end ad.
     */
    public void exitMIDlet() {
        // Setting the current displayable to null asks the platform to move the MIDlet into the
        // background before the end ad is built.
        switchDisplayable(null, null);
        // destroyApp is called directly and notifyDestroyed is not called, so the MIDlet stays
        // alive for VservManager to show the end ad.
        destroyApp(true);
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
        new VservManager(this, configHashTable).showAtEnd();
    }

    /**
     * This method starts or restarts the midlet
     */
    public void startMainApp() {
        // A resume after pauseMainApp does not rebuild anything; the forms and the values entered
        // are kept.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        // Cleared on every start so the next pause/start cycle counts as a resume.
        midletPaused = false;
    }

    /**
     * This method pauses the midlet.
     */
    public void pauseMainApp() {
        midletPaused = true;
    }

    /**
     * This method destroys the midlet.
     * @param unconditional If true, then the MIDlet has been told unconditionally to shut down. Note that cleanup needs to be performed.
     */
    public void destroyMainApp(boolean unconditional) {
    }

    // Raises base to a non-negative integer power by repeated multiplication.
    private float pow(float base, int exponent) {
        // An exponent of zero or below skips the loop and returns 1; the loop takes one
        // multiplication per period, so the time grows with n * t.
        float result = 1;
        for (int i = 0; i < exponent; i++) {
            result = result * base;
        }
        return result;
    }

    /**
     * This method is called by Application Manager when the midlet is paused.
     */
    public void pauseApp() {
        // Pauses that arrive while the start ad is still showing are ignored, so midletPaused
        // stays false and the next start builds the form as a fresh start.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    /**
     * This method is called by Application Manager when the midlet is destroyed.
     * @param unconditional If true, then the MIDlet has been told unconditionally to shut down. Note that cleanup needs to be performed.
     */
    public void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
    }

    /**
     * This method is used to initialize midlet.
     */
    public void constructorMainApp() {
        midletPaused = false;
    }

    /**
     * This method is called by the Application Manager when the MIDlet is started or reconstarted.
     */
    protected void startApp() {
        // Once VservManager.startMainApp is set, every startApp call, including a resume after
        // pause, goes straight to the calculator and skips the ad.
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }
        // Guards against a second startApp call showing the start ad again before VservManager has
        // set startMainApp; the flag is never reset here.
        if (isStartInstanceRunning == true) {
            return;
        }
        isStartInstanceRunning = true;
        //Initialize configHashTable with name, values pair only if there are predefined values to be set


        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        new VservManager(this, configHashTable).showAtStart();
    }
}
