/*
 * Holds one public int, onboardText, set by the constructor and open to change.
 */
package beldaro.com.comeddoctor.models;

public class WalkthroughModel {
    public int onboardText;

    public WalkthroughModel(int onboardText) {
        this.onboardText = onboardText;
    }
}
