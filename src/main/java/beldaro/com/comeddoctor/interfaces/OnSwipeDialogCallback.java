package beldaro.com.comeddoctor.interfaces;

// Ok - Cancel button callback
public interface OnSwipeDialogCallback {
    /**
     * isOkButton is a boxed Boolean; unboxing a null value would throw.
     */
    void onDialogButtonClick(Boolean isOkButton, int key);
}
